// Stand-in for Play Games services v2 (not the vendor's code).
package com.google.android.gms.games;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
    private final Context context;

    PlayersClient(Context context) { this.context = context; }

    public Task<Player> getCurrentPlayer() {
        String failure = PlayGames.failure;
        if (failure != null) return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, failure)));
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Tasks.forResult(new Player("g" + (id == null ? "0" : id)));
    }
}
