/*
 * Maps each ad kind to a numeric code and a lowercase name. Parse and ParesType return Null
 * whenever nothing matches, so callers never get a null enum.
 */
package com.games.gp.sdks.ads.models;

public enum PushType {
    Null(-1, ""),
    AD(0, "ad"),
    Video(1, "video"),
    Banner(2, "banner"),
    OpenAD(6, "openad"),
    ;

    public int value = 0;
    public String name = "";
    PushType(int _value, String name) {
        value = _value;
        this.name = name;
    }

    /**
     * Only codes 0, 1, 2 and 6 are checked. Any other int, including -1, yields Null.
     */
    public static PushType Parse(int type) {
        if(type == 0) {
            return AD;
        }
        if(type == 1) {
            return Video;
        }
        if(type == 2) {
            return Banner;
        }
        if(type == 6) {
            return OpenAD;
        }
        return Null;
    }

    /**
     * Compares against each constant's name without regard to case, so "VIDEO" gives Video. A null
     * name throws inside the try, which also leaves the result as Null.
     */
    public static PushType ParesType(String name) {
        PushType _type = Null;
        try {
            PushType[] types = PushType.values();
            for (int i = 0; i < types.length; i++) {
                PushType type = types[i];
                if (name.toLowerCase().equals(type.name.toLowerCase())) {
                    _type = type;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _type;
    }
}
