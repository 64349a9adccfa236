package com.obtalor.gamecenter.sdk.offline.utils;

public interface IPVP {
	String getGameParamData(String gamejson);
	String gameArchive(String gameData);
	String gameArchiveV2(String gameData, String ext);
	String getgameArchive(String archive_type);
	String getgameArchiveTV2(String archive_type, String ext);
	String resetgameArchive();
	String getPvpUserList();
	String getPvpUserData(String rival_id);
	String addPvpScore(String is_win, String rival_score, String max_count, String my_score);
	String addPvpScoreV2(String is_win, String rival_score, String max_count, String my_score, String ext);
	String getPvpRank(String limit);
	String get3V3RandomByRange();
	String save3V3Score(String is_win, String max_count);
	String save3V3ScoreV2(String is_win, String max_count, String ext);
	String get3V3Top10();
	String get3V3Rank(int limit);
	String getPVPWarRewardList(String type);
	String setAllRanks(String type, String value);
	String setAllRanksV2(String type, String value, String ext);
	String getAllRanks(String type);
	String pvpMulti();
}
