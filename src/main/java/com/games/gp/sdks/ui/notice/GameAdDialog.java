/*
 * Shows a full-screen, translucent dialog that pages through a list of AdData entries in a
 * ViewPager. Notice entries become scrollable text pages, and every other entry becomes an image
 * page whose bitmap is downloaded on a background thread. show() runs a fixed sequence: it builds
 * the layout for the current orientation, attaches listeners, creates one page and one indicator
 * dot per entry, sets the adapter and then starts the downloads. Download results and timed page
 * changes reach the main thread through mHandler, which records each page's load state in status.
 * Tapping a page runs an action chosen by the entry's type, and dismiss() stops the auto-advance
 * scheduler.
 */
package com.games.gp.sdks.ui.notice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.ui.UIHelper;
import com.games.gp.sdks.ui.utils.UrlUtils;
import com.games.gp.sdks.utils.AnimationUtil;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.ImageDownloader;
import com.games.gp.sdks.utils.LocalizeUtil;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Res;
import com.games.gp.sdks.utils.SDKDrawableUtil;
import com.games.gp.sdks.utils.Utils;
import com.obtalor.sdk.base.SDKConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The constructor only reads resources and display size, so every view field stays null until
 * show() builds the layout.
 */
public class GameAdDialog extends Dialog {

	private Context context = null;
	private ViewPager viewPager = null;
	private ImageView ivClose = null;
	private ArrayList<AdData> dataList = null; // 广告集合
	protected SDKDrawableUtil util = null; // 处理drawable的工具
	private RelativeLayout root = null; // 根布局
	private TextView tvTitle = null;
	private LinearLayout llPoint = null;
	private ImageView ivLoading = null;
	private TextView tvLoading = null;
	/**
	 * Pixel size of the default display, read once in init. Several places compare width and
	 * height to choose between the portrait branch (width < height) and the landscape branch.
	 */
	private int width = 0, height = 0;
	/**
	 * Drawable scale factor chosen in init from the display size and passed to util.getDrawable
	 * for the scaled image assets.
	 */
	private float scale;
	private ImageDownloader downloader = null; // 图片下载器
	private ArrayList<View> mListViews = new ArrayList<View>(); // 显示所有viewpage的集合
	private ArrayList<ImageView> pointViews = new ArrayList<ImageView>(); // 每张图片对应的小点
																			// 的集合
	private int[] status = null; // 记录每张图片的状态

	/**
	 * Aliases for layout size constants. LL_MP takes RelativeLayout's MATCH_PARENT, which both
	 * layout classes inherit from ViewGroup.LayoutParams, so the value is the same.
	 */
	private int RL_MP = RelativeLayout.LayoutParams.MATCH_PARENT;
	private int RL_WP = RelativeLayout.LayoutParams.WRAP_CONTENT;
	private int LL_WP = LinearLayout.LayoutParams.WRAP_CONTENT;
	private int LL_MP = RelativeLayout.LayoutParams.MATCH_PARENT;

	/**
	 * Both labels are filled from string resources in init and swapped into tvLoading as pages
	 * load or fail.
	 */
	private String labLoading = "";
	private String labLoadImageFail = "";

	/**
	 * The page index shared by three parties: onPageSelected sets it, ViewPagerTask writes the
	 * next index from the scheduler thread, and mHandler reads it to move the pager and to decide
	 * whether a load result belongs to the visible page.
	 */
	private int currentItem;
	/**
	 * Non-null only while auto-advance runs. vpChangeTask creates it only when there is more than
	 * one entry, onPageSelected replaces it, and dismiss shuts it down and sets it back to null.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	// 加载图片成功
	private static final int LOAD_IMG_SUCCESS = 4;
	// 加载数据失败
	private static final int LOAD_IMG_FAILED = 2;
	// 刷新页面
	private static final int UPDATE_VIEWPAGE = 3;


	/**
	 * Type codes compared with AdData.getType(). click has cases for NOTICE_TYPE, URL_TYPE,
	 * MARKET_TYPE, WEBVIEW_TYPE and JUMP_EMAIL, so tapping a page of any other type, JUMP_TYPE
	 * included, does nothing.
	 */
	public  final static int NOTICE_TYPE = 1;// 公告类型
	public final static int JUMP_TYPE = 8;
	public final static int URL_TYPE = 3; // 跳转到浏览器
	public final static int MARKET_TYPE = 5;//跳转到应用市场
    public final static int WEBVIEW_TYPE = 9; // 打开h5
	public final static int JUMP_EMAIL= 12; // 跳转邮箱
	/**
	 * Passed unchanged as the "data" parameter when a WEBVIEW_TYPE page is tapped.
	 */
	private String mActivityData;
	public GameAdDialog(Context context, ArrayList<AdData> dataList, String activityData) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mActivityData = activityData;
		init(context, dataList);
	}

	/**
	 * Loads the two labels, creates the downloader and drawable helper, stores the list and picks
	 * scale from the display size. For example, a 720x1280 portrait display has width 720, which
	 * falls in the 720 to 999 band, so scale is 0.6. A 1920x1080 landscape display has height
	 * 1080, which is at least 1000, so scale is 0.8.
	 */
	private void init(Context context, ArrayList<AdData> dataList) {
		labLoading = Res.getString(context, "loading");
		labLoadImageFail = Res.getString(context, "load_image_fail");
		this.context = context;
		downloader = new ImageDownloader(context);
		util = SDKDrawableUtil.getInstance(context);
		this.dataList = dataList;

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;

		// Only the shorter side picks the band. A square display, where width equals height, takes
		// the landscape branch.
		if (width < height) // 竖屏
		{
			if (width >= 1000) // 分辩率1080以上
			{
				scale = 1;
			} else if (width >= 720 && width < 1000)
			{
				scale = 0.6f;
			} else
			{
				scale = 0.5f;
			}

		} else // 横屏
		{
			if (height >= 1000)// 分辩率1080以上
			{
				scale = 0.8f;
			} else if (height >= 720 && height < 1000)
			{
				scale = 0.5f;
			} else
			{
				scale = 0.3f;
			}

		}
	}
	
	/**
	 * shutdownNow stops further scheduled advances. Setting the field to null makes onPageSelected
	 * skip restarting the scheduler after close.
	 */
	@Override
	public void dismiss() {
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
			scheduledExecutorService = null;
		}
		super.dismiss();
	}

	@Override
	public void show() {
		
		// The dialog is shown first and its content is built afterwards. Any exception in the
		// steps below prints its trace and dismisses the dialog.
		super.show();
		
		 try{
			 
	        getWindow().setBackgroundDrawable(util.getDrawable("assets/adImg/translate.png"));
			
			// 定义所有布局元素
			initUI();
		
			// 布局动作
			setFunction();
		
			// 加载view
			loadView();
		
			// The adapter is set only after loadView has filled mListViews, because getCount reads
			// that list's size.
			AwesomePagerAdapter awesomeAdapter = new AwesomePagerAdapter();
			viewPager.setAdapter(awesomeAdapter);
			// The title follows the first entry's type. An empty list leaves the title blank and
			// adds no dots.
			if (dataList.size() >= 1) {
				AdData adData = dataList.get(0);
				if (adData.getType() == NOTICE_TYPE) {
					tvTitle.setText(Res.getString(
							GlobalHelper.getmCurrentActivity(), "game_ad_notice"));
				} else {
					tvTitle.setText(Res.getString(
							GlobalHelper.getmCurrentActivity(),
							"game_ad_activity"));
				}
				
				// Dots and auto-advance are only set up for two or more entries. llPoint is added
				// to root only here, so a single page shows no indicator.
				if(dataList.size() > 1) {
					vpChangeTask();
					for (ImageView imageView : pointViews) {
						llPoint.addView(imageView);
					}
					root.addView(llPoint);
				}
			}
		
			// 加载数据图片等
			loadPic();
		 
		 }catch(Exception e){
			 e.printStackTrace();
			 this.dismiss();
		 }
	}

	// 定义ui
	private void initUI() {
		// Portrait layout. The frame is width*437/480 + 10 wide; for example, a width of 1080
		// gives 983 + 10 = 993 pixels. The content area is a square of width*437/480.
		if (height > width) // 竖屏
		{
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					width * 437 / 480 + 10, RL_WP);
			root = new RelativeLayout(context);
			root.setLayoutParams(param);

			// 主界面
			RelativeLayout rlContent = new RelativeLayout(context);
			// rlContent's id must match rlId below. rlTop is placed ABOVE it and rlBottom BELOW
			// it, so changing one value without the other breaks the stacking.
			int ID = 16396;
			rlContent.setId(ID);
			RelativeLayout.LayoutParams rlContentParam = new RelativeLayout.LayoutParams(
					width * 437 / 480 + 10, width * 437 / 480);
			rlContentParam.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlContent.setLayoutParams(rlContentParam);
			rlContent.setBackgroundDrawable(util
					.getDrawable("assets/adImg/ad_new_bg.png"));

			// 最上面的部分
			RelativeLayout rlTop = new RelativeLayout(context);
			int id = 4119;
			rlTop.setId(id);
			RelativeLayout.LayoutParams rlTopParam = new RelativeLayout.LayoutParams(
					width * 437 / 480 + 10, RL_WP);
			// This must be the same value as the id given to rlContent above, because the ABOVE
			// and BELOW rules look the view up by this number.
			int rlId = 16396; // 定义一个唯一的id
			rlTopParam.addRule(RelativeLayout.ABOVE, rlId);
			rlTopParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rlTop.setLayoutParams(rlTopParam);
			rlTop.setBackgroundDrawable(util
					.getNineDrawable("assets/adImg/ad_top.9.png"));

			tvTitle = new TextView(context);
			RelativeLayout.LayoutParams tvTitleParam = new RelativeLayout.LayoutParams(
					RL_WP, RL_WP);
			tvTitleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
			tvTitle.setLayoutParams(tvTitleParam);
			tvTitle.setTextSize(24.0f);
			tvTitle.setTextColor(Color.WHITE);
			tvTitle.getPaint().setFakeBoldText(true);

			ivClose = new ImageView(context);
			RelativeLayout.LayoutParams ivCloseParam = new RelativeLayout.LayoutParams(
					RL_WP, RL_WP);
			ivCloseParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ivCloseParam.addRule(RelativeLayout.CENTER_VERTICAL);
			ivCloseParam.setMargins(0, 5, 5, 5);
			ivClose.setLayoutParams(ivCloseParam);
			ivClose.setBackgroundDrawable(util
					.getDrawable("assets/adImg/chacha.png"));

			// 中间viewPager
			viewPager = new ViewPager(context);
			RelativeLayout.LayoutParams viewPagerParam = new RelativeLayout.LayoutParams(
					width * 437 / 480, LL_MP);
			viewPagerParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			viewPager.setLayoutParams(viewPagerParam);

			// 最下面布局
			RelativeLayout rlBottom = new RelativeLayout(context);
			// llPoint is placed ABOVE this view, so the dots sit just over the bottom strip, with
			// a 10-pixel bottom margin.
			int botId = 4 * 4 * 4 * 4 * 4 + 9;
			rlBottom.setId(botId);
			RelativeLayout.LayoutParams rlBottomParam = new RelativeLayout.LayoutParams(
					width * 437 / 480 + 10, RL_WP);
			rlBottomParam.addRule(RelativeLayout.BELOW, rlId);
			rlBottomParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rlBottom.setLayoutParams(rlBottomParam);

			// 每个点对应图片或文字描述
			llPoint = new LinearLayout(context);
			RelativeLayout.LayoutParams llPointParam = new RelativeLayout.LayoutParams(
					RL_WP, RL_WP);
			llPointParam.addRule(RelativeLayout.ABOVE, botId);
			llPointParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			llPointParam.setMargins(0, 0, 0, 10);
			llPoint.setLayoutParams(llPointParam);
			llPoint.setOrientation(LinearLayout.HORIZONTAL);

			// 加载提示
			RelativeLayout rlLoading = new RelativeLayout(context);
			RelativeLayout.LayoutParams loadingarams = new RelativeLayout.LayoutParams(
					RL_WP, RL_WP);
			loadingarams.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlLoading.setLayoutParams(loadingarams);

			ivLoading = new ImageView(context);
			// tvLoading needs this id to position itself RIGHT_OF the icon.
			ivLoading.setId(20496);
			RelativeLayout.LayoutParams ivLoadingParams = new RelativeLayout.LayoutParams(
					getWidth(100), getWidth(100));
			ivLoading.setImageDrawable(util.getDrawable(
					"assets/adImg/ad_loading.png", scale));
			ivLoading.setLayoutParams(ivLoadingParams);

			tvLoading = new TextView(context);
			tvLoading.setText(labLoading);
			tvLoading.setTextColor(Color.WHITE);
			tvLoading.setTextSize(16.0f);
			RelativeLayout.LayoutParams tvLoadingParams = new RelativeLayout.LayoutParams(
					RL_WP, RL_WP);
			tvLoadingParams.addRule(RelativeLayout.CENTER_VERTICAL);
			tvLoadingParams
					.addRule(RelativeLayout.RIGHT_OF, ivLoading.getId());
			tvLoading.setLayoutParams(tvLoadingParams);

			rlTop.addView(tvTitle);
			rlTop.addView(ivClose);
			rlContent.addView(viewPager);

			rlLoading.addView(ivLoading);
			rlLoading.addView(tvLoading);

			root.addView(rlTop);
			root.addView(rlContent);
			root.addView(rlBottom);
			root.addView(rlLoading);
			
			// In portrait, root is the content view directly. The landscape branch wraps root in
			// an extra centering layout instead.
			setContentView(root);

			AnimationUtil.getInstance().rotateView(ivLoading, 0, 359, 4000,
					getWidth(100), getWidth(100), true);
		} else {
			// Landscape layout. The frame is width*1020/1280 + 10 wide and the content area is
			// height*400/480 tall; for example, 1920x1080 gives 1530 + 10 = 1540 by 900. Here
			// rlTop has no vertical rule, rlContent goes BELOW rlTop, and rlBottom goes BELOW
			// rlContent.
			RelativeLayout rlRoot = new RelativeLayout(context);
			RelativeLayout.LayoutParams rlRootParam = new RelativeLayout.LayoutParams(
					width * 1020 / 1280 + 10, RL_WP);
			rlRoot.setLayoutParams(rlRootParam);

			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					width * 1020 / 1280 + 10, RL_WP);
			param.addRule(RelativeLayout.CENTER_IN_PARENT);
			root = new RelativeLayout(context);
			root.setLayoutParams(param);

			// 最上面的部分 id
			RelativeLayout rlTop = new RelativeLayout(context);
			int id = 4119;
			rlTop.setId(id);
			RelativeLayout.LayoutParams rlTopParam = new RelativeLayout.LayoutParams(
					width * 1020 / 1280 + 10, RL_WP);

			rlTopParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rlTop.setLayoutParams(rlTopParam);
			rlTop.setBackgroundDrawable(util.getDrawable(
					"assets/adImg/ad_title_landscape.png", scale));

			tvTitle = new TextView(context);
			RelativeLayout.LayoutParams tvTitleParam = new RelativeLayout.LayoutParams(
					RL_WP, RL_WP);
			tvTitleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
			tvTitle.setLayoutParams(tvTitleParam);
			tvTitle.setTextSize(24.0f);
			tvTitle.setTextColor(Color.WHITE);
			tvTitle.getPaint().setFakeBoldText(true);

			ivClose = new ImageView(context);
			RelativeLayout.LayoutParams ivCloseParam = new RelativeLayout.LayoutParams(
					RL_WP, RL_WP);
			ivCloseParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ivCloseParam.addRule(RelativeLayout.CENTER_VERTICAL);
			ivCloseParam.setMargins(0, 5, 5, 5);
			ivClose.setLayoutParams(ivCloseParam);
			ivClose.setBackgroundDrawable(util.getDrawable(
					"assets/adImg/ad_close_landscape.png", scale));

			// 主界面
			RelativeLayout rlContent = new RelativeLayout(context);
			int ID = 16396;
			rlContent.setId(ID);
			RelativeLayout.LayoutParams rlContentParam = new RelativeLayout.LayoutParams(
					width * 1020 / 1280 + 10, height * 400 / 480);
			// The landscape stacking is anchored on rlTop's id, the reverse of portrait, where
			// rlTop is placed relative to the content.
			rlContentParam.addRule(RelativeLayout.BELOW, id);
			rlContentParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rlContent.setLayoutParams(rlContentParam);
			rlContent.setBackgroundDrawable(util.getDrawable(
					"assets/adImg/ad_content_landscape.png", scale));

			// 最上中间viewPager
			viewPager = new ViewPager(context);
			RelativeLayout.LayoutParams viewPagerParam = new RelativeLayout.LayoutParams(
					width * 1020 / 1280, height * 400 / 480);
			viewPagerParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			viewPager.setLayoutParams(viewPagerParam);

			// 下部分显示圆点标识
			RelativeLayout rlBottom = new RelativeLayout(context);
			int botId = 4 * 4 * 4 * 4 * 4 + 9;
			rlBottom.setId(botId);
			RelativeLayout.LayoutParams rlBottomParam = new RelativeLayout.LayoutParams(
					width * 1020 / 1280 + 10, RL_WP);
			rlBottomParam.addRule(RelativeLayout.BELOW, ID);
			rlBottomParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rlBottom.setLayoutParams(rlBottomParam);

			// 每个点对应图片或文字描述
			llPoint = new LinearLayout(context);
			RelativeLayout.LayoutParams llPointParam = new RelativeLayout.LayoutParams(
					RL_WP, RL_WP);
			llPointParam.addRule(RelativeLayout.ABOVE, botId);
			llPointParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			llPointParam.setMargins(0, 0, 0, 10);
			llPoint.setLayoutParams(llPointParam);
			llPoint.setOrientation(LinearLayout.HORIZONTAL);

			// 加载提示
			RelativeLayout rlLoading = new RelativeLayout(context);
			RelativeLayout.LayoutParams loadingarams = new RelativeLayout.LayoutParams(
					RL_WP, RL_WP);
			loadingarams.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlLoading.setLayoutParams(loadingarams);

			ivLoading = new ImageView(context);
			ivLoading.setId(20496);
			RelativeLayout.LayoutParams ivLoadingParams = new RelativeLayout.LayoutParams(
					getWidth(100), getWidth(100));
			ivLoading.setImageDrawable(util.getDrawable(
					"assets/adImg/ad_loading.png", scale));
			ivLoading.setLayoutParams(ivLoadingParams);

			tvLoading = new TextView(context);
			tvLoading.setText(labLoading);
			tvLoading.setTextColor(Color.WHITE);
			tvLoading.setTextSize(16.0f);
			RelativeLayout.LayoutParams tvLoadingParams = new RelativeLayout.LayoutParams(
					RL_WP, RL_WP);
			tvLoadingParams.addRule(RelativeLayout.CENTER_VERTICAL);
			tvLoadingParams
					.addRule(RelativeLayout.RIGHT_OF, ivLoading.getId());
			tvLoading.setLayoutParams(tvLoadingParams);

			rlTop.addView(tvTitle);
			rlTop.addView(ivClose);
			rlContent.addView(viewPager);

			rlLoading.addView(ivLoading);
			rlLoading.addView(tvLoading);

			root.addView(rlTop);
			root.addView(rlContent);
			root.addView(rlBottom);
			root.addView(rlLoading);
			// root is centered inside rlRoot through its CENTER_IN_PARENT rule, and rlRoot becomes
			// the dialog content.
			rlRoot.addView(root);
			setContentView(rlRoot);

			AnimationUtil.getInstance().rotateView(ivLoading, 0, 359, 4000,
					getWidth(100), getWidth(100), true);
		}
	}

	/**
	 * Builds one page view and one indicator dot per entry, in list order. That keeps dataList,
	 * mListViews and pointViews aligned by index, which the adapter, handler and click all rely
	 * on. Each notice page uses the same width as the pager for the current orientation.
	 */
	private void loadView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LL_WP, LL_WP);
		RelativeLayout.LayoutParams layoutParam = null;
		if (width < height) {
			layoutParam = new RelativeLayout.LayoutParams(
					width * 437 / 480, RelativeLayout.LayoutParams.MATCH_PARENT);
		} else {
			layoutParam = new RelativeLayout.LayoutParams(
					width * 1020 / 1280, RelativeLayout.LayoutParams.MATCH_PARENT);
		}

		for (int index = 0; index < dataList.size(); index++) {
			AdData ad = dataList.get(index);
			View view = null;
			if (ad.getType() == NOTICE_TYPE) // 公告
			{
				view = new ScrollView(context);
				RelativeLayout layout = new RelativeLayout(context);
				layout.setLayoutParams(layoutParam);
				// The padding bands use width in both orientations, unlike scale, which uses the
				// shorter side.
				if (width >= 1000) {
					layout.setPadding(60, 0, 60, 0);
				} else if (width >= 720 && width < 1000) {
					layout.setPadding(40, 0, 40, 0);
				} else {
					layout.setPadding(20, 0, 20, 0);
				}
				TextView tvTitle = new TextView(context);
				// The title gets an id so the body text can be placed BELOW it. For notice entries
				// the image field supplies the title text and the value field supplies the body.
				tvTitle.setId(12320);
				RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(
						RL_WP, RL_WP);
				titleParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
				tvTitle.setLayoutParams(titleParam);
				tvTitle.setTextColor(Color.WHITE);
				tvTitle.setTextSize(22.0f);
				tvTitle.setText(ad.getImage());

				TextView tvContent = new TextView(context);
				RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(
						RL_WP, RL_WP);
				contentParam.addRule(RelativeLayout.CENTER_VERTICAL);
				contentParam.addRule(RelativeLayout.BELOW, 12320);
				tvContent.setLayoutParams(contentParam);
				tvContent.setTextColor(Color.WHITE);
				tvContent.setTextSize(16.0f);
				tvContent.setText(ad.getValue());
				layout.addView(tvTitle);
				layout.addView(tvContent);
				((ScrollView) view).addView(layout);
			} else // 广告
			{
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
						RL_WP, RL_WP);
				// Image pages start empty and receive their bitmap later from the LOAD_IMG_SUCCESS
				// handler.
				view = new ImageView(context);
				view.setLayoutParams(param);
			}
			// The page view takes the ad's index as its id. The download results in loadPic use
			// the list position to find the page.
			view.setId(ad.getIndex());
			mListViews.add(view);

			// 添加小点
			ImageView pointView = new ImageView(context);
			// Dots get ids from 100000 upward by position. The first dot starts with the selected
			// drawable to match page 0, which is shown first.
			pointView.setId(100000 + index);
			pointView.setLayoutParams(params);
			pointView.setPadding(10, 0, 0, 0);
			if (index == 0) {
				pointView.setImageDrawable(util
						.getDrawable("assets/adImg/ad_baidian.png"));
			} else {
				pointView.setImageDrawable(util
						.getDrawable("assets/adImg/ad_heidian.png"));
			}
			pointViews.add(pointView);
		}
	}

	/**
	 * status is allocated with one slot per entry, all 0, meaning loading. The background thread
	 * walks the list in order: it marks notices 1 directly and downloads images one at a time,
	 * reporting each result to mHandler with the position in arg1. A null bitmap counts as a
	 * failure. An exception only prints its trace, so that page stays at 0 and keeps showing the
	 * loading prompt.
	 */
	private void loadPic() {
		final int length = dataList.size();
		status = new int[length];
		new Thread() {
			public void run() {
				for (int i = 0; i < length; i++) {
					AdData ad = dataList.get(i);
					if (ad.getType() == NOTICE_TYPE) {
						status[i] = 1;
						continue;
					}
			
						try {
							Bitmap mBitmap = null;
							mBitmap = downloader.getPic(ad.getImage());
							if(mBitmap != null)
							{
								Message msg = new Message();
								// With a single entry, i is already 0, so both branches send the
								// same index.
								if(dataList.size() == 1)
								{
									msg.arg1 = 0;
								}
								else
								{
									msg.arg1 = i;
								}
			
								// The bitmap travels in msg.obj and is applied to the page on the
								// handler's thread.
								msg.obj = mBitmap;
								msg.what = LOAD_IMG_SUCCESS;
			
								mHandler.sendMessage(msg);
							}
							else
							{
								Message msg = new Message();
								if(dataList.size() == 1)
								{
									msg.arg1 = 0;
								}
								else
								{
									msg.arg1 = i;
								}
								msg.what = LOAD_IMG_FAILED;
								mHandler.sendMessage(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			}
		}.start();
	}



	/**
	 * A Handler built with no Looper argument binds to the Looper of the thread that creates the
	 * dialog. All three message kinds are therefore handled on that thread, which is where the
	 * views are touched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_VIEWPAGE:
				try {
					// Moves to the index ViewPagerTask stored. The resulting page change runs
					// onPageSelected, which restarts the five-second timer.
					viewPager.setCurrentItem(currentItem);
				} catch (Exception e) {
					e.printStackTrace();
					viewPager.setCurrentItem(0);
				}
				break;
			case LOAD_IMG_FAILED: {
				try {
					int index = msg.arg1;
					// The loading row only changes when the failed page is the one on screen.
					// Other pages pick up their state from status when they scroll into view.
					if (currentItem == index) {
						tvLoading.setText(labLoadImageFail);
						tvLoading.setVisibility(View.VISIBLE);
						ivLoading.setImageDrawable(null);
					}
					// Success and failure results write status by msg.arg1, which is the ad's
					// list position (forced to 0 with a single ad).
					status[index] = -1;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				break;
			case LOAD_IMG_SUCCESS: {
				try {
					int index = msg.arg1;
					if (currentItem == index) {
						ivLoading.setImageDrawable(null);
						tvLoading.setVisibility(View.GONE);
					}
					status[index] = 1;
					Bitmap mBitmap = (Bitmap) msg.obj;
					// mListViews is indexed here by the list position from arg1. The cast to ImageView
					// only holds for image ads, since notice pages are ScrollViews and never send
					// a load message.
					ImageView view = (ImageView) mListViews.get(index);
					view.setImageBitmap(mBitmap);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				break;
			}
		}

	};

	// 填充viewpage
	private class AwesomePagerAdapter extends PagerAdapter {
		/**
		 * The prebuilt page view is inserted at child index 0 and gets a click listener each time
		 * it is created. The view itself is returned as the page key, which isViewFromObject
		 * matches by identity.
		 */
		@Override
		public Object instantiateItem(View collection, int position) {

			((ViewPager) collection).addView(mListViews.get(position), 0);
			View view = mListViews.get(position);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					click();
				}
			});
			return mListViews.get(position);
		}

		// 设置viewpage中的view的总数
		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		/**
		 * The view is removed from the pager but stays in mListViews. It can be added again later
		 * with its bitmap already set.
		 */
		@Override
		public void destroyItem(View collection, int position, Object object) {
			((ViewPager) collection).removeView(mListViews.get(position));
		}
	}

	// 设置定时切换图片
	private class ViewPagerTask implements Runnable {
		/**
		 * Runs on the scheduler thread. It computes the next page with wrap-around; for example,
		 * with 3 pages, index 2 gives (2 + 1) % 3 = 0. The actual page change is left to mHandler.
		 */
		public void run() {
			currentItem = (viewPager.getCurrentItem() + 1) % mListViews.size();
			mHandler.sendEmptyMessage(UPDATE_VIEWPAGE);
		}
	}

	/**
	 * Relies on initUI having already created ivClose and viewPager.
	 */
	private void setFunction() {
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After closing, the close button also calls GPSDK.jumpVideoPage.
				dismiss();
				GPSDK.jumpVideoPage();
			}
		});

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// position is the left page of the scroll, which is always a valid index. Status 0
				// means still loading, 1 means ready and -1 means failed. It reads the status
				// array that loadPic creates, so a scroll event before loadPic has run would see a
				// null array.
				if (status[position] == 0) {
					tvLoading.setText(labLoading);
					tvLoading.setVisibility(View.VISIBLE);
					ivLoading.setImageDrawable(util.getDrawable(
							"assets/adImg/ad_loading.png", scale));
				} else if (status[position] == 1) {
					tvLoading.setVisibility(View.GONE);
					ivLoading.setImageDrawable(null);
				} else {
					// This branch covers status -1, which the failure message sets. The loading
					// icon is cleared and the failure label is shown.
					tvLoading.setVisibility(View.VISIBLE);
					LocalizeUtil.getInstance(context)
							.getValueByKey("");
					tvLoading.setText(labLoadImageFail);
					ivLoading.setImageDrawable(null);
				}
			}

			// Restarts the scheduler on every page change, whether manual or automatic, so the
			// next advance comes a full five seconds later. The restart only happens while a
			// scheduler exists, which means more than one entry and not yet dismissed. It then
			// updates the title, the dots and currentItem.
			@Override
			public void onPageSelected(int position) {
				try {
					AdData adData = dataList.get(position);
					try {
						if (scheduledExecutorService != null) {
							scheduledExecutorService.shutdown();
							scheduledExecutorService = Executors
									.newSingleThreadScheduledExecutor();
							scheduledExecutorService
									.scheduleWithFixedDelay(
											new ViewPagerTask(), 5, 5,
											TimeUnit.SECONDS);
			
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (adData.getType() == NOTICE_TYPE) {
						tvTitle.setText(Res.getString(
								GlobalHelper.getmCurrentActivity(),
								"game_ad_notice"));
					} else {
						tvTitle.setText(Res.getString(
								GlobalHelper.getmCurrentActivity(),
								"game_ad_activity"));
					}
			
					// Exactly one dot, the one at the selected position, gets the selected
					// drawable. All others get the unselected one.
					for (int i = 0; i < pointViews.size(); i++) {
						ImageView imageView = pointViews.get(i);
						if (i == position) {
							imageView.setImageDrawable(util
									.getDrawable("assets/adImg/ad_baidian.png"));
						} else {
							imageView.setImageDrawable(util
									.getDrawable("assets/adImg/ad_heidian.png"));
						}
					}
					// The handler compares incoming load results against this value to decide
					// whether to update the visible loading row.
					currentItem = position;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Looks up the tapped entry by the pager's current item, which relies on pages and dataList
	 * sharing indices.
	 */
	private void click() {
		int itemIndex = viewPager.getCurrentItem();
		AdData adData = dataList.get(itemIndex);
		Logger.i("bbbbbclick() + itemIndex = " + itemIndex);
		if (adData == null) {
			return;
		}
		int type = adData.getType();
		String url = "";
		switch (type) {
			// A tap on a notice moves to the next page, and a tap on the last page closes the
			// dialog. For example, with 3 entries, a tap on index 1 moves to 2, and a tap on index
			// 2 dismisses.
			case NOTICE_TYPE: // 公告
			{
				int index = viewPager.getCurrentItem();
				if (index == dataList.size() - 1) {
					dismiss();
				} else {
					index++;
					viewPager.setCurrentItem(index);
				}
			}
			break;
			case URL_TYPE: {
				try {
					url = adData.getValue();
					// A "?" is appended when the value has none before it is passed to
					// UrlUtils.formatUrl. Any exception here is only printed.
					if (!url.contains("?")) {
						url += "?";
					}
					url = UrlUtils.getInstance(context).formatUrl(url);
					Utils.callWebBrowser(context, url);
		
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
			case MARKET_TYPE: {
				try {
					// An empty value shows the failure toast instead of calling goToMarket. An
					// exception shows the same toast.
					if(!"".equals(adData.getValue()))
					{
						Utils.goToMarket(adData.getValue());
					}
					else
					{
						Toast.makeText(context, Res.getString(GlobalHelper.getmCurrentActivity(),"exit_game_market_failed"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, Res.getString(GlobalHelper.getmCurrentActivity(),"exit_game_market_failed"), Toast.LENGTH_SHORT).show();
				}
			}
			break;
			case WEBVIEW_TYPE: {
				try {
					url = adData.getValue();
					if (!url.contains("?")) {
						url += "?";
					}
					url = UrlUtils.getInstance(context).formatUrl(url);
					// The web view receives the stored activity data and the entry's id as string
					// parameters.
					HashMap<String, String> param = new HashMap<>();
					param.put("data", mActivityData);
					param.put("id", adData.getId() + "");
					UIHelper.showWebViewByDialog(url, param);
		
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		
			// The value is JSON with receiver, title and content keys. optString yields an empty
			// string for any missing key.
			case JUMP_EMAIL:
                String emailinfo = adData.getValue();
                if(TextUtils.isEmpty(emailinfo)){
                    // An empty value returns without any action.
                    return;
                }
                Logger.i("emailinfo = " + emailinfo);
				try {
					// emailinfo 为 JSON：receiver、title、content
					String[] receiver;
					JSONObject json = new JSONObject(emailinfo);
					receiver = new String[] {json.optString("receiver")};
					String title = json.optString("title");
					String content = json.optString("content");
//调用系统Email应用程序,并将接收人的地址，EMAIL标题和内容准备完毕
//创建意图对象
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
					// ACTION_SENDTO with mailto: data targets mail apps. resolveActivity checks
					// that one exists before the intent is started from the activity SDKConfig
					// returns. Parse and launch errors are silently ignored.
					emailIntent.setData(Uri.parse("mailto:"));
//将接收人地址赋给意图对象的特定数据项
					emailIntent.putExtra(Intent.EXTRA_EMAIL,
							receiver);
//将Email标题赋给意图对象的特定数据项
					emailIntent.putExtra(Intent.EXTRA_SUBJECT,
							title);
//将Email内容赋给意图对象的特定数据项
					emailIntent.putExtra(Intent.EXTRA_TEXT,
							content);
					if (emailIntent.resolveActivity(SDKConfig.getActivity().getPackageManager()) != null) {
//启动系统Email应用程序来发送邮件
						SDKConfig.getActivity().startActivity(emailIntent);
					} else {
						Logger.i("没有找到邮箱应用");
					}
				}catch (Exception e) {
				}
				break;
		}
	}

	/**
	 * Fixed-delay scheduling gives the first advance after 5 seconds, then each later one 5
	 * seconds after the previous run finishes.
	 */
	private void vpChangeTask() {
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 5,
				5, TimeUnit.SECONDS);
	}

	// 获取需要width
	private int getWidth(int w) {
		// Scales a base pixel size with the same bands as scale in init, but with integer factors
		// of 1, 6/10 and 5/10. In the smallest landscape band it uses 5/10 where scale uses 0.3.
		// For example, w = 100 with a landscape height of 600 gives 50.
		if (width < height) // 竖屏
		{
			if (width >= 1000) // 分辩率1080以上
			{
				return w;
			} else if (width >= 720 && width < 1000)
			{
				return w * 6 / 10;
			} else
			{
				return w * 5 / 10;
			}
	
		} else // 横屏
		{
			if (height >= 1000)// 分辩率1080以上
			{
				return w;
			} else if (height >= 720 && height < 1000)
			{
				return w * 6 / 10;
			} else
			{
				return w * 5 / 10;
			}
		}
	}
}
