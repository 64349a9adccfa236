// Stand-in base for the ad SDKs' banner views (not any vendor's code): a FrameLayout that loads and reports once shown.
package com.standin.ads;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class StandInBanner extends FrameLayout {
    private boolean loaded, shown;

    protected StandInBanner(Context context) {
        super(context);
    }

    protected void startLoad(final String unit) {
        AdControl.post(() -> {
            loaded = !AdControl.fails(unit);
            onLoadResult(loaded);
            showIfReady();
        });
    }

    protected abstract void onLoadResult(boolean ok);

    protected void onShown() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showIfReady();
    }

    private void showIfReady() {
        if (loaded && !shown && isAttachedToWindow()) {
            shown = true;
            onShown();
        }
    }
}
