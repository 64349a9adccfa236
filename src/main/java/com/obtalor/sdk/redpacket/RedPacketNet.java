/*
 * Builds the JSON body for each red-packet request, posts it through JoymHttp.postString to an
 * endpoint from this package's UrlConfig and returns the response text. Any exception while
 * building or posting is printed and turned into an empty string, which RedPacketAPI forwards to
 * Unity as the result.
 */
package com.obtalor.sdk.redpacket;

import com.games.gp.sdks.net.JoymHttp;

import org.json.JSONObject;

class RedPacketNet {

    /**
     * All six values are sent as strings under keys equal to the parameter names. No amount, count
     * or time checks happen here.
     */
    public String sendRedPacket(final String type, final String total, final String num, final String valid_time, final String get_packet_uid,final String alliance_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("total", total);
            params.put("num", num);
            params.put("valid_time", valid_time);
            params.put("get_packet_uid", get_packet_uid);
            params.put("alliance_id", alliance_id);
            return JoymHttp.postString(UrlConfig.URL_SEND_REDPACKET, params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String receiveRedPacket(final String alliance_id, final String red_packet_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("alliance_id", alliance_id);
            params.put("red_packet_id", red_packet_id);
            return JoymHttp.postString(UrlConfig.URL_RECEIVE_REDPACKET, params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getRedPacketList(final String alliance_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("alliance_id", alliance_id);
            return JoymHttp.postString(UrlConfig.URL_GET_REDPACKET_LIST, params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
