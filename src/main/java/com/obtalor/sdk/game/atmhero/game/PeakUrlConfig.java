/*
 * Builds the PeakAPI endpoint URLs by appending fixed peakcompetition paths to baseUrlS on each
 * call. Trial and final paths come in matching sets of upload, rank, match and guess, with a
 * second variant of upload and of match in each set. records, like and buyLikeTimes have one path
 * apiece.
 */
package com.obtalor.sdk.game.atmhero.game;

import com.obtalor.sdk.game.atmhero.base.BaseUrlConfig;

public class PeakUrlConfig extends BaseUrlConfig {

    /**
     * Paths carry no leading slash, so trialUpload() yields baseUrlS immediately followed by
     * peakcompetition/trialPkResultReceiving.
     */
    private static String trial_upload = "peakcompetition/trialPkResultReceiving";
    /**
     * Each *2 path serves a PeakAPI method that also sends lineups.
     */
    private static String trial_upload2 = "peakcompetition/trialPkResultReceiving2";
    private static String trial_rank = "peakcompetition/trialWinsRank";
    private static String trial_match = "peakcompetition/trialRivalMatching";
    private static String trial_match2 = "peakcompetition/trialRivalMatching2";
    private static String trial_guess = "peakcompetition/trialGuessReceiving";
    /**
     * There is one records path and no final-round version of it.
     */
    private static String records = "peakcompetition/guessRecords";

    private static String like = "peakcompetition/like";

    private static String final_upload = "peakcompetition/finalPkResultReceiving";
    private static String final_upload2 = "peakcompetition/finalPkResultReceiving2";
    private static String final_rank = "peakcompetition/finalWinsRank";
    private static String final_match = "peakcompetition/finalRivalMatching";
    private static String final_match2 = "peakcompetition/finalRivalMatching2";
    private static String final_guess = "peakcompetition/finalGuessReceiving";

    private static String buyLikeTimes = "peakcompetition/buyLikeTimes";

    /**
     * Getters concatenate at call time instead of caching, so a reassigned baseUrlS reaches the
     * next request.
     */
    public static String trialUpload() {
        return baseUrlS + trial_upload;
    }
    public static String trialUpload2() {
        return baseUrlS + trial_upload2;
    }
    public static String trialRank() {
        return baseUrlS + trial_rank;
    }

    public static String trialMatch() {
        return baseUrlS + trial_match;
    }
    public static String trialMatch2() {
        return baseUrlS + trial_match2;
    }
    public static String trialGuess() {
        return baseUrlS + trial_guess;
    }
    public static String records() {
        return baseUrlS + records;
    }



    public static String like() {
        return baseUrlS + like;
    }


    /**
     * The final getters mirror the trial ones one for one, apart from records.
     */
    public static String finalUpload() {
        return baseUrlS + final_upload;
    }
    public static String finalUpload2() {
        return baseUrlS + final_upload2;
    }
    public static String finalRank() {
        return baseUrlS + final_rank;
    }
    public static String finalMatch() {
        return baseUrlS + final_match;
    }
    public static String finalMatch2() {
        return baseUrlS + final_match2;
    }
    public static String finalGuess() {
        return baseUrlS + final_guess;
    }

    /**
     * Used by PeakAPI.buyLikeTimes, which posts an empty body to it.
     */
    public static String buyLikeTimes() {
        return baseUrlS + buyLikeTimes;
    }



}
