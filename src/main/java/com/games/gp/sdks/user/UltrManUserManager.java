/*
 * Supplies the IUser implementation, a UserImpl from the ultrmanHero package, for the user
 * component.
 */
package com.games.gp.sdks.user;

import com.games.gp.sdks.inf.IUser;
import com.games.gp.sdks.user.ultrmanHero.UserImpl;

public class UltrManUserManager {
    public static IUser create(){
        return new UserImpl();
    }

    public static void clearLoginRecord() {
    }

    public static String getUid() {
        return "";
    }
}
