/*
 * Adds no fields beyond ReportRequest's common ones.
 */
package com.tortanix.fsvp.core.model.message;

/**
 * Report 10007; the server answers with ServerListMessage.
 */
public class ServerInfoRequest extends ReportRequest {
    public ServerInfoRequest() {
        super(10007);
    }
}
