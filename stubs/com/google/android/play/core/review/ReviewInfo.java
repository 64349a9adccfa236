// Stand-in for Play Core In-App Review (not the vendor's code).
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {}
}
