/*
 * Discovers optional platform plug-ins at runtime from two fixed name lists, one for payment
 * channels and one for tracking. Each name is turned into a fully qualified class name under a
 * package the caller gives, then loaded by reflection and instantiated. Names whose class is
 * absent or cannot be built are skipped without notice. The returned list therefore holds only
 * what is present in the app, in list order.
 */
package com.games.gp.sdks.manage;

import java.util.ArrayList;
import java.util.List;

public class GPManage {
    private static final String[] mPayPlat;
    private static final String[] mTrackPlat;
    static {
        mPayPlat = new String[]{"LocalChannel",
                "FacebookChannel",
                "FirebaseChannel",
                "VgamePopChannel",
                "XiaoqiChannel",
                "CatappultChannel",
                "TranssionChannel",
                "TranPayChannel",
                "XiaomiChannel",
                "RustoreChannel",
                "OnestoreChannel",
                "BlueStackChannel",
                "AppbazarChannel",
                "HuaWeiChannel",
                "SamsungChannel",
                "GoogleChannel"};

        // The order of this array is the order of the list returned by getTrackClasses.
        mTrackPlat = new String[]{"HJJTrack","AdjustTrack","SolarTrack","TiktokTrack"};
    }

    /**
     * 获取android打点实现类
     *
     * @param packageName 打点实现类所在的包名路径
     * @return 能够加载并实例化的打点实现类实例
     */
    public static <T> List<T> getTrackClasses(String packageName,Class<T> targetClass) {
        // Example: packageName "a.b" with the entry "HJJTrack" loads "a.b.HJJTrack". A class that
        // lacks an accessible no-argument constructor throws in newInstance and is skipped.
        List<T> list = new ArrayList<>();
        try {
            for(String clazz : mTrackPlat){
                try {
                    String packageClass = packageName + "." + clazz;
                    Class jsClass = Class.forName(packageClass);
                    // The cast to T is unchecked after erasure, so an instance of another type is
                    // not rejected here.
                    T imagPlaform = (T) jsClass.newInstance();
                    list.add(imagPlaform);
                }catch (Exception e){
                }
            }
        }catch (Exception e){
        }
        return  list;
    }

    public static <T> List<T> getPayClasses(String packageName,Class<T> targetClass) {
        // Same procedure as getTrackClasses, applied to the payment list, so the result follows
        // that list's order.
        List<T> list = new ArrayList<>();
        try {
            for(String clazz : mPayPlat){
                try {
                    String packageClass = packageName + "." + clazz;
                    Class jsClass = Class.forName(packageClass);
                    T imagPlaform = (T) jsClass.newInstance();
                    list.add(imagPlaform);
                }catch (Exception e){
                }
            }
        }catch (Exception e){
        }
        return  list;
    }

}
