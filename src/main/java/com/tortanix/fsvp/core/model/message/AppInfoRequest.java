/*
 * Adds versionCode to the common report fields.
 */
package com.tortanix.fsvp.core.model.message;

import java.util.Map;

/**
 * Report 10001; the server answers with ConfigMessage.
 */
public class AppInfoRequest extends ReportRequest {
    public int versionCode;

    public AppInfoRequest() {
        super(10001);
    }

    @Override
    protected Map<String, Object> fields() {
        // super.fields() comes first, so versionCode follows the shared entries in the map.
        Map<String, Object> fields = super.fields();
        fields.put("versionCode", versionCode);
        return fields;
    }
}
