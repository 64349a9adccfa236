package com.games.gp.sdks.user;

import com.games.gp.sdks.inf.IUser;
import com.games.gp.sdks.user.common.UserAPI;
import com.games.gp.sdks.user.common.UserImpl;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Utils;

/**
 * Static entry point. Each create call returns a new UserImpl (the ultrmanHero one for its game ids),
 * and the uid and login-record calls go to UserAPI.
 */
public class UserManager {
    public static IUser create(){
        switch (Utils.getAppId(GlobalHelper.getmCurrentActivity())){
            case 100100:
            case 160197:
                return UltrManUserManager.create();
        }
        return new UserImpl();
    }
    public static String getUid(){
        return UserAPI.getUid();
    }
    public static void clearLoginRecord(){
        UserAPI.clearLastLoginRecord();
    }

}
