/*
 * Exposes the current user's id, nickname and registration time through IGameUser and updates the
 * profile on the server. Nickname reads and updates prefer Cache.curAccount and fall back to the
 * last login record from UserBiz; a successful update writes the new nickname into that account
 * and saves it as the login record.
 */
package com.games.gp.sdks.user.common;

import android.content.Context;

import com.games.gp.sdks.inf.IGameUser;
import com.games.gp.sdks.utils.GlobalHelper;

import org.json.JSONObject;

public class CommGameUser  implements IGameUser{
    @Override
    public String getUserId() {
        return UserAPI.getUid();//当前现在使用的账号的uid
    }

    @Override
    public String getNickName() {
        User curAccount = Cache.curAccount;
        if(curAccount == null){//上一次登陆过的账号
            Context mCurrentActivity = GlobalHelper.getmCurrentActivity();
            UserBiz curUBiz = new UserBiz(mCurrentActivity);
            curAccount = curUBiz.getLastLoginRecord();
        }
        if(curAccount != null){
            // String.valueOf turns a null nickname into the text "null", not an empty string.
            return String.valueOf(curAccount.nickname);
        }
        return "";
    }

    /**
     * 返回服务器的JSON结果
     */
    @Override
    public String updateUserInfo(String phone, String nickname) {
        Context mCurrentActivity = GlobalHelper.getmCurrentActivity();
        UserBiz curUBiz = new UserBiz(mCurrentActivity);
        // The raw server JSON is both used for the local sync and returned to the caller.
        String updateRetJson =curUBiz.updateUser(nickname, phone, "");
        synLocalNickname(updateRetJson,nickname);
        return updateRetJson;
    }

    private static void synLocalNickname(String serverData,String newNickname) {
        try {
            JSONObject json = new JSONObject(serverData);
            if(!json.has("status")) return;
            int status = json.getInt("status");
            // Only a reply with status 1 or more updates the local nickname; non-JSON text throws
            // and is swallowed.
            if(status<=0){return;}
            User curAccount = Cache.curAccount;
            if(curAccount == null){//上一次登陆过的账号
                Context mCurrentActivity = GlobalHelper.getmCurrentActivity();
                UserBiz curUBiz = new UserBiz(mCurrentActivity);
                curAccount = curUBiz.getLastLoginRecord();
            }

            if (curAccount == null){return;}
            // When the account came from Cache.curAccount this changes the shared object, so
            // getNickName returns the new name at once.
            curAccount.nickname = newNickname;
            Context mCurrentActivity = GlobalHelper.getmCurrentActivity();
            UserBiz curUBiz = new UserBiz(mCurrentActivity);
            curUBiz.saveLoginRecord(curAccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getRegTime() {
        //用户创建时间
        return UserAPI.getRegTime();
    }

    @Override
    public boolean isUseAccount() {
        return false;
    }
}
