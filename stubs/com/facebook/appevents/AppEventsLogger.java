// Stand-in for the Facebook SDK app events (not the vendor's code): prints and keeps what was logged.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Map;

public class AppEventsLogger {
    // Test control: every event logged, name with its parameters (a value goes under "value", a currency under "currency").
    public static final List<Map.Entry<String, Bundle>> logged = Collections.synchronizedList(new ArrayList<>());

    private AppEventsLogger() {}

    public static AppEventsLogger newLogger(Context context) { return new AppEventsLogger(); }

    public void logEvent(String name) { logEvent(name, null); }

    public void logEvent(String name, Bundle params) {
        System.out.println("Facebook logEvent " + name + " " + params);
        logged.add(new AbstractMap.SimpleEntry<>(name, params));
    }

    public void logEvent(String name, double value) { logEvent(name, value, null); }

    public void logEvent(String name, double value, Bundle params) {
        Bundle b = params == null ? new Bundle() : new Bundle(params);
        b.putDouble("value", value);
        logEvent(name, b);
    }

    public void logPurchase(BigDecimal amount, Currency currency) {
        Bundle b = new Bundle();
        b.putString("currency", currency.getCurrencyCode());
        logEvent("fb_mobile_purchase", amount.doubleValue(), b);
    }
}
