package com.games.gp.sdks.pay;

import android.text.TextUtils;

public class OrderSessionInfo {

    /**
     * join and parseFromString carry only orderId, developerPayload and uid; data is never
     * serialized.
     */
    public String orderId;
    public String developerPayload;
    public String uid;
    public String data;


    public String join() {
        return orderId + "|" + developerPayload + "|" + uid;
    }

    public void parseFromString(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        if (!s.contains("|")) {
            return;
        }
        // Expects at least three fields; a string with one "|" makes strs[2] throw
        // ArrayIndexOutOfBoundsException. Empty fields are kept (a guest's uid is empty).
        String[] strs = s.split("\\|", -1);
        orderId = strs[0];
        developerPayload = strs[1];
        uid = strs[2];
    }

}
