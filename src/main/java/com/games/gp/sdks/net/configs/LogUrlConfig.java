/*
 * Server roots and the log and tracking endpoints built from them. Each URL is concatenated once
 * at class initialization, so reassigning a root later leaves the built URLs unchanged.
 */
package com.games.gp.sdks.net.configs;

public class LogUrlConfig {

    public static String SERVER_ROOT = "https://api.gamehost.example/";

    public static String SERVER_LOG_ROOT = "https://log.gamehost.example/";

    public static final String URL_LOGGER = SERVER_LOG_ROOT + "apporder/addIosLog";

    public static final String URL_SEND_CRASH_LOG = SERVER_LOG_ROOT + "log/uploadErrorLog";

    public static final String URL_EVENTS_LOG = SERVER_LOG_ROOT + "log/eventsLog";

    public static String URL_HEART = SERVER_LOG_ROOT + "log/heart";

    public static String URL_SDK_PAY_LOG = SERVER_LOG_ROOT + "log/sdkPaylog";

    public static String URL_ADD_RECHARGE_LOG = SERVER_LOG_ROOT + "bigbear/addRechargeLog";

    public static String URL_TRACKING = SERVER_ROOT + "tracking/match";


}
