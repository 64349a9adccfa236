/*
 * Shows one ad image as a full-screen translucent dialog, scaled to fit the screen, with a close
 * button in the top-left corner. The image is downloaded while the page is constructed, but the
 * layout and click handlers are built only when show is called. Tapping the image opens its link
 * or store page, reports a click and dismisses; every dismissal reports a close to the listener.
 */
package com.games.gp.sdks.ad.channel.mobigame;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.games.gp.sdks.GlobalHelper;
import com.games.gp.sdks.ImageDownloader;
import com.games.gp.sdks.Logger;
import com.games.gp.sdks.SDKDrawableUtil;
import com.games.gp.sdks.Utils;
import com.games.gp.sdks.ad.AdSDKApi;

public class MobiAdGamePage extends Dialog {

	private Context context = null;
	private ImageView ivClose = null;
	protected SDKDrawableUtil util = null;
	private RelativeLayout root = null;
	private ImageView ivBackground = null;
	private Bitmap bmBackground = null;
	private int RL_WP = RelativeLayout.LayoutParams.WRAP_CONTENT;
	private int width;
	private int height;
	private DisplayMetrics dm = null;
	private MobiGameAdItem mData;
	/**
	 * Each constructor call overwrites this with the newest page; nothing here clears it.
	 */
	public static MobiAdGamePage Instance;
	private MobiGame.MobiAdListener mListener;

	public MobiAdGamePage(Context context, MobiGameAdItem _data,
			MobiGame.MobiAdListener _listener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mData = _data;
		Instance = this;
		mListener = _listener;
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		util = SDKDrawableUtil.getInstance(context);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// The bitmap is fetched while the constructor runs; if it comes back null, initUI throws
		// inside show and the dialog dismisses itself.
		bmBackground = new ImageDownloader(context).getAdPic(mData.imageUrl);
	}

	@Override
	public void show() {
		// The dialog is shown first so its window exists before the background and content view
		// are set on it.
		super.show();
		try {
			this.getWindow().setBackgroundDrawable(
					util.getDrawable("assets/adImg/translate.png"));
			initUI();
			setFunction();
		} catch (Exception e) {
			e.printStackTrace();
			// The listener is registered before dismiss so that a failed setup still reports
			// OnAdClose.
			setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (mListener != null) {
						mListener.OnAdClose();
					}
				}
			});
			dismiss();
		}
	}

	private void initUI() {
		float scale;
		// The smaller ratio is used so the whole image fits with its aspect kept: on a 1920x1080
		// screen an 800x600 image gives ax 2.4 and ay 1.8, so scale is 1.8 and the size is
		// 1440x1080.
		float ax = dm.widthPixels * 1f / bmBackground.getWidth();
		float ay = dm.heightPixels * 1f / bmBackground.getHeight();
		if (ax > ay) {
			scale = ay;
		} else {
			scale = ax;
		}
		width = (int) (bmBackground.getWidth() * scale);
		height = (int) (bmBackground.getHeight() * scale);

		Logger.d("bmBackground.getWidth()==" + bmBackground.getWidth());
		Logger.d("bmBackground.getHeight()==" + bmBackground.getHeight());
		Logger.d("width==" + width);
		Logger.d("height==" + height);
		Logger.d("scale==" + scale);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				width, height);

		root = new RelativeLayout(context);
		root.setBackgroundColor(Color.BLACK);
		root.setLayoutParams(param);

		ivBackground = new ImageView(context);
		RelativeLayout.LayoutParams ivBackgroundParam = new RelativeLayout.LayoutParams(
				width, height);
		ivBackgroundParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		ivBackground.setLayoutParams(ivBackgroundParam);
		ivBackground.setImageBitmap(bmBackground);

		ivClose = new ImageView(context);
		RelativeLayout.LayoutParams ivCloseParam = new RelativeLayout.LayoutParams(
				RL_WP, RL_WP);
		ivCloseParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		Drawable imgClose = util.getDrawable("assets/adImg/chacha.png");
		// These are the offsets of the image's top-left corner on screen plus 20 px; for the
		// example above, left is (1920-1440)/2+20=260 and top is 20.
		int left = (dm.widthPixels - width) / 2 + 20;
		int top = (dm.heightPixels - height) / 2 + 20;
		Logger.d("left:" + left);
		Logger.d("top:" + top);
		ivCloseParam.setMargins(left, top, 0, 0);
		ivClose.setLayoutParams(ivCloseParam);
		ivClose.setBackgroundDrawable(imgClose);

		RelativeLayout rlClose = new RelativeLayout(context);
		int closeWidth;
		// The square tap area is a sixth of the height in landscape and an eighth of the width in
		// portrait, for example 1080/6=180 px.
		if (dm.widthPixels > dm.heightPixels) {
			closeWidth = dm.heightPixels / 6;
		} else {
			closeWidth = dm.widthPixels / 8;
		}
		RelativeLayout.LayoutParams rlCloseParam = new RelativeLayout.LayoutParams(closeWidth, closeWidth);
		rlCloseParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlCloseParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlClose.setLayoutParams(rlCloseParam);
		rlClose.addView(ivClose);
		// A tap anywhere in the square dismisses, not only a tap on the icon, and the dismiss
		// listener then reports the close.
		rlClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobiAdGamePage.this.dismiss();
			}
		});

		root.addView(ivBackground);
		root.addView(rlClose);

		this.setContentView(root);
	}

	private void setFunction() {
		// This replaces any earlier dismiss listener, so every dismissal, including one after a
		// click, calls OnAdClose.
		this.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mListener != null) {
					mListener.OnAdClose();
				}
			}
		});
		ivBackground.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					// The prefix of value picks the target: "http" opens a browser from the
					// current activity, "www" opens one from the SDK context, and anything else is
					// treated as a package id for a Play Store market link.
					if (mData.value.startsWith("http")) {
						Utils.callWebBrowser(
								GlobalHelper.getmCurrentActivity(),
								mData.value);
					} else if (mData.value.startsWith("www")) {
						Utils.callWebBrowser(AdSDKApi.GetContext(), mData.value);
					} else {
						Uri uri = Uri.parse("market://details?id="
								+ mData.value);
						Utils.startIntent(
								GlobalHelper.getmCurrentActivity(), uri,
								"com.android.vending");
					}
				} catch (Exception e) {
				}
				// The click is reported even if opening the target threw, and the dismiss that
				// follows adds OnAdClose, so a tap yields OnAdClick and then OnAdClose.
				if (mListener != null) {
					mListener.OnAdClick();
				}

				MobiAdGamePage.this.dismiss();
			}
		});
	}
}
