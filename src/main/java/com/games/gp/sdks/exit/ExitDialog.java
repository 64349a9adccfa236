/*
 * Builds a full-screen black exit prompt around a promotional image and reports exit_show,
 * exit_click and exit_more events to ADNet on background threads. The constructor stores the item
 * and bitmap, builds the view tree in InitUI, then sends the show event. Tapping the image hands
 * the item to ExitPushManager.OnClick, "More games" opens a web page dialog, "Yes" ends the
 * process, and Cancel or the close icon dismisses the dialog, which also recycles the bitmap.
 * Landscape and portrait screens get different image sizing and different bottom-bar layouts.
 */
package com.games.gp.sdks.exit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.SDKDrawableUtil;
import com.games.gp.sdks.URLConfig;
import com.games.gp.sdks.utils.Utils;
import com.games.gp.sdks.ui.UIHelper;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.ads.net.ADNet;

public class ExitDialog extends Dialog {
	private Context mContext;
	private DisplayMetrics mDisplayMetrics;
	private ExitPushItem mItem ;
	/**
	 * Recycled and cleared in dismiss, so the dialog takes ownership of this bitmap and no other
	 * code should draw it after the dialog closes.
	 */
	private Bitmap mBitmap;

	public ExitDialog(Context context, ExitPushItem item,Bitmap _imageBit) {
		super(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mContext = context;
		mItem = item;
		mDisplayMetrics = context.getResources().getDisplayMetrics();
		mBitmap = _imageBit;
		// mBitmap must be non-null here because InitUI reads its width and height to size the
		// image area.
		InitUI();

		new Thread(new Runnable(){
			@Override
			public void run() {
				// 发送退出
				String pkgName = mItem.linkUrl;
				// Only the part of linkUrl before the first '&' is reported, e.g.
				// "com.foo.game&ref=x" sends "com.foo.game"; a link with no '&' is sent whole.
				if (pkgName.contains("&")) {
					pkgName = pkgName.substring(0,pkgName.indexOf("&"));
				}
				// Runs off the UI thread; the returned string is only logged.
				String res = ADNet.getInstance().SendAdResult("exit_show",PushType.Null,0,pkgName,"");
				Logger.i("send exit_show result : " + res);
			}
		}).start();
	}

	protected boolean isHorizontal() {
		// A square screen counts as portrait, since equal sides fail the strict comparison.
		return mDisplayMetrics.widthPixels > mDisplayMetrics.heightPixels;
	}

	@Override
	public void dismiss() {
		// The bitmap is recycled only after the window is gone; nulling the field makes a second
		// dismiss skip the recycle.
		super.dismiss();

		if(mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}

	public void setBlueDrawable(View view) {
		Utils.setViewColorDrawable(view,Color.BLUE);
	}

	public void setGrayDrawable(View view) {
		Utils.setViewColorDrawable(view,Color.GRAY);
	}

	private void InitUI() {
		RelativeLayout rl = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams rlparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rl.setBackgroundColor(Color.BLACK);
		rl.setLayoutParams(rlparam);

		RelativeLayout rlTop = new RelativeLayout(mContext);
		// Ids 1 to 3 let the RelativeLayout rules refer to sibling rows: the top row sits above id
		// 2 and the bottom bar below it, so the title and buttons fill the space around the
		// centered image.
		rlTop.setId(1);
		RelativeLayout.LayoutParams rlTopParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlTopParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlTopParam.addRule(RelativeLayout.ABOVE, 2);
		rlTop.setLayoutParams(rlTopParam);
		rl.addView(rlTop);

		RelativeLayout rlCenter = new RelativeLayout(mContext);
		rlCenter.setId(2);
		RelativeLayout.LayoutParams rlCenterParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlCenterParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlCenter.setLayoutParams(rlCenterParam);
		rl.addView(rlCenter);

		if (isHorizontal()) {
			// Landscape fixes the height as a share of screen height and derives width from the
			// bitmap's aspect ratio; e.g. a 1080-pixel-tall screen gives height 749 after
			// truncation, and a 600x400 bitmap gives scale 1.8725 and width 1123.
			float height_scale = 0.69444444f;
			int height = (int) (mDisplayMetrics.heightPixels * height_scale);
			Logger.d("densityDpi:" + mDisplayMetrics.densityDpi);
			Logger.d("density:" + mDisplayMetrics.density);
			Logger.d("scaledDensity:" + mDisplayMetrics.scaledDensity);
			Logger.d("xdpi:" + mDisplayMetrics.xdpi);
			Logger.d("ydpi:"+ mDisplayMetrics.ydpi);

			float widthScale =  height* 1.0f / mBitmap.getHeight();
			int width = (int)(widthScale *  mBitmap.getWidth());

			rlCenterParam.width = width;
			rlCenterParam.height = height;

		} else {
			// Portrait fixes the width as a share of screen width and derives height from the
			// aspect ratio; e.g. a 1080-pixel-wide screen gives width 960, and a 600x400 bitmap
			// gives scale 1.6 and height 640.
			float width_scale = 0.8888889f;
			int width = (int) (mDisplayMetrics.widthPixels * width_scale);
			float img_scale = width * 1.0f / mBitmap.getWidth();
			int height = (int) (mBitmap.getHeight() * img_scale);
			rlCenterParam.width = width;
			rlCenterParam.height = height;
		}

		LinearLayout rlBottom = new LinearLayout(mContext);
		rlBottom.setGravity(Gravity.CENTER_VERTICAL);
		rlBottom.setOrientation(LinearLayout.HORIZONTAL);
		// The weights of the children add up to this sum: landscape is spacer 1.6, Yes 0.7, More
		// 1.4, Cancel 0.7, spacer 1.6, and portrait is Yes 2 and More 4.
		rlBottom.setWeightSum(6.0f);
		rlBottom.setId(3);
		rlBottom.setPadding(25, 8, 25, 8);
		RelativeLayout.LayoutParams rlBottomParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlBottomParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlBottomParam.addRule(RelativeLayout.BELOW, 2);
		rlBottom.setLayoutParams(rlBottomParam);
		rl.addView(rlBottom);

		TextView txtTitle = new TextView(mContext);
		txtTitle.setText("Are you sure to exit?");
		txtTitle.setTextColor(Color.WHITE);
		txtTitle.setTextSize(24.0f);
		RelativeLayout.LayoutParams tvTitleParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvTitleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		txtTitle.setLayoutParams(tvTitleParam);
		rlTop.addView(txtTitle);

		ImageView imgMain = new ImageView(mContext);
		RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		imgMain.setLayoutParams(imageParam);
		imgMain.setImageBitmap(mBitmap);
		rlCenter.addView(imgMain);
		imgMain.setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same link trimming as the show report, sent as exit_click before the
						// manager opens the target.
						new Thread(new Runnable(){
							@Override
							public void run() {
								// 发送退出
								String pkgName = mItem.linkUrl;
								if (pkgName.contains("&")) {
									pkgName = pkgName.substring(0,pkgName.indexOf("&"));
								}
								String res = ADNet.getInstance().SendAdResult("exit_click",PushType.Null,0,pkgName,"");
								Logger.i("send click result : " + res);
							}
						}).start();
						// Opens the promoted link in a browser or the store; the dialog itself
						// stays open.
						ExitPushManager.getInstance().OnClick(mItem);
					}
				}
		);

		Button btnMore = new Button(mContext);
		btnMore.setText("More games");
		setBlueDrawable(btnMore);

		LinearLayout.LayoutParams btnMoreParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		btnMore.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 发送退出
				new Thread(new Runnable(){
					@Override
					public void run() {
						String res = ADNet.getInstance().SendAdResult("exit_more",PushType.Null,0,"","");
						Logger.i("send exit_more result : " + res);
					}
				}).start();

				// Opens the share page from URLConfig in a web view dialog on top of this one.
				UIHelper.showWebViewByDialog(URLConfig.getH5ShareUrl(), null);
			}
		});

		Button btnConfirmExit = new Button(mContext);
		btnConfirmExit.setTextColor(Color.WHITE);
		btnConfirmExit.setText("Yes");

		LinearLayout.LayoutParams btnConfirmExitParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Landscape centers gray Yes and Cancel buttons between two empty spacers; portrait
		// instead puts a close icon on the image and shows Yes as plain underlined text.
		if (isHorizontal()) {
			RelativeLayout rlEmpLeft = new RelativeLayout(mContext);
			LinearLayout.LayoutParams rlEmpLeftParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rlEmpLeftParam.weight = 1.6f;
			rlEmpLeft.setLayoutParams(rlEmpLeftParam);
			rlBottom.addView(rlEmpLeft);

			setGrayDrawable(btnConfirmExit);

			btnMoreParam.weight = 1.4f;
			btnConfirmExitParam.weight = 0.7f;

			btnMoreParam.setMargins(12, 0, 12, 0);

		} else {

			ImageView imgClose = new ImageView(mContext);
			RelativeLayout.LayoutParams imgCloseParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			imgClose.setLayoutParams(imgCloseParam);
			// The margins and rules are set after setLayoutParams, but on the same params object,
			// so they still apply.
			imgCloseParam.setMargins(8, 8, 8, 8);
			imgCloseParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			imgCloseParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			imgClose.setBackgroundDrawable(SDKDrawableUtil.getInstance(mContext).getDrawable(
					"assets/ad/shell_close.png"));
			rlCenter.addView(imgClose);

			imgClose.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			// A transparent background plus an underline flag make this button look like a text
			// link.
			btnConfirmExit.setBackgroundColor(Color.TRANSPARENT);
			btnConfirmExit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

			btnMoreParam.weight = 4f;
			btnConfirmExitParam.weight = 2f;
		}

		btnConfirmExit.setLayoutParams(btnConfirmExitParam);
		// Add order fixes left-to-right order in the bar: spacer, Yes, More games, Cancel, spacer
		// in landscape.
		rlBottom.addView(btnConfirmExit);

		btnMore.setLayoutParams(btnMoreParam);
		rlBottom.addView(btnMore);

		btnConfirmExit.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ends the whole process at once, without dismissing this dialog or finishing any
				// activity.
				System.exit(0);
			}
		});

		if (isHorizontal()) {
			Button btnCancel = new Button(mContext);
			btnCancel.setText("Cancel");
			LinearLayout.LayoutParams btnCancelParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			btnCancelParam.weight = 0.7f;
			btnCancel.setLayoutParams(btnCancelParam);
			setGrayDrawable(btnCancel);
			btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			rlBottom.addView(btnCancel);

			RelativeLayout rlEmpRight = new RelativeLayout(mContext);
			LinearLayout.LayoutParams rlEmpRightParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rlEmpRightParam.weight = 1.6f;
			rlEmpRight.setLayoutParams(rlEmpRightParam);
			rlBottom.addView(rlEmpRight);
		}

		// Set last, after all children and rules are in place.
		setContentView(rl);
	}
}
