/*
 * Adds no fields of its own beyond ReportRequest's.
 */
package com.tortanix.fsvp.core.model.message;

/**
 * Report 10002; the server answers with ProxyMessage.
 */
public class DeviceInfoRequest extends ReportRequest {
    public DeviceInfoRequest() {
        super(10002);
    }
}
