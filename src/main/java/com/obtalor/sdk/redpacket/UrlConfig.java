/*
 * Red-packet endpoint URLs, each formed by appending a path to the inherited baseUrlS once, when
 * the class initializes.
 */
package com.obtalor.sdk.redpacket;

import com.obtalor.sdk.game.atmhero.base.BaseUrlConfig;

class UrlConfig extends BaseUrlConfig {
    public static final String URL_SEND_REDPACKET = baseUrlS + "redpacket/create";
    public static final String URL_RECEIVE_REDPACKET = baseUrlS + "redpacket/get";
    public static final String URL_GET_REDPACKET_LIST = baseUrlS + "redpacket/getList";
}
