/*
 * Season endpoint URLs, each appended to the inherited baseUrlS once at class initialization. The
 * scd2 and pka2 paths serve the Rnd variants in SessionAPI.
 */
package com.obtalor.sdk.session;

import com.obtalor.sdk.game.atmhero.base.BaseUrlConfig;

class UrlConfig extends BaseUrlConfig {
    public static final String URL_ADD_SESSION_SCORE = baseUrlS + "v2/sn.scd";
    public static final String URL_GET_SESSION_NEAR_USER = baseUrlS + "v2/sn.nrv";
    public static final String URL_GET_SESSION_RANKLIST = baseUrlS + "v2/sn.lsr";
    public static final String URL_GET_AVAILABLE_SESSIONID = baseUrlS + "v2/sn.lss";
    public static final String URL_ADD_BATTLES_NUM = baseUrlS + "v2/sn.pka";
    public static final String URL_ADD_SCORE_RND = baseUrlS + "v2/sn.scd2";
    public static final String URL_ADD_BATTLES_NUM_RND = baseUrlS + "v2/sn.pka2";
}
