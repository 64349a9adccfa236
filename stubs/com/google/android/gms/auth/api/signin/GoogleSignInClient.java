// Stand-in for Google Sign-In (not the vendor's code): the sign-in intent's result comes back through the caller's onActivityResult.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    GoogleSignInClient() {}

    public Intent getSignInIntent() { return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN"); }

    public Task<Void> signOut() {
        GoogleSignIn.last = null;
        return Tasks.forResult(null);
    }
}
