package com.games.gp.sdks.archive;

import android.content.Context;

import com.games.gp.sdks.utils.Logger;

public class ArchiveAPI {
    public static void uploadArchive(Context context, String packList) {
        Logger.i("uploadArchive " + packList);
    }
}
