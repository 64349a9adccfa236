/*
 * Creates a server-side order before a purchase. requestOrder posts the product fields, plus any
 * extra order info, to the order URL and reports whether the server answered with status 1.
 */
package com.games.gp.sdks.pay;

import android.text.TextUtils;

import com.games.gp.sdks.inf.Action2;
import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;

import java.util.Iterator;

import org.json.JSONObject;

public class OrderUtils {

    public OrderUtils() {

    }

    /**
     * The HTTP post runs on the calling thread. chargeId is sent as both chargeIndex and
     * product_id, and extorderInfo keys overwrite same-named fields with their string values. The
     * callback gets the success flag and the raw response text; orderId is only logged. A missing
     * data object or any exception leaves the flag false, and {"status":0} reports false with that
     * text.
     */
    public static void requestOrder(BuyInfo data, String plat, JSONObject extorderInfo, Action2<Boolean, String> callback) {
        String orderId = "";
        String ret = "";
        boolean isOrderOk = false;
        try {
            JSONObject params = new JSONObject();
            params.put("chargeIndex", data.chargeId);
            params.put("product_id", data.chargeId);
            params.put("chargeName", data.chargeName);
            params.put("chargePrice", data.chargePrice);
            params.put("price", data.prices);
            params.put("lt_developerPayload", data.ext);
            params.put("plat", plat);
            if (extorderInfo != null) {
                Iterator<String> it = extorderInfo.keys();
                while (it.hasNext()) {
                    String k = it.next();
                    String v = extorderInfo.getString(k);
                    params.put(k, v);
                }
            }

            ret = GPHttp.postString(GlobalHelper.getUserImpl().getOrderUrl(), "", params);
            Logger.e("下单:  ret=>" + ret);
            if (!TextUtils.isEmpty(ret)) {
                JSONObject jsonData = new JSONObject(ret);
                if (jsonData.optInt("status", 0) == 1) {
                    orderId = jsonData.optJSONObject("data").optString("lt_order_id", "");
                    Logger.e("下单:  orderId=>" + orderId);
                    isOrderOk = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.e("下单:  orderId 111=>" + orderId);
        if (callback != null) {
            callback.onResult(isOrderOk, ret);
        }
    }

}
