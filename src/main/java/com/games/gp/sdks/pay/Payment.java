package com.games.gp.sdks.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.TrackManager;
import com.games.gp.sdks.applog.AppLog;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.inf.Action2;
import com.games.gp.sdks.inf.BaseTrackPlat;
import com.games.gp.sdks.inf.IFacebook;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;
import com.games.gp.sdks.utils.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static bridge between Unity calls and the channel's PayBase; every result goes back to Unity
 * through UnitySendMessage on the given callback object name.
 */
public class Payment {

    private static PayBase mPayImpl = null;

    /**
     * Lazy lookup that caches only a non-null result, so a null from ChannelPlatManager is retried
     * on the next call rather than remembered.
     */
    private static PayBase get() {
        if (mPayImpl == null) {
            mPayImpl = ChannelPlatManager.getPayment();
        }
        return mPayImpl;
    }

    public static String getChargeDetailImmediate(String cId) {
        PayBase<Object> pay = get();
        if (pay == null) {
            return "";
        }
        // -1 is passed as the index so the lookup goes by the code string cId alone.
        JSONObject json = pay.getChargeDetailImmediate(-1, cId);
        if (json == null) {
            return "";
        }
        return json.toString();
    }

    public static void InitPay(Activity activity) {
        try {
            PayBase gpPay = get();
            if (gpPay == null) {
                return;
            }
            gpPay.InitPay(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The googlePayId check runs even when no payment implementation exists or InitPay threw;
        // it only logs and never blocks initialisation.
        String base64EncodedPublicKey = DataCenter.GetStringFromConfig("googlePayId", "");
        if (TextUtils.isEmpty(base64EncodedPublicKey)) {
            Logger.e("你需要在cha.chg中配置谷歌计费的ID----googlePayId");
        }
    }


    public static void CheckMonthValidate(String goodsInfo, String callbackName) {
        ArrayList<BuyInfo> infos = new ArrayList<>();
        BuyInfo b = parse(goodsInfo);
        if (b != null) {
            b.isMonth = true;
            infos.add(b);
        }

        // An unparsable goodsInfo leaves the list empty, which CheckMonthsValidate turns into an
        // OnFail callback.
        CheckMonthsValidate(infos, callbackName);
    }

    public static void CheckMulMonthValidate(String goodsInfos, String callbackName) {
        ArrayList<BuyInfo> infos = new ArrayList<>();
        try {
            // A malformed array or element stops the loop at that point; items parsed before the
            // error are still checked.
            JSONArray array = new JSONArray(goodsInfos);
            for (int i = 0; i < array.length(); i++) {
                BuyInfo b = parse(array.getJSONObject(i).toString());
                if (b != null) {
                    b.isMonth = true;
                    infos.add(b);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CheckMonthsValidate(infos, callbackName);
    }

    /**
     * Returns null only when info is not a JSON object; a missing field falls back to its default,
     * e.g. {"code":"a"} gives payType "gp", price "0", chargeIndex -1.
     */
    private static BuyInfo parse(String info) {
        BuyInfo p = null;
        JSONObject json = null;
        try {
            json = new JSONObject(info);
            p = new BuyInfo();
            p.payType = json.optString("type", "gp");
            p.chargeId = json.optString("code", "");
            p.chargeName = json.optString("name", "");
            p.chargePrice = json.optString("price", "0");
            p.chargeIndex = json.optInt("cId", -1);
            // Callers that care about subscriptions overwrite isMonth after parsing, so this field
            // only matters where it is not overridden.
            p.isMonth = json.optInt("month", 0) == 1;
            p.prices = json.optString("prices", "0");
            String ext = json.optString("ext", "");
            if (TextUtils.isEmpty(ext)) {
                return p;
            }
            // ext is itself a JSON string; a bad one is ignored and ext stays unset, while the
            // other fields are kept.
            try {
                JSONObject extJson = new JSONObject(ext);
                p.ext = extJson.optString("payload", "");

            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            return p;
        }
        return p;
    }

    private static void CheckMonthsValidate(List<BuyInfo> goodsInfo, String callbackName) {
        Logger.e("CheckMonthValidate");
        // An empty string means failure; any other value is passed to Unity as the success
        // payload.
        Action<String> callback = (value) -> {
            Logger.d("CheckMonthValidate onResult " + value);
            if (TextUtils.isEmpty(value)) {
                UnityHelper.UnitySendMessage(callbackName, "OnFail", "");
            } else {
                UnityHelper.UnitySendMessage(callbackName, "OnSuccess", value);
            }
        };
        if (goodsInfo == null || goodsInfo.size() == 0) {
            callback.onResult("");
            return;
        }
        PayBase<Object> pay = get();
        if (pay == null) {
            callback.onResult("");
            return;
        }
        // Server-side subscription checks use only the first item in the list, and are skipped for
        // the localpay platform, which always goes through the channel's own check.
        if (DataCenter.isSubscribeStatusFromServer() && !"localpay".equals(pay.getPlatForm())) {
            try {
                JSONObject json = new JSONObject();
                Logger.d("product_id" + goodsInfo.get(0).chargeId);
                json.put("product_id", goodsInfo.get(0).chargeId);
                // The network check runs off the calling thread; if it throws there, no callback
                // is sent to Unity.
                ThreadPool.getThreadPool().execute(() -> {

                    try {
                        PayChecker.doCheckMonthStats(json, (value, value2) -> {
                            if (value) {
                                // On success Unity receives the item's chargeIndex as text, e.g.
                                // "-1" if the item had no "cId".
                                callback.onResult(goodsInfo.get(0).chargeIndex + "");
                            } else {
                                callback.onResult(value2);
                            }
                        });
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                callback.onResult("");
                return;
            }


        } else {

            pay.CheckMulMonthValidate(goodsInfo, callback);
        }
    }


    public static void GetChargesDetail(String goodsInfos, String callbackName) {
        ArrayList<BuyInfo> infos = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(goodsInfos);
            for (int i = 0; i < array.length(); i++) {
                BuyInfo b = parse(array.getJSONObject(i).toString());
                if (b != null) {
                    infos.add(b);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always reports OnSuccess; an empty payload is how "nothing found" reaches Unity.
        Action<String> callback = (value) -> {
            String s = value == null ? "" : value;
            Logger.d("GetChargesDetail onresult " + s);
            UnityHelper.UnitySendMessage(callbackName, "OnSuccess", s);
        };
        if (infos.size() == 0) {
            callback.onResult(null);
            return;
        }
        PayBase<Object> pay = get();
        if (pay == null) {
            callback.onResult("");
            return;
        }
        pay.doGetChargesDetail(infos, callback);
    }


    public static void doPay(String payinfo) {
        Logger.i(" payinfo =" + payinfo);
        try {
            JSONObject json = new JSONObject(payinfo);
            String chargeIndex = json.optString("platChargeId", "");
            String chargeName = json.optString("payTitle", "");
            // Money arrives in fen and is divided as an int, so 199 becomes price 1 and anything
            // under 100 becomes 0.
            int payMoneyFen = json.optInt("payMoneyFen", 1);
            String developerPayload = json.optString("developerPayload", "");
            // The game object name is read but not used; gamemethodName is what is passed to Buy
            // as the callback target.
            json.optString("gameObjectName", "");
            String gamemethodName = json.optString("gamemethodName", "");
            boolean isSubscribeCharge = json.optInt("isSubscribeCharge", 0) == 1;
            JSONObject goodInfo = new JSONObject();
            goodInfo.put("type", "gp");
            goodInfo.put("code", chargeIndex);
            goodInfo.put("name", chargeName);
            goodInfo.put("price", payMoneyFen / 100);
            goodInfo.put("prices", payMoneyFen / 100);
            goodInfo.put("cId", -1);
            goodInfo.put("month", json.optInt("isSubscribeCharge", 0));
            goodInfo.put("ext", developerPayload);
            Payment.Buy(goodInfo.toString(), isSubscribeCharge, gamemethodName);

        } catch (Exception e) {

        }

    }

    public static void Buy(String goodInfo, String callbackName) {
        Buy(goodInfo, false, callbackName);
    }

    public static void Buy(String productInfo, boolean isMonth, String callbackName) {
        // parse returns null on invalid JSON, so productInfo must be a JSON object here.
        BuyInfo data = parse(productInfo);
        data.isMonth = isMonth;
        OrderSessionInfo session = new OrderSessionInfo();
        session.developerPayload = data.ext;
        session.uid = GlobalHelper.getGameUser().getUserId();
        boolean cancypay = false;
        // Probing for TransPay by reflection decides whether the 9000004 channel may still take
        // payments.
        try {
            Class.forName("com.games.gp.sdks.pay.tranpay.TransPay");
            cancypay = true;
        } catch (Exception e) {

        }

        if ("9000004".equals(Utils.getChannelId(GlobalHelper.getmCurrentActivity())) && !cancypay) {
            Logger.d("传音广告渠道无计费");
            UnityHelper.UnitySendMessage(callbackName, "OnFail", "传音渠道无计费");
            return;
        }
        PayBase<Object> pay = get();
        if (pay == null) {
            UnityHelper.UnitySendMessage(callbackName, "OnFail", "not impl");
            return;
        }

        // An empty orderId marks failure. Every success and failure path funnels through here so
        // logging, analytics and Unity messages stay consistent.
        final Action2<String, String> wrapper = (orderId, message) -> {
            if (!TextUtils.isEmpty(orderId)) {
                Logger.d("Buy OnSuccess productId=[" + data.chargeId + "], orderId=[" + orderId + "]");
                PayLogManager.addRetStatus(PayLogManager.PayResultCode.SUCCESS, orderId);
                ChannelPlatManager.sendFirebaseEvents("Payment", "sucess");
                UnityHelper.UnitySendMessage(callbackName, "OnSuccess", data.chargeId);
                AppLog.reportSDKEvents("_paySuccess", data.chargeId);
            } else {
                Logger.d("Buy OnFail " + data.chargeId + "__" + message);
                JSONObject json = new JSONObject();
                try {
                    json.put("goodsId", data.chargeId);
                    json.put("msg", message);
                } catch (Exception e) {
                }
                PayLogManager.addRetStatus(PayLogManager.PayResultCode.OTHERS, message);
                PayLogManager.addError(message);
                PayLogManager.endSession();
                ChannelPlatManager.sendFirebaseEvents("Payment", "fail");
                UnityHelper.UnitySendMessage(callbackName, "OnFail", json.toString());
                AppLog.reportSDKEvents("_payFail", data.chargeId);
            }

        };
        PayCallback<Object> callback = new PayCallback<Object>() {
            @Override
            public void OnSuccess(String orderId, Object purseObj) {
                // On channel 9999999 an orderId of "1" skips server verification and consumption
                // and reports success directly.
                if ("1".equals(orderId) && "9999999".equals(Utils.getChannelId(GlobalHelper.getmCurrentActivity()))) {
                    wrapper.onResult(orderId, "");
                    return;
                }
                PayLogManager.startCheck();
                ChannelPlatManager.sendFirebaseEvents("Payment", "check");
                ThreadPool.getThreadPool().execute(() -> {
                    // Platform-specific proof of purchase is built off the main thread; a null
                    // result still lets the order id and product fields be sent.
                    JSONObject _ext = pay.getPayCheckDatas(data.chargeId, purseObj);
                    if (_ext == null) {
                        _ext = new JSONObject();
                    }
                    JSONObject ext = _ext;
                    try {
                        // session.orderId is set by the order request before pay.Buy, so it is
                        // filled in here unless that response lacked status 1.
                        ext.put("lt_order_id", session.orderId);
                        ext.put("product_id", data.chargeId);
                        if (!TextUtils.isEmpty(session.developerPayload)) {
                            ext.put("lt_developerPayload", session.developerPayload);
                        }
                        ext.put("month_status", data.isMonth ? "1" : "0");
                        ext.put("is_monthly", !data.isMonth ? "0" : "1");
                        Logger.i("ext == " + ext);

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    PayChecker.doCheck(ext, Payment.get().getPlatForm(), (value, value2) -> {
                        PayLogManager.endCheck(value, value2);
                        if (value) {
                            // A purchase is consumed only after the server accepts it; a failed
                            // consume reports failure with the server message.
                            pay.Consume(purseObj, (Action<Boolean>) consumeResult -> {
                                if (consumeResult) {
                                    wrapper.onResult(orderId, "");
                                } else {
                                    wrapper.onResult("", value2);
                                }
                            });
                        } else {
                            wrapper.onResult("", value2);
                        }
                        // Analytics run after the Unity callback has been issued, so they do not
                        // delay the game's result.
                        if (value) {
                            ChannelPlatManager.sendFirebaseEvents("Payment", "check_success");
                            try {
                                HashMap<String, String> chargeCache = DataCenter.getChargeCache(GlobalHelper.getmCurrentActivity());
                                String ltPrice;
                                // The accumulated total uses the cached local price for the
                                // product, or 0 when the product is not cached or the value cannot
                                // be parsed.
                                if (chargeCache.containsKey(data.chargeId)) {
                                    ltPrice = chargeCache.get(data.chargeId);
                                } else {
                                    ltPrice = "0";
                                }
                                Payment.accumulatedPayPrice(Integer.parseInt(ltPrice));
                            } catch (Exception e) {
                            }
                            String uploadOID = ext.optString("platOid", orderId);
                            String symbol = ext.optString("currency_symbol", "");
                            double amount = ext.optDouble("currency_amount", 0);
                            // Without a server currency, the listed price is treated as USD;
                            // "4.99" parses directly, and a locale form such as "4,99" falls back
                            // to NumberFormat.
                            if (TextUtils.isEmpty(symbol) || amount == 0) {
                                symbol = "USD";
                                try {
                                    amount = Float.parseFloat(data.chargePrice);
                                } catch (Exception e) {
                                    try {
                                        NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
                                        amount = format.parse(data.chargePrice).doubleValue();
                                    } catch (Exception e2) {

                                    }
                                }
                            }
                            IFacebook facebook = ChannelPlatManager.getFacebook();
                            if (data.isMonth) {
                                if (facebook != null) {
                                    facebook.logSubscribeEvent(uploadOID, symbol, amount);
                                }
                            } else {
                                if (facebook != null) {
                                    facebook.logPurchaseEvent(symbol, (float) amount);
                                }
                                BaseTrackPlat.PurchaseEventData purchase_event_data = new BaseTrackPlat.PurchaseEventData();
                                purchase_event_data.currency = amount;
                                purchase_event_data.symbol = symbol;
                                purchase_event_data.orderId = orderId;
                                purchase_event_data.productName = data.chargeName;
                                TrackManager.onPurchase(purchase_event_data);
                            }
                        } else {
                            ChannelPlatManager.sendFirebaseEvents("Payment", "check_fail");
                        }
                        //add log
                        JSONObject actionJson = null;
                        try {
                            actionJson = new JSONObject(ext.toString());
                            actionJson.put("result", value);
                            if (!TextUtils.isEmpty(value2)) {
                                actionJson.put("server_msg", value2);
                            }
                        } catch (Exception e) {
                        }

                        AppLog.reportSDKEvents("_PayCheck", actionJson == null ? "-" : actionJson.toString());
                        PayLogManager.endSession();

                    });
                });
            }

            @Override
            public void OnFail(String productId, String failMessage) {
                wrapper.onResult("", failMessage);
            }
        };
        PayLogManager.startSession(GlobalHelper.getmCurrentActivity(), data.chargeIndex, data.chargeName, data.chargeName, data.payType);
        ChannelPlatManager.sendFirebaseEvents("Payment", "start");
        ThreadPool.getThreadPool().execute(() -> {
            // The SDK order is created first so that its lt_order_id can be attached to the
            // purchase and later sent in the check data.
            OrderUtils.requestOrder(data, get().getPlatForm(), get().getOrderInfo(data), (orderOk, retdata) -> {
                if (orderOk) {
                    try {
                        session.data = retdata;
                        JSONObject jsonData = new JSONObject(retdata);
                        if (jsonData.optInt("status", 0) == 1) {
                            session.orderId = jsonData.optJSONObject("data").optString("lt_order_id", "");
                        }

                    } catch (Exception e) {

                    }
                    pay.Buy(isMonth, data, session, callback);
                } else {
                    callback.OnFail("", "order fail");
                }
            });
        });


    }

    /**
     * The running total is kept in preferences; each threshold event fires once, guarded by its
     * own flag. A total that jumps from 60 to 400 fires 70 and 350 together.
     */
    private static void accumulatedPayPrice(int prices) {
        try {
            int payprice = GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "event_payprice", 0);
            payprice += prices;
            GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "event_payprice", payprice);
            if (payprice > 70 && GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "event_payprice_70", 0) == 0) {
                //累计充值超过70
                ChannelPlatManager.sendFirebaseEvents("SumRecharge70", "");
                ChannelPlatManager.sendFacebookEvents("SumRecharge70", "");
                TrackManager.sendEvent("SumRecharge70", "");
                GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "event_payprice_70", 1);
            }
            if (payprice > 350 && GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "event_payprice_350", 0) == 0) {
                //累计充值超过350
                ChannelPlatManager.sendFirebaseEvents("SumRecharge350", "");
                ChannelPlatManager.sendFacebookEvents("SumRecharge350", "");
                TrackManager.sendEvent("SumRecharge350", "");
                GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "event_payprice_350", 1);
            }
            if (payprice > 700 && GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "event_payprice_700", 0) == 0) {
                //累计充值超过700
                ChannelPlatManager.sendFirebaseEvents("SumRecharge700", "");
                ChannelPlatManager.sendFacebookEvents("SumRecharge700", "");
                TrackManager.sendEvent("SumRecharge700", "");
                GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "event_payprice_700", 1);
            }
            if (payprice > 1400 && GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "event_payprice_1400", 0) == 0) {
                //累计充值超过1400
                ChannelPlatManager.sendFirebaseEvents("SumRecharge1400", "");
                ChannelPlatManager.sendFacebookEvents("SumRecharge1400", "");
                TrackManager.sendEvent("SumRecharge1400", "");
                GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "event_payprice_1400", 1);
            }
            if (payprice > 3500 && GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "event_payprice_3500", 0) == 0) {
                //累计充值超过3500
                ChannelPlatManager.sendFirebaseEvents("SumRecharge3500", "");
                ChannelPlatManager.sendFacebookEvents("SumRecharge3500", "");
                TrackManager.sendEvent("SumRecharge3500", "");
                GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "event_payprice_3500", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void upgradeMonthCharge(String oldGoodsInfo, String newGoodsInfo, String callbackName) {
        BuyInfo oldInfo = parse(oldGoodsInfo);
        // Both infos must parse; invalid JSON makes parse return null and these assignments throw.
        oldInfo.isMonth = true;
        BuyInfo newInfo = parse(newGoodsInfo);
        newInfo.isMonth = true;
        PayCallback<Object> callback = new PayCallback<Object>() {

            @Override
            public void OnSuccess(String orderId, Object purseObj) {
                Logger.d("UpGrade OnSuccess " + newInfo.chargeId);
                UnityHelper.UnitySendMessage(callbackName, "OnSuccess", newInfo.chargeId);
            }

            @Override
            public void OnFail(String goodsId, String failMessage) {
                Logger.d("UpGrade OnFail " + goodsId + "__" + failMessage);
                JSONObject json = new JSONObject();
                try {
                    json.put("goodsId", goodsId);
                    json.put("msg", failMessage);
                } catch (Exception e) {
                }
                UnityHelper.UnitySendMessage(callbackName, "OnFail", json.toString());
            }
        };

        PayBase<Object> pay = get();
        if (pay == null) {
            callback.OnFail("", "not impl");
            return;
        }
        pay.upgradeMonthCharge(oldInfo, newInfo, callback);
    }


    /**
     * The arrays are stored as given; getters in PaymentConfig filter out empty entries.
     */
    public static void setProducts(String[] normalProducts, String[] monthProducts) {
        PaymentConfig.mAllNormalProducts = normalProducts;
        PaymentConfig.mAllMonthProducts = monthProducts;

        Logger.i("mAllNormalProducts setProducts " + (PaymentConfig.mAllNormalProducts == null));

        Logger.i("mAllMonthProducts setProducts " + (PaymentConfig.mAllMonthProducts == null));

        if (PaymentConfig.mAllNormalProducts != null) {
            Logger.i(Arrays.deepToString(PaymentConfig.mAllNormalProducts));
        }

        if (PaymentConfig.mAllMonthProducts != null) {
            Logger.i(Arrays.deepToString(PaymentConfig.mAllMonthProducts));
        }

    }


    public static void getSupplementary(String cId, boolean isMonth, String objectName, String methodName) {
        PayBase<Object> pay = get();
        if (pay == null) {
            UnityHelper.UnitySendMessage(objectName, methodName, "");
            return;
        }
        pay.queryChargetDetail(cId, isMonth, (value) -> {
            // A null query result is sent to Unity as an empty string.
            UnityHelper.UnitySendMessage(objectName, methodName, value == null ? "" : value.toString());
        });
    }
}
