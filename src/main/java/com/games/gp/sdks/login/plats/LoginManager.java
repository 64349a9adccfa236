/*
 * Creates and caches one ILogin per LoginPlat by reflection, loading the class named by the
 * constant from the impl package. It lists the implementations whose enable returns true, in enum
 * order.
 */
package com.games.gp.sdks.login.plats;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoginManager {
    private static HashMap<LoginPlat, ILogin> map = new HashMap<>();

    public static ILogin getImpl(LoginPlat plat) {
        if (map.containsKey(plat)) {
            return map.get(plat);
        }
        ILogin il = null;
        try {
            if(!TextUtils.isEmpty(plat.clsName)){
                il =  (ILogin) Class.forName("com.games.gp.sdks.login.plats.impl." + plat.clsName).newInstance();
            }
        } catch (Exception e) {
        }
        // The result is cached even when it is null. A constant with no class name, a missing
        // class or a failed instantiation is therefore not retried, and NULL always maps to null.
        map.put(plat, il);
        return il;
    }

    public static List<ILogin> getLoginTypes() {
        LoginPlat[] plats = LoginPlat.values();
        List<ILogin> types = new ArrayList<ILogin>();
        for (int i = 0; i < plats.length; i++) {
            ILogin login = getImpl(plats[i]);
            if (login != null && login.enable()) {
                types.add(login);
            }
        }
        return types;
    }
}
