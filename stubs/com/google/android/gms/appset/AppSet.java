// Stand-in for Play services App Set (not the vendor's code): an app-scoped id made from the package name.
package com.google.android.gms.appset;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AppSet {
    public static AppSetIdClient getClient(Context context) {
        String id = UUID.nameUUIDFromBytes(context.getPackageName().getBytes(StandardCharsets.UTF_8)).toString();
        return () -> Tasks.forResult(new AppSetIdInfo(id, AppSetIdInfo.SCOPE_APP));
    }
}
