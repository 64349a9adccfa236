/*
 * Maps ad push kinds between a numeric code and a lowercase name, with Null as the fallback for
 * unknown input. Parse matches codes 0, 1, 2 and 6; ParesType matches names without regard to case
 * by scanning every constant.
 */
package com.games.gp.sdks.ad.models;

public enum PushType
{
    Null(-1,""),
    AD(0,"ad"),
    Video(1,"video"),
    Banner(2,"banner"),
    Native(6,"native");

    private PushType(int _value,String name)
    {
        value = _value;
        this.name = name;
    }

    public int value = 0;
    public String name = "";

    public static PushType Parse(int value)
    {
        // Only the four listed codes map to a kind, so 3, 4, 5 or any other number gives Null.
        if(value == 0)
            return AD;
        else if(value == 1)
            return Video;
        else if(value == 2)
            return Banner;
        else if(value == 6)
            return Native;
        return Null;
    }

    public static PushType ParesType(String _name)
    {
        PushType _type = Null;
        // A null name throws inside toLowerCase; the catch keeps the result at Null.
        try
        {
            PushType[] types = PushType.values();
            for(int i=0; i < types.length; ++i)
            {
                PushType type = types[i];
                // Both sides are lowercased, so "VIDEO" or "Video" both give Video.
                if(_name.toLowerCase().equals(type.name.toLowerCase()))
                {
                    _type = type;
                    break;
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return _type;
    }
}
