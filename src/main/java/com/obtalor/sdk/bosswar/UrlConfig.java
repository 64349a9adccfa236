/*
 * Builds the boss-war endpoint URLs by adding paths to baseUrlS, inherited from BaseUrlConfig, and
 * pairs each legacy endpoint with a V2 one. The blank finals are assigned in static blocks that
 * run in textual order during class initialization, so every URL is set before BossWarAPI reads
 * it. The package-private path fields can still be changed, but changing them later does not
 * change URLs already built.
 */
package com.obtalor.sdk.bosswar;

import com.obtalor.sdk.game.atmhero.base.BaseUrlConfig;

/**
 * <p>Boss战相关配置URL工具类</p>
 */
class UrlConfig extends BaseUrlConfig {

    //上传boss的累计伤害
    public static final String URL_UPLOAD_BOSS_DAMAGES = baseUrlS + "boss_v2/dmgRcv";

    /**
     * Starts as "" and is overwritten by the next static block, because initializers run top to
     * bottom.
     */
    static String BOSS_DAMAGESV2 = "";

    //上传boss的累计伤害V2接口
    static {
        BOSS_DAMAGESV2 = "boss/damagesReceiving";
        // A blank final may be assigned here before its declaration further down, but reading it
        // by simple name before that point would not compile.
        URL_UPLOAD_BOSS_DAMAGESV2 = baseUrlS + BOSS_DAMAGESV2;
    }

    public static final String URL_UPLOAD_BOSS_DAMAGESV2;

    static String BOSS_STATUSV2;

    //获取boss状态
    static {
        BOSS_STATUSV2 = "boss/status";
        // The legacy and V2 URLs are set together, so both are ready once the class has
        // initialized.
        URL_GET_BOSS_STATUS = baseUrlS + "boss_v2/status";
        URL_GET_BOSS_STATUSV2 = baseUrlS + BOSS_STATUSV2;
    }

    public static final String URL_GET_BOSS_STATUS;
    public static final String URL_GET_BOSS_STATUSV2;

    static String BOSS_DAMAGES_RNKV2;

    //获取boss伤害排行
    static {
        BOSS_DAMAGES_RNKV2 = "boss/ranks";
        URL_GET_BOSS_DAMAGES_RNK = baseUrlS + "boss_v2/dmgRnk";
        URL_GET_BOSS_DAMAGES_RNKV2 = baseUrlS + BOSS_DAMAGES_RNKV2;
    }


    public static final String URL_GET_BOSS_DAMAGES_RNK;
    public static final String URL_GET_BOSS_DAMAGES_RNKV2;

    static String BOSS_PROPV2;

    //获取额外道具信息
    static {
        BOSS_PROPV2 = "boss/props";
        // Legacy props live under auction_v2, not boss_v2.
        URL_GET_BOSS_PROP = baseUrlS + "auction_v2/props";
        URL_GET_BOSS_PROPV2 = baseUrlS + BOSS_PROPV2;
    }

    public static final String URL_GET_BOSS_PROP;
    public static final String URL_GET_BOSS_PROPV2;

    static String PROP_PRICEV2;

    //额外道具的出价
    static {
        PROP_PRICEV2 = "boss/offerMaking";
        URL_BOSS_PROP_PRICE = baseUrlS + "auction_v2/offer";
        // Used by auctionBossPropV2.
        URL_BOSS_PROP_PRICEV2 = baseUrlS + PROP_PRICEV2;
    }

    public static final String URL_BOSS_PROP_PRICE;
    public static final String URL_BOSS_PROP_PRICEV2;

    static String BOSS_RANK_UPLOAD_CROSS_DATA;

    static {
       //上传boss跨服排行
        BOSS_RANK_UPLOAD_CROSS_DATA = "kd/clp";
        // Used by uploadBossRankCrossLevelData, which posts through postL.
        URL_BOSS_RANK_UPLOAD_CROSS_DATA = baseUrlS + BOSS_RANK_UPLOAD_CROSS_DATA;
    }

    public static final String URL_BOSS_RANK_UPLOAD_CROSS_DATA;

    static String BOSS_RANK_INFO;

    static {
        //boss跨服排行
        BOSS_RANK_INFO = "kd/crk";
        // Used by getBossRankInfo, which also posts through postL.
        URL_BOSS_RANK_INFO = baseUrlS + BOSS_RANK_INFO;
    }

    public static final String URL_BOSS_RANK_INFO;




}
