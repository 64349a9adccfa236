/*
 * Maps ad channel names to enum constants, accepting "toutiao" as an alias for tt and falling back
 * to Null for anything unknown.
 */
package com.games.gp.sdks.ad.channel;

import java.util.Locale;

public enum ChannelType {
    Null(""), unity("unity"), admob("admob"), facebook("facebook"), tt("tt"), vivo("vivo"), mobvista("mobvista"), gmg("gmg");
    private String _name = "";

    private ChannelType(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }


    public static ChannelType paresType(String _type_name) {
        if ("toutiao".equalsIgnoreCase(_type_name)) {
            _type_name = tt.getName();
        }
        ChannelType _type = Null;
        try {
            // An unmatched name throws IllegalArgumentException and a null name throws
            // NullPointerException; both are caught, leaving Null.
            _type = valueOf(_type_name.toLowerCase(Locale.getDefault()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _type;
    }
}
