package com.games.gp.sdks.simfarm;

import android.text.TextUtils;

import com.games.gp.sdks.inf.IParam;
import com.games.gp.sdks.simfarm.account.AccUserLoginData;
import com.games.gp.sdks.simfarm.guest.AccGuestLoginData;

import org.json.JSONObject;

public class SimFarmParam implements IParam {

    @Override
    public void fillParam(JSONObject json) {
        // 游客登录时取游客的guid和区服，否则取账号的
        try {
            json.put("guid", AccGuestLoginData.Instance().getGuestLogin() ? AccGuestLoginData.Instance().getGuid() : AccUserLoginData.Instance().getGuid());
            json.put("server_id", AccGuestLoginData.Instance().getGuestLogin() ? AccGuestLoginData.Instance().getServerID() : AccUserLoginData.Instance().getServerID());
            if(!TextUtils.isEmpty(AccUserLoginData.Instance().getPlatUserName())){
                json.put("username",AccUserLoginData.Instance().getPlatUserName());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
