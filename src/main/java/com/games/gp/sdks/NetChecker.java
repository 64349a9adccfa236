/*
 * Reports ad-config and login outcomes as Firebase analytics events, each sent with an empty
 * second argument. useModule gates every method.
 */
package com.games.gp.sdks;

import com.games.gp.sdks.analysis.firebase.FirebaseAnalystics;

public class NetChecker {

    /**
     * Private and never assigned after its declaration, so the gate stays open in this class.
     */
    private static boolean useModule = true;


    public static void SendAdConfigResult(boolean result){
        if (useModule == false){
            return;
        }

        if (result){
            FirebaseAnalystics.Send("AdConfig_Success", "");
        }else{
            FirebaseAnalystics.Send("AdConfig_Fail", "");
        }

    }

    /**
     * Sends nothing for either result.
     */
    public static void SendRegResult(boolean result){
        if (useModule == false){
            return;
        }
    }

    public static void SendLoginResult(boolean result){
        if (useModule == false){
            return;
        }

        if (result){
            FirebaseAnalystics.Send("Login_Success", "");
        }else{
            FirebaseAnalystics.Send("Login_Fail", "");
        }
    }
}
