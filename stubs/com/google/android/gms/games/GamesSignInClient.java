// Stand-in for Play Games services v2 (not the vendor's code).
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {
    GamesSignInClient() {}

    public Task<AuthenticationResult> isAuthenticated() { return Tasks.forResult(new AuthenticationResult(PlayGames.failure == null)); }

    public Task<AuthenticationResult> signIn() { return isAuthenticated(); }
}
