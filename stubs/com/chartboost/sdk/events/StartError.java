// Stand-in for the Chartboost SDK (not the vendor's code).
package com.chartboost.sdk.events;

public class StartError {
    private final Code code;

    public StartError(Code code) {
        this.code = code;
    }

    public Code getCode() {
        return code;
    }

    public enum Code { INTERNAL }
}
