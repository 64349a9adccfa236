// Stand-in for the outside helper com.zxx.get.AdInfo (not its code), written from its one caller: logs the app it ran for.
package com.zxx.get;

import android.content.Context;
import android.util.Log;

public class AdInfo {
    public static void run(Context context) { Log.i("AdInfo", "run " + context.getPackageName()); }
}
