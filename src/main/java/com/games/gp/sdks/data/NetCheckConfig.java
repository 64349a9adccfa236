/*
 * Groups network-check targets into three lists, each created empty so callers can add to them
 * without null checks; each item carries a tag, a url and a port.
 */
package com.games.gp.sdks.data;

import java.util.ArrayList;
import java.util.List;

public class NetCheckConfig {
    public List<NetCheckConfigItem> curlList = new ArrayList<NetCheckConfigItem>();

    public List<NetCheckConfigItem> pingList = new ArrayList<NetCheckConfigItem>();

    public List<NetCheckConfigItem> socketList = new ArrayList<NetCheckConfigItem>();

    public static class NetCheckConfigItem {
        public String tag;
        public int port = 0;
        public String url;
    }
}
