/*
 * Supplies the player identity fields for outgoing request JSON through the IParam hook. The
 * guest-login flag decides whether guid and server_id both come from the guest store or both from
 * the account store. An exception stops any further puts but is only printed, so the caller still
 * keeps the partly filled object.
 */
package com.games.gp.sdks.dreamfarm;

import android.text.TextUtils;

import com.games.gp.sdks.dreamfarm.account.AccUserLoginData;
import com.games.gp.sdks.dreamfarm.guest.AccGuestLoginData;
import com.games.gp.sdks.inf.IParam;

import org.json.JSONObject;

public class DreamFarmParam implements IParam {

    @Override
    public void fillParam(JSONObject json) {
        // 游客登录时取游客的guid和区服，否则取账号的
        try {
            json.put("guid", AccGuestLoginData.Instance().getGuestLogin() ? AccGuestLoginData.Instance().getGuid() : AccUserLoginData.Instance().getGuid());
            json.put("server_id", AccGuestLoginData.Instance().getGuestLogin() ? AccGuestLoginData.Instance().getServerID() : AccUserLoginData.Instance().getServerID());
            // username comes only from the account store and is added only when non-empty, even
            // during a guest login.
            if(!TextUtils.isEmpty(AccUserLoginData.Instance().getPlatUserName())){
                json.put("username",AccUserLoginData.Instance().getPlatUserName());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
