/*
 * Holds the log and tracking endpoint URLs, each built from SERVER_ROOT.
 */
package com.games.gp.sdks;

public class LogUrlConfig {

    /**
     * The URLs are concatenated when the class initializes, so reassigning SERVER_ROOT later does
     * not change them.
     */
    public static String SERVER_ROOT = "https://api.sdk-backend.example/";

    public static final String URL_LOGGER = SERVER_ROOT + "apporder/addIosLog";
    public static final String URL_SEND_CRASH_LOG = SERVER_ROOT + "log/uploadErrorLog";

	public static final String URL_EVENTS_LOG = SERVER_ROOT + "log/eventsLog";

	public static String URL_HEART			= SERVER_ROOT + "log/heart";

	public static String URL_TRACKING = SERVER_ROOT + "tracking/match";

	public static String URL_SDK_PAY_LOG = SERVER_ROOT + "log/sdkPaylog";

}
