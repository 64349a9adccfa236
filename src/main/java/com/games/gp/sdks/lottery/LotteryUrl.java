/*
 * Holds the fixed endpoint URLs used by the lottery calls. The static initializer builds each one
 * once by appending a path to a single shared server root.
 */
package com.games.gp.sdks.lottery;

public class LotteryUrl {
    private static final String SERVER_ROOTS;

    public static final String URL_LOTTERY_GETALLCONF;
    public static final String URL_LOTTERY_GETCONF;
    public static final String URL_LOTTERY_BUY_LOTTERY;
    public static final String URL_LOTTERY_START_LOTTERY;
    public static final String URL_LOTTERY_UPLOAD_PROP;
    public static final String URL_LOTTERY_UPDATE_TASK_PROCESS;
    public static final String URL_LOTTERY_GET_TASK_REWARD;

    static {
        // Every endpoint below is built from this root, so changing it moves all of them. It has
        // to be assigned before the concatenations that read it.
        SERVER_ROOTS = "https://api.gamesvc.example/";

        URL_LOTTERY_GETALLCONF = SERVER_ROOTS+ "game/activities";
        URL_LOTTERY_GETCONF = SERVER_ROOTS+ "activityModule/getConfig";
        URL_LOTTERY_BUY_LOTTERY = SERVER_ROOTS+ "lottery/itk";
        URL_LOTTERY_START_LOTTERY = SERVER_ROOTS+ "lottery/raffling";
        URL_LOTTERY_UPLOAD_PROP = SERVER_ROOTS+ "lottery/pool2Fixed";
        URL_LOTTERY_UPDATE_TASK_PROCESS = SERVER_ROOTS+ "activityModule/tkU";
        URL_LOTTERY_GET_TASK_REWARD = SERVER_ROOTS+ "activityModule/tkG";
    }
}
