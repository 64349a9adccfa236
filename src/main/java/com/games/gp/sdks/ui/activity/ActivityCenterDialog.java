/*
 * Shows a fullscreen translucent panel of activity banners, one clickable image per entry.
 * Landscape screens get a horizontal strip and portrait screens a vertical list. show() builds the
 * views, wires the close button, then starts a background thread that downloads each banner image.
 * Results come back to the UI thread through a Handler, which fills the matching ImageView by
 * index and hides the loading spinner once every image has arrived. Tapping a banner finds its
 * entry through the view id and, for type 0, passes the entry's id to activityPage.
 */
package com.games.gp.sdks.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.games.gp.sdks.ui.BaseDialog;
import com.games.gp.sdks.utils.AnimationUtil;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.ImageDownloader;

import java.util.ArrayList;

public class ActivityCenterDialog extends BaseDialog implements View.OnClickListener{
	/**
	 * Copied from width and height only in the portrait branch.
	 */
	private int curWidth = 0;
	private int curHeight = 0;
	private ArrayList<ActivityCenter> activityCenters = null;
	/**
	 * Filled in the same order as activityCenters, so index i holds the image for entry i; the
	 * handler relies on this.
	 */
	private ArrayList<ImageView> imageList = new ArrayList<ImageView>();
	/**
	 * The type value that opens the activity page on click; any other type does nothing.
	 */
	private final static int url_type = 0;

	private ImageView ivClose = null;
	private ImageView ivLoading = null;
	private TextView tvLoading = null;
	private int activityCenterSize = 0;

	public ActivityCenterDialog(Context context, ArrayList<ActivityCenter> activityCenters) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		this.activityCenters =activityCenters;
		// activityCenters must be non-null, since its size is read here at construction.
		activityCenterSize = activityCenters.size();
	}

	@Override
	public void show() {
		super.show();
		initView();
		setFunction();
		// Order matters: initView creates ivClose, imageList and the loading views that
		// setFunction and the handler use, and loadPic starts only after imageList is filled, so
		// every index the handler receives already has an ImageView.
		loadPic();
	}

	private void initView() {
		getWindow().setBackgroundDrawable(util.getDrawable("assets/adImg/translate.png"));

		// width, height, scale, getWidth and util are not declared here and come from the base
		// dialog. A wider-than-tall screen picks this branch; for example 1920 by 1080 gives a
		// panel of 1680 by 810.
		if (width > height) {
			//横版
			RelativeLayout rlRoot = new RelativeLayout(context);
			rlRoot.setPadding(getWidth(40), getWidth(40), getWidth(40), getWidth(40));
			RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			rlRoot.setLayoutParams(rootParams);

			//活动中心布局
			RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(width*7/8, height*3/4);
			RelativeLayout rlLayout = new RelativeLayout(context);
			rlLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlLayout.setLayoutParams(rlLayoutParams);
			rlLayout.setBackgroundDrawable(util.getDrawable("assets/center/draw_activity_center_bg.png", scale));

			//关闭按钮
			ivClose = new ImageView(context);
			RelativeLayout.LayoutParams ivCloseParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ivCloseParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ivCloseParam.setMargins(0, getWidth(30), getWidth(30), 0);
			ivClose.setLayoutParams(ivCloseParam);
			ivClose.setImageDrawable(util.getDrawable("assets/mail/draw_mail_detail_close.png", scale));

			//活动中心滚动视图
			HorizontalScrollView scrollView = new HorizontalScrollView(context);
			scrollView.setVerticalScrollBarEnabled(false);
			scrollView.setHorizontalScrollBarEnabled(false);
			RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height*7/8);
			scrollViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// The strip starts a quarter of the screen height down and keeps 180 scaled units
			// clear on each side.
			scrollViewParams.setMargins(getWidth(180), height/4, getWidth(180), 0);
			scrollView.setLayoutParams(scrollViewParams);

			//滚动视图中的内容
			LinearLayout llContent = new LinearLayout(context);
			llContent.setGravity(Gravity.CENTER);
			llContent.setOrientation(LinearLayout.HORIZONTAL);
			RelativeLayout.LayoutParams llContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			llContent.setLayoutParams(llContentParams);

			for (int i = 0; i < activityCenterSize; i++) {
				LinearLayout layout = new LinearLayout(context);
				layout.setGravity(Gravity.CENTER);
				// The row's id is its index, which onClick uses to find the matching entry.
				layout.setId(i);
				layout.setOnClickListener(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layout.setLayoutParams(layoutParams);
				llContent.addView(layout);

				ImageView imageView = new ImageView(context);
				// Landscape banners are sized from both dimensions, height*3/5 wide and width/5
				// tall; for example 648 by 384 on a 1920 by 1080 screen.
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(height*3/5, width*1/5);
				imageView.setLayoutParams(imageParams);
				layout.addView(imageView);
				imageList.add(imageView);
			}

			//加载资源时的  图片 与 文字
			RelativeLayout rlLoading = new RelativeLayout(context);
			RelativeLayout.LayoutParams loadingarams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			loadingarams.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlLoading.setLayoutParams(loadingarams);

			ivLoading = new ImageView(context);
			// This id only ties tvLoading's RIGHT_OF rule to this image.
			ivLoading.setId(0x5010);
			RelativeLayout.LayoutParams ivLoadingParams = new RelativeLayout.LayoutParams(getWidth(100), getWidth(100));
			ivLoading.setImageDrawable(util.getDrawable("assets/adImg/ad_loading.png", scale));
			ivLoading.setLayoutParams(ivLoadingParams);

			tvLoading = new TextView(context);
			tvLoading.setText("正在拼命加载中.....");
			tvLoading.setTextColor(Color.WHITE);
			tvLoading.setTextSize(16);
			RelativeLayout.LayoutParams tvLoadingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			tvLoadingParams.addRule(RelativeLayout.CENTER_VERTICAL);
			tvLoadingParams.addRule(RelativeLayout.RIGHT_OF, 0x5010);
			tvLoading.setLayoutParams(tvLoadingParams);

			rlLoading.addView(ivLoading);
			rlLoading.addView(tvLoading);
			scrollView.addView(llContent);
			rlLayout.addView(scrollView);
			rlLayout.addView(ivClose);
			rlRoot.addView(rlLayout);
			// The loading group is added after the panel, so it is drawn on top, centered over the
			// screen.
			rlRoot.addView(rlLoading);

			setContentView(rlRoot);
			// Starts the loading image's rotation, which removeLoading or a failed download
			// clears.
			AnimationUtil.getInstance().rotateView(ivLoading, 0, 359, 4000, getWidth(100), getWidth(100), true);
		} else {

			//竖版
			curWidth = width;
			curHeight = height;
			RelativeLayout rlRoot = new RelativeLayout(context);
			rlRoot.setPadding(getWidth(40), getWidth(40), getWidth(40), getWidth(40));
			RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			rlRoot.setLayoutParams(rootParams);

			//活动中心布局
			RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(curWidth*7/8, curHeight-curWidth*1/4);
			RelativeLayout rlLayout = new RelativeLayout(context);
			rlLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlLayout.setLayoutParams(rlLayoutParams);
			rlLayout.setBackgroundDrawable(util.getDrawable("assets/center/draw_activity_center_bg.png", scale));

			//关闭按钮
			ivClose = new ImageView(context);
			RelativeLayout.LayoutParams ivCloseParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ivCloseParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ivCloseParam.setMargins(0, getWidth(30), getWidth(30), 0);
			ivClose.setLayoutParams(ivCloseParam);
			ivClose.setImageDrawable(util.getDrawable("assets/mail/draw_mail_detail_close.png", scale));

			//活动中心滚动视图
			ScrollView scrollView = new ScrollView(context);
			RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, curHeight*3/4);
			scrollViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// The list starts a quarter of the height down, less 100 scaled units, and is three
			// quarters of the height tall.
			scrollViewParams.setMargins(0, curHeight/4-getWidth(100), 0, getWidth(40));
			scrollView.setLayoutParams(scrollViewParams);

			//滚动视图中的内容
			LinearLayout llContent = new LinearLayout(context);
			llContent.setGravity(Gravity.CENTER);
			llContent.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout.LayoutParams llContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			llContent.setLayoutParams(llContentParams);

			for (int i = 0; i < activityCenterSize; i++) {
				LinearLayout layout = new LinearLayout(context);
				layout.setGravity(Gravity.CENTER);
				layout.setId(i);
				layout.setOnClickListener(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// A small top margin separates the stacked banners.
				layoutParams.setMargins(0, getWidth(10), 0, 0);
				layout.setLayoutParams(layoutParams);
				llContent.addView(layout);

				ImageView imageView = new ImageView(context);
				// Portrait banners are 4/5 of the width by 1/4 of the height; for example 864 by
				// 480 on 1080 by 1920.
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(curWidth*4/5, curHeight*1/4);
				imageView.setLayoutParams(imageParams);
				layout.addView(imageView);
				imageList.add(imageView);
			}

			//加载资源时的  图片 与 文字
			RelativeLayout rlLoading = new RelativeLayout(context);
			RelativeLayout.LayoutParams loadingarams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			loadingarams.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlLoading.setLayoutParams(loadingarams);

			ivLoading = new ImageView(context);
			ivLoading.setId(0x5010);
			RelativeLayout.LayoutParams ivLoadingParams = new RelativeLayout.LayoutParams(getWidth(100), getWidth(100));
			ivLoading.setImageDrawable(util.getDrawable("assets/adImg/ad_loading.png", scale));
			ivLoading.setLayoutParams(ivLoadingParams);

			tvLoading = new TextView(context);
			tvLoading.setText("正在拼命加载中.....");
			tvLoading.setTextColor(Color.WHITE);
			tvLoading.setTextSize(16);
			RelativeLayout.LayoutParams tvLoadingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			tvLoadingParams.addRule(RelativeLayout.CENTER_VERTICAL);
			tvLoadingParams.addRule(RelativeLayout.RIGHT_OF, 0x5010);
			tvLoading.setLayoutParams(tvLoadingParams);

			rlLoading.addView(ivLoading);
			rlLoading.addView(tvLoading);
			scrollView.addView(llContent);
			rlLayout.addView(scrollView);
			rlLayout.addView(ivClose);
			rlRoot.addView(rlLayout);
			rlRoot.addView(rlLoading);

			setContentView(rlRoot);
			AnimationUtil.getInstance().rotateView(ivLoading, 0, 359, 4000, getWidth(100), getWidth(100), true);
		}
	}

	private void loadPic(){
		// Created on the calling thread; only getPic runs on the worker thread.
		final ImageDownloader downloader = new ImageDownloader(GlobalHelper.getmCurrentActivity());

		new Thread(){
			public void run() {
				// Images are fetched one at a time in list order, and each result is posted as its
				// own message, so banners fill in as they arrive.
				for (int i = 0; i < activityCenterSize; i++) {
					Bitmap bitmap = downloader.getPic(activityCenters.get(i).getImageUrl());
					if (bitmap != null) {
						Message msg = new Message();
						msg.obj = bitmap;
						// arg1 carries the index, so the handler can pick the same position in
						// imageList.
						msg.arg1 = i;
						msg.what = LOAD_IMAGE_SUCCESS;
						mHandler.sendMessage(msg);
					} else{
						// A failure carries no index; the handler shows the error text on the
						// shared loading view and leaves every banner as it is.
						mHandler.sendEmptyMessage(LOAD_IMAGE_FAILED);
					}
				}
			};
		}.start();
	}
	private void setFunction() {
		ivClose.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}
	private static final int LOAD_IMAGE_SUCCESS = 1;
	private static final int LOAD_IMAGE_FAILED = 2;
	private int loadingSuccessNum = 0;

	/**
	 * Built with no Looper argument, so it binds to the thread that constructs the dialog; that
	 * thread must be the UI thread for the view updates below.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case LOAD_IMAGE_SUCCESS:
					Bitmap bitmap = (Bitmap) msg.obj;
					int index = msg.arg1;
					ImageView view = imageList.get(index);
					view.setImageBitmap(util.getBitmap(bitmap,scale));
					// Only successes count toward hiding the spinner.
					removeLoading();
					break;
				case LOAD_IMAGE_FAILED :
					tvLoading.setVisibility(View.VISIBLE);
					tvLoading.setText("加载资源图片失败");
					ivLoading.setImageDrawable(null);
					ivLoading.clearAnimation();
					break;
			}
		}

	};

	private void removeLoading () {
		loadingSuccessNum++;
		// The spinner hides once the success count reaches the number of banners; with three
		// entries, the third success clears it. A single failure keeps the count short, so the
		// failure text stays.
		if (loadingSuccessNum == imageList.size()) {
			tvLoading.setVisibility(View.GONE);
			ivLoading.setImageDrawable(null);
			ivLoading.clearAnimation();
		}
	}
	@Override
	public void onClick(View v) {
		try {
			int id = v.getId();
			// The view id is the row index set in initView; get throws on an index out of range,
			// and the catch absorbs that along with any error from the call below.
			ActivityCenter activity = activityCenters.get(id);
			if (activity != null) {
				switch (activity.getType()) {
					case url_type:
						// Passes the shared activity list and this entry's id; the dialog stays
						// open.
						GlobalHelper.getUserImpl().activityPage(GlobalHelper.activityList, activity.getId());
						break;

					default:
						break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
