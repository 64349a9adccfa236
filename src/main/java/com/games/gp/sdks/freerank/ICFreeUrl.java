/*
 * Holds the leaderboard service endpoints. Each public constant joins the shared root with one
 * path, for the ranking config, the rank list, nearby ranks, score submission and score increase.
 */
package com.games.gp.sdks.freerank;

/**
 * service api
 */
public class ICFreeUrl {

    private static final String SERVER_ROOTS = "https://leaderboard.example/";

    // 获取排行榜配置
    public static final String URL_ICFREE_GETCONF = SERVER_ROOTS + "rnk/lr";

    // 获取排行榜
    public static final String URL_ICFREE_GETRANK = SERVER_ROOTS + "rnk/gr";

    // 获取相近排行
    public static final String URL_ICFREE_GETNEARRANK = SERVER_ROOTS + "rnk/rr";

    // 提交分数
    public static final String URL_ICFREE_SUBMITSCORE = SERVER_ROOTS + "rnk/as";

    // 增加分数
    public static final String URL_ICFREE_INCREASESCORE = SERVER_ROOTS + "rnk/is";
}
