// Stand-in for the InMobi SDK (not the vendor's code).
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    private final StatusCode code;
    private final String message;

    public InMobiAdRequestStatus(StatusCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public StatusCode getStatusCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public enum StatusCode { NO_FILL }
}
