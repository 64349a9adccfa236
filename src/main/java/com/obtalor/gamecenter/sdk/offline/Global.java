package com.obtalor.gamecenter.sdk.offline;

import android.app.Activity;

public class Global {
    public static Activity gameContext = null;
}
