/*
 * Base for platform hooks: initialize does nothing, exitGame returns false, and getCountryCode
 * returns the default locale's country code.
 */
package com.games.gp.sdks.plat;

import android.app.Activity;
import android.util.Log;

import java.util.Locale;

public abstract class IPlat
{
    public void    initialize(Activity activity){};
    public boolean exitGame(Activity activity){return false;};

    public String  getCountryCode(){
        Locale l = Locale.getDefault();
        Log.i("Unity", "IPlat getCountryCode: " + l.getCountry());
        return l.getCountry();
    };
}
