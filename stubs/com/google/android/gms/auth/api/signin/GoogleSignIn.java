// Stand-in for Google Sign-In (not the vendor's code): answers as the device's player (id from the Android id) unless a test sets a failure.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {
    // Test control: when set, sign-in fails with this message.
    public static volatile String failure;
    static volatile GoogleSignInAccount last;
    private static Context context;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        context = activity.getApplicationContext();
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) { return last; }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (failure != null) return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, failure)));
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        last = new GoogleSignInAccount(id == null ? "0" : id);
        return Tasks.forResult(last);
    }
}
