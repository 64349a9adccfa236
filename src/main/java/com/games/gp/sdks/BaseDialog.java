/*
 * Base dialog that drops the title bar and sorts the screen into one of three size tiers by its
 * shorter side, so subclasses can shrink design pixel sizes. The constructor stores the context
 * and a drawable helper, then calc reads the display metrics once and sets width, height and
 * scale. adapterWidth and getWidth later reuse the stored width and height to pick the same tier.
 */
package com.games.gp.sdks;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.games.gp.sdks.utils.SDKDrawableUtil;
import com.games.gp.sdks.utils.Sysgetter;

@SuppressLint("InflateParams")
public class BaseDialog extends Dialog{
	
	protected static final int LL_MP = LayoutParams.MATCH_PARENT;
	protected static final int LL_WP = LayoutParams.WRAP_CONTENT;
	protected static final int RL_MP = RelativeLayout.LayoutParams.MATCH_PARENT;
	protected static final int RL_WP = RelativeLayout.LayoutParams.WRAP_CONTENT;
	
	protected int width;
	protected int height;
	/**
	 * Ratio for the tier chosen in calc: 1, 0.7 or 0.4. These are the factors adapterWidth uses,
	 * while getWidth uses 1, 0.6 and 0.5 instead.
	 */
	protected float scale;
	protected SDKDrawableUtil util=null;
	protected DisplayMetrics dm = null;
	protected Context context;
	
	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		util=SDKDrawableUtil.getInstance(context);
		// A window feature must be requested before any content is set, so this is done in the
		// constructor and not in subclasses after layout.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		calc();
	}
	
	private void calc() {
        dm = Sysgetter.getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;

        // The tier depends on the shorter side, so rotating the screen does not change it:
        // 1080x1920 uses 1080 in either orientation and gets scale 1.
        if (width < height) {
            if (width >= 1000) {
                scale = 1;
            } else if (width >= 720 && width < 1000) {
                scale = 0.7f;
            } else {
                scale = 0.4f;
            }
        } else {
            if (height >= 1000) {
                scale = 1;
            } else if (height >= 720 && height < 1000) {
                scale = 0.7f;
            } else {
                scale = 0.4f;
            }
        }
	}

	/**
	 * Integer math, multiplying before dividing. For example, w=300 on a 720-wide portrait screen
	 * gives 300*7/10 = 210, and a short side under 720 gives 300*4/10 = 120.
	 */
	protected int adapterWidth(int w){
		if(width<height){
            if (width >= 1000) {
                return w;
            } else if (width >= 720 && width < 1000) {
                return w*7/10;
            } else {
                return w*4/10;
            }
		}else{
            if (height >= 1000) {
                return w;
            } else if (height >= 720 && height < 1000) {
                return w*7/10;
            } else {
                return w*4/10;
            }
		}
	}

    /**
     * Same tiers as adapterWidth but with 6/10 and 5/10 factors. For example, value=300 with an
     * 800-pixel short side gives 180, and with a 600-pixel short side gives 150.
     */
    protected int getWidth(int value) {
        if (width < height) {
            if (width >= 1000) {
                return value;
            } else if (width >= 720 && width < 1000) {
                return value * 6 / 10;
            } else {
                return value * 5 / 10;
            }
        } else {
            if (height >= 1000) {
                return value;
            } else if (height >= 720 && height < 1000) {
                return value * 6 / 10;
            } else {
                return value * 5 / 10;
            }
        }
    }
	
}
