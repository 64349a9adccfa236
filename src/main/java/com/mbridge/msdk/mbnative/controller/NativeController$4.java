/*
 * Image load listener tied to a NativeController whose success and failure callbacks both do
 * nothing, so a loaded bitmap or a load error is simply ignored.
 */
package com.mbridge.msdk.mbnative.controller;

import android.graphics.Bitmap;
import com.mbridge.msdk.foundation.same.image.ImageLoadListener;

final class NativeController$4 implements ImageLoadListener {
    final /* synthetic */ NativeController this$0;

    NativeController$4(NativeController this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onSuccessLoad(Bitmap bitmap, String s) {
    }

    @Override
    public final void onFailedLoad(String s, String s1) {
    }
}
