/*
 * Adds the current player's guid and server id to an outgoing JSON object, taking both from the
 * guest record when the stored login mode is guest and from the account record otherwise.
 */
package com.games.gp.sdks.game.theroad.param;

import com.games.gp.sdks.game.theroad.account.AccUserLoginData;
import com.games.gp.sdks.game.theroad.guest.AccGuestLoginData;
import com.games.gp.sdks.inf.IParam;

import org.json.JSONObject;

public class TheroadParam implements IParam {
    @Override
    public void fillParam(JSONObject json) {
        // If the guid put throws, the server id is skipped too; the exception is printed and the
        // object keeps only what was added before.
        try {
            json.put("guid", AccGuestLoginData.Instance().getGuestLogin() ?
                    AccGuestLoginData.Instance().getGuid() :
                    AccUserLoginData.Instance().getGuid());

            json.put("server_id", AccGuestLoginData.Instance().getGuestLogin() ?
                    AccGuestLoginData.Instance().getServerID() :
                    AccUserLoginData.Instance().getServerID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
