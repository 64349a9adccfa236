package com.games.gp.sdks.user;

import com.games.gp.sdks.inf.IUser;
import com.games.gp.sdks.user.common.UserAPI;
import com.games.gp.sdks.user.common.UserImpl;

/**
 * Static entry point. Each create call returns a new UserImpl, and the uid and login-record calls
 * go to UserAPI.
 */
public class UserManager {
    public static IUser create(){
        return new UserImpl();
    }
    public static String getUid(){
        return UserAPI.getUid();
    }
    public static void clearLoginRecord(){
        UserAPI.clearLastLoginRecord();
    }

}
