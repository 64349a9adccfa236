/*
 * Builds a payment test page that shows only an init button at first. The first click initializes
 * the payment module with the current activity and then adds buttons that query charge-point
 * details, buy a consumable item, buy a subscription and check subscription status. Each purchase
 * button builds a JSON charge point and passes its string to Payment.
 */
package com.games.gp.sdks.demo;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.games.gp.sdks.pay.Payment;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentTestPage implements ITestPage {
    /**
     * The flag is shared by every click on this page instance. Once it is true, further init
     * clicks return at once.
     */
    private AtomicBoolean isInitialized = new AtomicBoolean(false);
    @Override
    public void createViews(final ICreateButton creator) {
        final Button initButton =  creator.createButton("初始化支付模块", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click listeners run on the UI thread, so this check-then-set stops a second
                // click from calling InitPay again and adding a duplicate set of buttons.
                if (isInitialized.get()) return;
                isInitialized.set(true);
                // Payment is initialized before the buttons that use it are created, so none of
                // them exists until InitPay has returned.
                Payment.InitPay(GlobalHelper.getmCurrentActivity());
                createButtons(creator);
            }
        });
    }

    private void createButtons(final ICreateButton creator){
        Button btnGetPayNum = creator.createButton("获取计费点返回信息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jsonString = Payment.getChargeDetailImmediate("di1");
                // The charge-point details are logged under the "Unity" tag as the string that
                // comes back.
                Log.i("Unity","返回的计费点信息 "+jsonString);
            }
        });

        Button btnPayTest = creator.createButton("调用普通消耗性计费点2", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //计费点信息
                JSONObject gameJsonObject = new JSONObject();

                // JSONObject.put throws the checked JSONException; if it is thrown, the steps that
                // already succeeded stay in the object, and Buy still runs with that partial JSON.
                try {
                    gameJsonObject.put("type", "samsung");
                    gameJsonObject.put("code", "a6");
                    gameJsonObject.put("name", "16800 diamonds");
                    gameJsonObject.put("price", "15.00");
                    // Here isMonth is 0 and Buy's second argument is false. The subscription
                    // button below pairs isMonth 1 with true, so the two fields agree in both
                    // purchases.
                    gameJsonObject.put("isMonth", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Payment.Buy(gameJsonObject.toString(),false, "");
            }
        });

        Button btnPayTestMonth = creator.createButton("调用订阅计费点", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //计费点信息
                JSONObject gameJsonObject = new JSONObject();

                try {
                    gameJsonObject.put("type", "gp");
                    gameJsonObject.put("code", "a10");
                    gameJsonObject.put("name", "16800 diamonds");
                    gameJsonObject.put("price", "99.99");
                    gameJsonObject.put("isMonth", 1);
                    // Only the subscription charge point carries the extra "ext" field.
                    gameJsonObject.put("ext", "test");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Payment.Buy(gameJsonObject.toString(),true, "");
            }
        });

        Button btnGetPayInfo = creator.createButton("查询包月计费点状态", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The status query takes a JSON array, so one charge point matching the
                    // subscription purchase above is wrapped in a one-element array.
                    JSONArray jsonArray = new JSONArray();
                    JSONObject chargePoint = new JSONObject();
                    chargePoint.put("type", "gp");
                    chargePoint.put("code", "a10");
                    chargePoint.put("name", "16800 diamonds");
                    chargePoint.put("price", "99.99");
                    chargePoint.put("isMonth", 1);
                    jsonArray.put(chargePoint);

                    Logger.i( "" + jsonArray.toString());

                    // This sits inside the try, so if building the JSON fails the status check is
                    // skipped instead of receiving partial input.
                    Payment.CheckMulMonthValidate(jsonArray.toString(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
