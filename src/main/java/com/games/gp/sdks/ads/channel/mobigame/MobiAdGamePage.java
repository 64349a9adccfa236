/*
 * Shows a full-screen dialog holding one ad image, scaled to fit the screen, with a tappable close
 * box in its top-left corner. The constructor records screen metrics and loads the bitmap. show
 * then builds the views and wires the listeners. Tapping the image opens a web page or a store
 * listing, reports a click and dismisses the dialog. Every dismissal after successful setup, and
 * any setup failure, reports OnAdClose to the listener.
 */
package com.games.gp.sdks.ads.channel.mobigame;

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

import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.ImageDownloader;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.SDKDrawableUtil;
import com.games.gp.sdks.utils.Utils;

public class MobiAdGamePage extends Dialog {
	/**
	 * Points at the most recently constructed page; each constructor overwrites it.
	 */
	public static MobiAdGamePage Instance = null;
	private Context context = null;
	private MobiGameAdItem mData = null;

	private ImageView ivClose = null;
	protected SDKDrawableUtil util = null;

	private RelativeLayout root = null;
	private ImageView ivBackground = null;
	private Bitmap bmBackground = null;
	/**
	 * Scaled image size in pixels, set by initUI.
	 */
	private int width, height;
	private int RL_WP = RelativeLayout.LayoutParams.WRAP_CONTENT;

	private MobiGame.MobiAdListener mListener = null;

	private DisplayMetrics dm = null;

	public MobiAdGamePage(Context context, MobiGameAdItem _data,
			MobiGame.MobiAdListener _listener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mData = _data;
		Instance = this;
		mListener = _listener;
		init(context);
	}

	private void init(Context _context) {
		this.context = _context;

		util = SDKDrawableUtil.getInstance(_context);

		WindowManager wm = (WindowManager) _context
				.getSystemService(Context.WINDOW_SERVICE);
		dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);

		// Fetched at construction. initUI reads its size, so a null result fails inside show's try
		// block.
		bmBackground = new ImageDownloader(_context).getAdPic(mData.imageUrl);
	}

	@Override
	public void show() {
		// The window is shown first and given its background and content afterwards.
		super.show();

		try {
			getWindow().setBackgroundDrawable(
					util.getDrawable("assets/adImg/translate.png"));
			initUI();
			setFunction();
		} catch (Exception e) {
			e.printStackTrace();
			this.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (mListener != null) {
						mListener.OnAdClose();
					}
				}
			});
			this.dismiss();
		}
	}

	private void initUI() {
		// fit the ad image inside the screen while keeping its aspect ratio
		float scaleWidth = dm.widthPixels * 1.0f / bmBackground.getWidth();
		float scaleHeight = dm.heightPixels * 1.0f / bmBackground.getHeight();
		// Takes the smaller factor so both sides fit. With a 1080x1920 screen and a 540x1200
		// image, scaleWidth is 2.0 and scaleHeight is 1.6, so scale is 1.6 and the image becomes
		// 864x1920.
		float scale = scaleWidth > scaleHeight ? scaleHeight : scaleWidth;

		width = (int) (bmBackground.getWidth() * scale);
		height = (int) (bmBackground.getHeight() * scale);

		Logger.d("bmBackground.getWidth()==" + bmBackground.getWidth());
		Logger.d("bmBackground.getHeight()==" + bmBackground.getHeight());
		Logger.d("width==" + width);
		Logger.d("height==" + height);
		Logger.d("scale==" + scale);

		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, height);
		root = new RelativeLayout(context);
		root.setBackgroundColor(Color.BLACK);
		root.setLayoutParams(param);

		ivBackground = new ImageView(context);
		RelativeLayout.LayoutParams ivBackgroundParam = new RelativeLayout.LayoutParams(width, height);
		ivBackgroundParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		ivBackground.setLayoutParams(ivBackgroundParam);
		ivBackground.setImageBitmap(bmBackground);

		ivClose = new ImageView(context);
		RelativeLayout.LayoutParams ivCloseParam = new RelativeLayout.LayoutParams(RL_WP, RL_WP);
		ivCloseParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		Drawable imgClose = util.getDrawable("assets/adImg/chacha.png");

		// Offset of the scaled image from the screen edge plus 20 pixels. In the example above,
		// left is (1080-864)/2+20 = 128 and top is 20.
		int left = (dm.widthPixels - width) / 2 + 20;
		int top = (dm.heightPixels - height) / 2 + 20;

		Logger.d("left:" + left);
		Logger.d("top:" + top);

		ivCloseParam.setMargins(left, top, 0, 0);
		ivClose.setLayoutParams(ivCloseParam);
		ivClose.setBackgroundDrawable(imgClose);

		RelativeLayout rlClose = new RelativeLayout(context);
		// Square tap area: one sixth of the height in landscape, one eighth of the width
		// otherwise, for example 135 on a 1080x1920 screen.
		int rlCloseWidth = dm.widthPixels > dm.heightPixels ? dm.heightPixels / 6
				: dm.widthPixels / 8;
		RelativeLayout.LayoutParams rlCloseParam = new RelativeLayout.LayoutParams(rlCloseWidth, rlCloseWidth);
		rlCloseParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlCloseParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlClose.setLayoutParams(rlCloseParam);
		rlClose.addView(ivClose);
		// The whole square takes the tap, not just the icon. Its dismiss fires the listener set in
		// setFunction, which reports OnAdClose.
		rlClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobiAdGamePage.this.dismiss();
			}
		});

		root.addView(ivBackground);
		root.addView(rlClose);

		setContentView(root);
	}

	private void setFunction() {
		// Covers every dismissal after setup, including the close box and image taps.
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
					// Values starting with "http" (which includes https) or "www" open a browser.
					// Anything else is treated as a package id and passed to Utils.startIntent as
					// a market URI with "com.android.vending".
					if (mData.value.startsWith("http")) {
						Utils.callWebBrowser(GlobalHelper.getmCurrentActivity(), mData.value);
					} else if (mData.value.startsWith("www")) {
						Utils.callWebBrowser(GlobalHelper.getmCurrentActivity(), mData.value);
					} else {
						Uri uri = Uri.parse("market://details?id="
								+ mData.value);
						Utils.startIntent(GlobalHelper.getmCurrentActivity(), uri, "com.android.vending");
					}
				} catch (Exception ex) {

				}
				// Runs even if opening failed, since exceptions above are swallowed. A tap
				// therefore reports OnAdClick, and then OnAdClose through the dismiss below.
				if (mListener != null) {
					mListener.OnAdClick();
				}
				MobiAdGamePage.this.dismiss();
			}
		});
	}

}
