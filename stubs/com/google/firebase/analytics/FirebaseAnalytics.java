// Stand-in for Firebase Analytics (not the vendor's code): prints and keeps what was logged.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FirebaseAnalytics {
    // Test control: every event logged, name with its parameters.
    public static final List<Map.Entry<String, Bundle>> logged = Collections.synchronizedList(new ArrayList<>());
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) { return instance; }

    public void logEvent(String name, Bundle params) {
        System.out.println("Firebase logEvent " + name + " " + params);
        logged.add(new AbstractMap.SimpleEntry<>(name, params));
    }

    public static class Event {
        public static final String ADD_TO_CART = "add_to_cart";
        public static final String CAMPAIGN_DETAILS = "campaign_details";
        public static final String PURCHASE = "purchase";
        public static final String VIEW_SEARCH_RESULTS = "view_search_results";
    }

    public static class Param {
        public static final String AFFILIATION = "affiliation";
        public static final String CURRENCY = "currency";
        public static final String INDEX = "index";
        public static final String ITEMS = "items";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_LIST_NAME = "item_list_name";
        public static final String ITEM_NAME = "item_name";
        public static final String PRICE = "price";
        public static final String QUANTITY = "quantity";
        public static final String VALUE = "value";
    }
}
