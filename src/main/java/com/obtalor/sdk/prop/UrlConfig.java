/*
 * Holds the prop endpoint URLs, each formed by appending a prop_v2 path to baseUrlS inherited from
 * BaseUrlConfig.
 */
package com.obtalor.sdk.prop;

import com.obtalor.sdk.game.atmhero.base.BaseUrlConfig;

class UrlConfig extends BaseUrlConfig {

    /**
     * These values are fixed when the class is initialized, using whatever baseUrlS holds at that
     * moment.
     */
    public final static String URL_GET_PROP_NUM = baseUrlS + "prop_v2/getNum";
    public final static String URL_BUY_PROP = baseUrlS + "prop_v2/buy";
    public final static String URL_BUY_PROP2 = baseUrlS + "prop_v2/buy2";
    public final static String URL_GET_PROP_LIST = baseUrlS + "prop_v2/propList";

}
