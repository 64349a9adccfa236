/*
 * Builds six endpoint addresses by appending a fixed relative path to
 * GlobalUrilHelper.getCommonServerUrl(), read on each call. Four of them evaluate to the same
 * strings CommonUrls builds; the two h5minigame paths are not built by CommonUrls.
 */
package com.games.gp.sdks.user.common;

import com.games.gp.sdks.net.GlobalUrilHelper;

/**
 * Description 公共接口类
 */
public class CommonsUrls {
    public static String getGameActivity() {
        return GlobalUrilHelper.getCommonServerUrl() + "game/getActivity";
    }

    public static String checkGameActivity() {
        return GlobalUrilHelper.getCommonServerUrl() + "game/check";
    }

    public static String getPayInfo() {
        return GlobalUrilHelper.getCommonServerUrl() + "game/getPayInfo";
    }

    public static String getversioncheck() {
        return GlobalUrilHelper.getCommonServerUrl() + "game/checkVersion";
    }

    public static String getH5GameConfig(){
        return GlobalUrilHelper.getCommonServerUrl() + "h5minigame/hasTaskSucc";
    }

    public static String uploadH5GameEvent(){
        return GlobalUrilHelper.getCommonServerUrl() + "h5minigame/submitTaskProgress";
    }
}
