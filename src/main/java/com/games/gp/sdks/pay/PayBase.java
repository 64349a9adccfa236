/*
 * Shared flow for a store payment backend; the store-specific work is left to abstract hooks over
 * the purchase type T. Public entry points move work to the UI thread (init, buy, consume, charge
 * details, upgrade) or to ThreadPool (monthly validation), then call the matching hook. InitPay
 * wires two callbacks into dealInit. Unfinished purchases are re-verified with PayChecker,
 * consumed, announced to Unity and removed from the saved order cache. Active subscriptions are
 * posted to the server once the game reports that login finished.
 */
package com.games.gp.sdks.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.games.gp.sdks.applog.AppLog;
import com.games.gp.sdks.events.GEvents;
import com.games.gp.sdks.events.GEventsDispatcher;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;
import com.games.gp.sdks.utils.Utils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class PayBase<T> {

    protected abstract void dealInit(Activity activity, Action<Map<String, T>> missOrderCallback, Action<Map<String, T>> subscribeList);

    protected abstract void dealBuy(boolean isSubProduct, BuyInfo data, OrderSessionInfo sessionInfo, PayCallback<T> callback);

    protected abstract void dealConsume(T purchase, Action<Boolean> callback);

    protected abstract void doCheckMulMonthValidate(List<BuyInfo> data, Action<String> callback);

    protected abstract String getPlatForm();

    /**
     * InitPay adds session and flag fields to the returned object before sending it for
     * verification.
     */
    protected abstract JSONObject getPayCheckDatas(String productId, T purchase);

    /**
     * Default returns null; subclasses that can look up a charge synchronously override it.
     */
    public JSONObject getChargeDetailImmediate(int chargeId, String cId) {
        return null;
    }

    /**
     * Default does nothing and never invokes callback.
     */
    public void queryChargetDetail(String cId, boolean isMonth, Action<JSONObject> callback) {

    }

    /**
     * Default answers null at once; doGetChargesDetail runs it on the UI thread.
     */
    public void doGetChargesDetailLogic(List<BuyInfo> data, Action<String> callback) {
        if (callback != null) {
            callback.onResult(null);
        }
    }

    protected abstract JSONObject getOrderInfo(BuyInfo data);

    protected abstract void doUpgradeMonthCharge(BuyInfo oldData, BuyInfo newData, PayCallback<T> callback);

    /**
     * May return null; InitPay then leaves out the order id and payload fields.
     */
    protected abstract OrderSessionInfo getSessionFromPurchase(T purchase);

    /**
     * Runs dealInit on the UI thread. The subclass decides when the two callbacks fire, and each
     * callback does its network work on ThreadPool tasks.
     */
    public void InitPay(Activity activity) {
        GlobalHelper.runOnUIThread(() -> dealInit(activity,
                (missOrders) -> {
                    // A null or empty map means there is nothing to recover.
                    if (missOrders == null || missOrders.size() == 0) {
                        return;
                    }
                    for (String productId : missOrders.keySet()) {
                        T purchaseObj = missOrders.get(productId);
                        JSONObject extParam = getPayCheckDatas(productId, purchaseObj);
                        // A failure while adding fields is printed, and the check still runs with
                        // whatever was already added.
                        try {
                            OrderSessionInfo session = getSessionFromPurchase(purchaseObj);
                            if (session != null) {
                                extParam.put("lt_order_id", session.orderId);
                                extParam.put("lt_developerPayload", session.developerPayload);
                            }
                            extParam.put("product_id", productId);
                            extParam.put("month_status", "0");
                            extParam.put("is_monthly", "0");
                            extParam.put("miss_order", "1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ThreadPool.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // PayChecker reports a success flag and a server message.
                                // PayLogManager.endCheck records them first, and only a passing
                                // check consumes the purchase.
                                PayChecker.doCheck(extParam, getPlatForm(), (value, value2) -> {
                                    PayLogManager.endCheck(value, value2);
                                    boolean isPaySuccess = value;
                                    if (isPaySuccess) {
                                        Consume(purchaseObj, (consumeResult) -> {
                                            //发送消息告诉SDK 漏单发货完成
                                            if (consumeResult) {
                                                // For app id 100100 Unity receives a JSON object
                                                // mapping the product id to 1; any other app
                                                // receives the bare product id.
                                                if(Utils.getAppId(GlobalHelper.getmCurrentActivity()) == 100100){
                                                    JSONObject json = new JSONObject();
                                                    try {
                                                        json.put(productId,1);
                                                    }catch (Exception e){

                                                    }

                                                    UnityHelper.UnitySendMessage("SDKLinkUI", "GMGMissionOrders",
                                                            json.toString());
                                                }else{
                                                    UnityHelper.UnitySendMessage("SDKLinkUI", "GMGMissionOrders", productId);
                                                }
                                               
                                                //删除缓存中的参数。
                                                GPSharePreSaver.del(GlobalHelper.getmCurrentActivity(), "lt_order_" + productId);
                                            }
                                        });
                                    }
                                    //上报漏单验证结果
                                    if (value){
                                        // Built only when the check passed, so the report always
                                        // carries result true.
                                        JSONObject actionJson = null;
                                        try {
                                            // Copies extParam through its text so that result and
                                            // server_msg don't change the shared object; value
                                            // true with message "ok" adds "result":true and
                                            // "server_msg":"ok".
                                            actionJson = new JSONObject(extParam.toString());
                                            actionJson.put("result",value);
                                            if(!TextUtils.isEmpty(value2)){
                                                actionJson.put("server_msg",value2);
                                            }
                                        } catch (Exception e){

                                        }
                                        AppLog.reportSDKEvents("_MissOrderCheck",actionJson.toString());
                                    }
                                });
                            }
                        });
                    }
                }, (subscribeList) -> {
                    Logger.i("订阅刷新 111: ");
                    // With no subscriptions, no login listener is registered.
                    if (subscribeList == null || subscribeList.size() <= 0) {
                        return;
                    }
                    Logger.i("订阅刷新 2222: ");
                    try {
                        // One-shot listener: it acts on the first GGameActivity_EVENT whose data
                        // name is "loginfinish", then removes itself.
                        GEvents event = new GEvents() {

                            @Override
                            public void onEvent(String event, JSONObject data) {
                                if (!"GGameActivity_EVENT".equals(event)) {
                                    return;
                                }
                                String name = data.optString("name");
                                if (!"loginfinish".equals(name)) {
                                    return;
                                }


                                // Each subscription is posted on its own ThreadPool task, so flush
                                // requests run in parallel and their order is not fixed.
                                for (String s : subscribeList.keySet()) {
                                    ThreadPool.getThreadPool().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            Logger.i("订阅刷新 3333: " + s);
                                            T value = subscribeList.get(s);
                                            // The flush payload is the subclass's check data plus
                                            // platform, product id, session fields and package
                                            // name. A failure adding a field is ignored and the
                                            // post still goes out.
                                            JSONObject data = getPayCheckDatas(s, value);
                                            try {
                                                data.put("platform", getPlatForm());
                                                data.put("product_id", s);
                                                OrderSessionInfo session = getSessionFromPurchase(value);
                                                if (session != null) {
                                                    data.put("lt_developerPayload", session.developerPayload);
                                                    data.put("lt_order_id", session.orderId);
                                                }
                                                data.put("packagename", GlobalHelper.getmCurrentActivity().getPackageName());
                                            } catch (Exception e) {

                                            }
                                            try {
                                                // The response is only logged; a failed post is
                                                // swallowed and nothing retries it.
                                                String s1 = GPHttp.postString("https://api.gamehost.example/pay/subFlush", "", data);
                                                Logger.i("订阅刷新结果: " + s1);
                                            } catch (Exception e) {

                                            }
                                        }
                                    });
                                }
                                // Removed right after the posts are scheduled, not after they
                                // finish, so later login events trigger no further flush.
                                GEventsDispatcher.removeEvents("GGameActivity_EVENT", this);
                            }
                        };
                        GEventsDispatcher.registerEvents("GGameActivity_EVENT",event);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }));
    }

    public void Buy(boolean isSubProduct, BuyInfo data, OrderSessionInfo sessionInfo, PayCallback<T> callback) {
        // Moves to the UI thread before dealBuy; when the callback fires is up to the subclass.
        GlobalHelper.runOnUIThread(() -> dealBuy(isSubProduct, data, sessionInfo, callback));
    }

    /**
     * InitPay also calls this from PayChecker's callback; dealConsume still runs on the UI thread.
     */
    public void Consume(T purchase, Action<Boolean> callback) {
        GlobalHelper.runOnUIThread(() -> dealConsume(purchase, callback));
    }


    /**
     * Unlike the other entry points, validation runs on ThreadPool rather than the UI thread.
     */
    public void CheckMulMonthValidate(List<BuyInfo> data, Action<String> callback) {
        ThreadPool.getThreadPool().execute(() -> doCheckMulMonthValidate(data, callback));
    }

    /**
     * Final, so the UI-thread hop can't be skipped; subclasses override doGetChargesDetailLogic
     * instead.
     */
    public final void doGetChargesDetail(List<BuyInfo> data, Action<String> callback) {
        Logger.e("doGetChargesDetail");
        //转到主线程去
        GlobalHelper.runOnUIThread(() -> doGetChargesDetailLogic(data, callback));
    }

    /**
     * Dispatched to the UI thread, like Buy.
     */
    public void upgradeMonthCharge(BuyInfo oldData, BuyInfo newData, PayCallback<T> callback) {
        GlobalHelper.runOnUIThread(() -> doUpgradeMonthCharge(oldData, newData, callback));
    }
}
