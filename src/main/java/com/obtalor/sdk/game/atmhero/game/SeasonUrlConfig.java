/*
 * Builds the four SeasonAPI URLs by appending fixed paths to baseUrlS on each call. uploadSeason
 * and getSeason serve the season calls, while uploadScore and getRankList serve the boss-score
 * calls, which SeasonAPI posts with postL.
 */
package com.obtalor.sdk.game.atmhero.game;

import com.obtalor.sdk.game.atmhero.base.BaseUrlConfig;

public class SeasonUrlConfig extends BaseUrlConfig {

    private static String uploadseason = "season/levelCrossReceiving";
    private static String getseason = "season/ranks";
    private static String uploadscore = "endlesshone/rankAdd";
    private static String getranklist = "endlesshone/rankList";

    public static String uploadScore() {
        return baseUrlS + uploadscore;
    }

    public static String getRankList() {
        return baseUrlS + getranklist;
    }


    public static String uploadSeason() {
        return baseUrlS + uploadseason;
    }

    public static String getSeason() {
        return baseUrlS + getseason;
    }

}
