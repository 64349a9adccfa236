/*
 * Parses a JSON config into a version string and two lists of resource entries, each entry holding
 * a url, an md5 and an integer type. The static tLa(String) builds an nF from text, calling the
 * nested nF_2.nF(JSONObject) for each element of the "resources" array and sorting the results by
 * type. The getters then expose what was stored, and the setters let the same holder be filled by
 * hand.
 */
package com.bytedance.sdk.openadsdk.xz.tLa;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class nF {

    private String nF_4;
    private List<nF_2> jeH;
    private List<nF_2> tLa;

    public void nF(String version) {
        this.nF_4 = version;
    }

    /**
     * Stores the type-1 list in field tLa; the getter tLa() returns it.
     */
    public void nF(List<nF_2> requiredRes) {
        this.tLa = requiredRes;
    }

    /**
     * Stores the type-2 list in field jeH; the getter jeH() returns it. When the parser fills it,
     * the list holds at most 10 entries.
     */
    public void tLa(List<nF_2> optionalRes) {
        this.jeH = optionalRes;
    }

    public String nF() {
        return nF_4;
    }

    public List<nF_2> tLa() {
        return tLa;
    }

    public List<nF_2> jeH() {
        return jeH;
    }

    /**
     * Returns null for null or empty text, or for text that is not a JSON object. Otherwise it
     * returns an instance whose two lists are non-null but may be empty. A missing "version"
     * becomes the empty string through optString.
     */
    public static nF tLa(String json) {
        if(TextUtils.isEmpty(json)){
            return null;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
        nF configInfo = new nF();
        configInfo.nF(jsonObject.optString("version"));
        JSONArray assets = jsonObject.optJSONArray("resources");
        List<nF_2> requiredResources = new ArrayList<>();
        List<nF_2> advancedResources = new ArrayList<nF_2>();
        if (assets != null && assets.length() > 0) {
            for (int i = 0; i < assets.length(); i++) {
                // optJSONObject yields null for an element that is not an object, and nF_2.nF
                // turns that into null, so the element is skipped. Entries of any type other than
                // 1 or 2 are dropped, including 0 from a missing "type".
                nF_2 item = nF_2.nF(assets.optJSONObject(i));
                if (item != null) {
                    // type 1 and type 2 go to separate lists; at most 10 of type 2 are kept
                    if (item.jeH == 1) {
                        requiredResources.add(item);
                    } else if (item.jeH == 2) {
                        if (advancedResources.size() < 10) {
                            advancedResources.add(item);
                        }
                    }
                }
            }
        }
        configInfo.nF(requiredResources);
        configInfo.tLa(advancedResources);
        return configInfo;
    }

    public static class nF_2 {

        private String nF;

        private String tLa;

        private int jeH;

        /**
         * The opt* calls supply defaults, so missing keys give "" for url and md5 and 0 for type.
         */
        public static nF_2 nF(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            nF_2 item = new nF_2();
            item.nF = jsonObject.optString("url");
            item.tLa = jsonObject.optString("md5");
            item.jeH = jsonObject.optInt("type");
            return item;
        }

        public String nF() {
            return nF;
        }

        /**
         * Two items are equal when url and md5 are both non-null and match. An item with a null
         * url or md5 is unequal to every nF_2, itself included. Any object that is not an nF_2
         * falls back to identity comparison.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof nF_2) {
                return (nF != null && nF.equals(((nF_2) obj).nF)
                        && tLa != null && tLa.equals(((nF_2) obj).tLa));
            }
            return super.equals(obj);
        }
    }
}
