package com.games.gp.sdks.google;

import android.app.Activity;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.utils.GlobalHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

class GoogleFunc {

    static boolean isHaveGoogleService() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(GlobalHelper.getmCurrentActivity()) == ConnectionResult.SUCCESS;
    }

    /**
     * Reports true once the Play review flow has run; a failed request or launch reports false.
     */
    static void showGoogleReviewPage(final Action<Boolean> callback) {
        final Activity act = GlobalHelper.getmCurrentActivity();
        final ReviewManager manager = ReviewManagerFactory.create(act);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                callback.onResult(false);
                return;
            }
            manager.launchReviewFlow(act, task.getResult()).addOnCompleteListener(flow -> callback.onResult(flow.isSuccessful()));
        });
    }
}
