// Stand-in for Play Core In-App Review (not the vendor's code): the review flow completes.
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) { return new ReviewManager(); }
}
