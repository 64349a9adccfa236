/*
 * Shows a sequence of full-screen ad images one at a time in portrait, and hands the list to
 * GameAdDialog when the screen is wider than tall. Each show() rebuilds the views, wires the close
 * and content click handlers and starts a background download for the ad at currentCount. The
 * download thread reports back through mHandler, which swaps the loading spinner for the image or
 * a failure label. Pressing close advances currentCount and calls show() again; once the list is
 * used up the dialog dismisses and calls GPSDK.jumpVideoPage(). Tapping the image acts on the
 * current ad according to its type.
 */
package com.games.gp.sdks.ui.notice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.ui.UIHelper;
import com.games.gp.sdks.ui.utils.UrlUtils;
import com.games.gp.sdks.utils.AnimationUtil;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.ImageDownloader;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Res;
import com.games.gp.sdks.utils.SDKDrawableUtil;
import com.games.gp.sdks.utils.Utils;
import com.obtalor.sdk.base.SDKConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**  
 * 游戏广告展示弹框 ， 全屏状态
 */  
public class GameAdNewDialog extends Dialog {
	
	
	/**
	 * Ad type codes matched against AdData.getType() in click(); the private values beside them
	 * are msg.what codes for mHandler, a separate set of numbers.
	 */
	public static final int NOTICE_TYPE = 1;// 公告   
	private static final int LOAD_IMG_FAILED = 2;
	public static final int URL_TYPE = 3;// 链接  
	private static final int LOAD_IMG_SUCCESS = 4; 		
	private static final int CLOSE_PAGE = 5; 
	public static final int MARKET_TYPE = 5;//market链接 
	public static final int JUMP_TYPE = 8;
	public static final int WEBVIEW_TYPE = 9;
	public static final int JUMP_EMAIL = 12;
	
	private Context context = null;
	private RelativeLayout rlContent = null;
	private ImageView ivClose = null;
	private ImageView ivTitle = null;
	private ArrayList<AdData> dataList = null;
	// 图片加载缓存工具
	protected SDKDrawableUtil util = null;

	/**
	 * 横竖全屏不全屏处理 begin
	 */
	private RelativeLayout root = null;
	private ImageView ivLoading = null;
	private TextView tvLoading = null;
	
	private ImageDownloader downloader = null;
	/**
	 * Set by click() and reset by show(), so the content area reacts to one tap per displayed ad.
	 */
	private boolean isClick = false;

	private int RL_MP = LayoutParams.MATCH_PARENT;
	private int RL_WP = LayoutParams.WRAP_CONTENT ;

	private String labLoading = "";
	private String labLoadImageFail = "";
	/**
	 * Screen size in pixels, read once in init(); every layout size and the scale choice derive
	 * from these.
	 */
	private int width;
	private int height;
	
	/**
	 * Factor passed to util.getDrawable for the title, close and loading images. Portrait uses
	 * width: 1000+ gives 1.0, 720–999 gives 0.6, else 0.5. Landscape uses height: 1000+ gives 0.8,
	 * 720–999 gives 0.5, else 0.3. A 1080x1920 portrait screen gets 1.0.
	 */
	private float scale;
	/**
	 * Opaque payload forwarded to GameAdDialog and sent as the "data" parameter for web-view ads.
	 */
	private String mActivityData;

	private AdData adData = null;
	public GameAdNewDialog(Context context, ArrayList<AdData> menbaoUrl,String activityData) {
		// Uses a translucent full-screen theme with no title bar, so the ad covers the screen with
		// the activity showing through.
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.mActivityData = activityData;
		init(context, menbaoUrl);
	}
	
	private void init(Context context, ArrayList<AdData> menbaoUrl){
		this.labLoading = Res.getString(context, "loading");
		this.labLoadImageFail = Res.getString(context, "load_image_fail");
		this.context = context;
		this.downloader = new ImageDownloader(context);
		util = SDKDrawableUtil.getInstance(context);
		dataList = menbaoUrl;
		
		// Display metrics fix width and height at construction; a later rotation does not update
		// them.
		WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		this.width = dm.widthPixels;
		this.height = dm.heightPixels;
		
		if (width < height){//竖屏
			if (width >= 1000){
				this.scale = 1.0f;
			} else if (width >= 720 && width < 1000){
				this.scale = 0.6f;
			} else {
				this.scale = 0.5f;
			}
		} else {
			if (height >= 1000){
				this.scale = 0.8f;
			} else if (height >= 720 && height < 1000){
				this.scale = 0.5f;
			} else {
				this.scale = 0.3f;
			}
		}

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
		try {
			// Re-armed on every show(), including the re-show from refreshPage(), so each new ad
			// accepts one tap.
			isClick = false;
			getWindow().setBackgroundDrawable(util.getDrawable("assets/adImg/translate.png"));
			initUI();
			// Listener setup failures are logged but do not stop the image load.
			try {
				setFunction();
			} catch (Exception e) {
				e.printStackTrace();
			}
			loadPic();
		} catch (Exception e) {
			e.printStackTrace();
			// Any other failure during setup closes the dialog through the handler, which also
			// moves on to the video page.
			this.mHandler.sendEmptyMessage(GameAdNewDialog.CLOSE_PAGE);
		}
	}
	/**
	 * 初始化窗口布局
	 */
	private  void initUI(){
		// Only portrait builds this layout. At width 720 the column is 600 pixels wide, and the
		// content area is 600 + getWidth(350) = 600 + 210 = 810 pixels tall, pushed down by
		// getWidth(130) = 78.
		if (height > width) {
			// 横竖全屏begin
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width * 5 / 6, RL_WP);
			root = new RelativeLayout(context);
			root.setLayoutParams(param);
			RelativeLayout layout = new RelativeLayout(context);
			LayoutParams layoutParam = new LayoutParams(width * 5 / 6,
					RL_WP);
			layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.setLayoutParams(layoutParam);

			RelativeLayout rlTop = new RelativeLayout(context);
			LayoutParams rlTopParam = new LayoutParams(width * 5 / 6,
					RL_WP);
			rlTopParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rlTopParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rlTop.setLayoutParams(rlTopParam);

			ivTitle = new ImageView(context);
			LayoutParams ivTitleParam = new LayoutParams(RL_MP,
					RL_WP);
			ivTitle.setLayoutParams(ivTitleParam);
			ivTitleParam.addRule(RelativeLayout.CENTER_VERTICAL);
			ivTitle.setBackgroundDrawable(util.getDrawable("assets/adImg/ad_title.png",scale));

			ivClose = new ImageView(context);
			LayoutParams ivCloseParam = new LayoutParams(RL_WP,
					RL_WP);
			ivCloseParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ivCloseParam.addRule(RelativeLayout.CENTER_VERTICAL);
			ivClose.setLayoutParams(ivCloseParam);
			
			try{
				// setScaleX/Y exist only from API 11; on older platforms the NoSuchMethodError is
				// caught and the close icon keeps its natural size.
				this.ivClose.setScaleX(1.5f);
				this.ivClose.setScaleY(1.5f);
			}catch (NoSuchMethodError e) {
				e.printStackTrace();
			}
			
			
			ivCloseParam.setMargins(0, 0, getWidth(20), 0);
			ivClose.setBackgroundDrawable(util.getDrawable("assets/adImg/chacha.png",scale));
		
			rlContent = new RelativeLayout(context);
			LayoutParams rlContentParam = new LayoutParams(width * 5
					/ 6, width * 5 / 6 + getWidth(350));
			rlContentParam.setMargins(0, getWidth(130), 0, 0);
			rlContent.setLayoutParams(rlContentParam);
			
			RelativeLayout rlLoading = new RelativeLayout(context);
			LayoutParams loadingParams = new LayoutParams(RL_WP, RL_WP);
			loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlLoading.setLayoutParams(loadingParams);
			
			ivLoading = new ImageView(context);
			// Fixed id so tvLoading can be placed RIGHT_OF the spinner inside rlLoading.
			ivLoading.setId(20496);
			LayoutParams ivLoadingParams = new LayoutParams(getWidth(100), getWidth(100));
			ivLoading.setImageDrawable(util.getDrawable("assets/adImg/ad_loading.png",scale));
			ivLoading.setLayoutParams(ivLoadingParams);
			
			tvLoading = new TextView(context);
			tvLoading.setText(this.labLoading);
			tvLoading.setTextColor(Color.WHITE);
			tvLoading.setTextSize(16);
			LayoutParams tvLoadingParams = new LayoutParams(RL_WP, RL_WP);
			tvLoadingParams.addRule(RelativeLayout.CENTER_VERTICAL);
			tvLoadingParams.addRule(RelativeLayout.RIGHT_OF,20496);
			tvLoading.setLayoutParams(tvLoadingParams);

			rlTop.addView(ivTitle);
			rlTop.addView(ivClose);
			
			rlLoading.addView(ivLoading);
			rlLoading.addView(tvLoading);

			// Added in this order so rlTop and rlLoading draw above the content image.
			layout.addView(rlContent);
			layout.addView(rlTop);
			layout.addView(rlLoading);

			root.addView(layout);
			this.setContentView(root);
			// 横竖全屏end
			
			AnimationUtil.getInstance().rotateView(ivLoading, 0, 359, 4000, getWidth(100), getWidth(100), true);
		} else {
			// In landscape this dialog closes itself and the whole list is shown by GameAdDialog
			// instead.
			try {
				dismiss();
				GameAdDialog adl = null;
				adl = new GameAdDialog(context, dataList,mActivityData);
				adl.show();
			} catch (Exception e) {
				dismiss();
				e.printStackTrace();
			}
		}
	}
	/**
	 * 将数据集合链接里面的图片加载到内容区域
	 */
	private void loadPic(){
		// Downloads on a worker thread; results return to the UI thread only through mHandler
		// messages.
		new Thread(){
			public void run() {
				int length = dataList.size();
				// A currentCount at or past the end of the list, including an empty list, closes
				// the page instead of loading.
				if(currentCount < length){
					AdData ad = dataList.get(currentCount);
					
					try {
						Bitmap mBitmap = downloader.getPic(ad.getImage());
						if(mBitmap != null){
							Message msg = new Message();
							// arg1 carries 0 for a single-ad list, otherwise the ad's own index.
							if(dataList.size() == 1)
								msg.arg1 = 0;
							else
								msg.arg1 = ad.getIndex();
							msg.obj = mBitmap;
							msg.what = GameAdNewDialog.LOAD_IMG_SUCCESS;
							mHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							if(dataList.size() == 1)
								msg.arg1 = 0;
							else
								msg.arg1 = ad.getIndex();
							msg.what = GameAdNewDialog.LOAD_IMG_FAILED;
							mHandler.sendMessage(msg);
						}
					} catch (Exception e) {
						// A thrown download error posts nothing, so the spinner keeps turning
						// until the user closes the ad.
						e.printStackTrace();
					}
				} else {
					GameAdNewDialog.this.mHandler.sendEmptyMessage(GameAdNewDialog.CLOSE_PAGE);
				}
			};
		}.start();
	}
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the dialog; all view changes from loadPic() happen here.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case LOAD_IMG_FAILED://图片加载失败
				try {
					int itemIndex = msg.arg1;
					// Failure hides and stops the spinner and leaves only the failure text; the ad
					// stays open and can still be closed or tapped.
					tvLoading.setText(labLoadImageFail);
					tvLoading.setVisibility(View.VISIBLE);
					ivLoading.setImageDrawable(null);
					ivLoading.clearAnimation();
					ivLoading.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case LOAD_IMG_SUCCESS://图片加载成功
				try {
					ivLoading.setVisibility(View.GONE);
					ivLoading.setImageDrawable(null);
					ivLoading.clearAnimation();
					tvLoading.setVisibility(View.GONE);
					Bitmap mBitmap = (Bitmap) msg.obj;
					// The downloaded bitmap becomes the content area's background, so it is
					// stretched to the content size computed in initUI().
					BitmapDrawable drawable = new BitmapDrawable(mBitmap);
					rlContent.setBackgroundDrawable(drawable);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case CLOSE_PAGE://关闭页面
				// Closing always leads to GPSDK.jumpVideoPage(), whether the list ended or setup
				// failed.
				GameAdNewDialog.this.dismiss();
				GPSDK.jumpVideoPage();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Index of the ad on screen; advanced only by refreshPage() and read by loadPic() and click().
	 */
	private int currentCount = 0;
	/**
	 * 
	 * 功能: 设置事件
	 */
	private void setFunction(){
		// The close icon advances to the next ad rather than only dismissing.
		ivClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				refreshPage();
			}
		});
		rlContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(!isClick){
					try {
						click();
					} catch (Exception e) {
						// Any error while handling the tap dismisses the dialog directly, without
						// the video page jump that CLOSE_PAGE performs.
						GameAdNewDialog.this.dismiss();
					}
				}
			}
		});
	}
	
	/**
	 * 
	 * 功能: 项被选中
	 */
	private void click() {
		// Set before reading the list, so even a failed lookup blocks further taps until the next
		// show().
		isClick = true;
		int itemIndex = currentCount;
		try {
			adData = dataList.get(itemIndex);
		} catch (Exception e) {
			e.printStackTrace();
			this.mHandler.sendEmptyMessage(GameAdNewDialog.CLOSE_PAGE);
			return;
		}

		Logger.i("dadadaad click() + itemIndex = "+itemIndex);
		Logger.i("adData.getType() = "+adData.getType());

		if (null != adData) {
			switch (adData.getType()) {

				case GameAdNewDialog.URL_TYPE://网页链接
					try {
						String url = adData.getValue();
						// Guarantees a '?' in the url before formatUrl, e.g. "page/a" becomes
						// "page/a?"; a url already containing one is left as is.
						if (!url.contains("?"))
							url = url + "?";
						url = UrlUtils.getInstance(context).formatUrl(url);
						Utils.callWebBrowser(context, url);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case GameAdNewDialog.WEBVIEW_TYPE:
					try {
						String url = adData.getValue();
						if (!url.contains("?"))
							url = url + "?";
						url = UrlUtils.getInstance(context).formatUrl(url);
						// The web view receives the activity payload and the ad id as parameters.
						HashMap<String,String> param = new HashMap<String, String>();
						param.put("data",mActivityData);
						param.put("id",adData.getId()+"");
						UIHelper.showWebViewByDialog(url,param);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case GameAdNewDialog.MARKET_TYPE:
					try {
						// An empty market value and a failed jump both show the same
						// market-failure toast.
						if ("".equals(adData.getValue())) {
							Toast.makeText(
									context,
									Res.getString(GlobalHelper.getmCurrentActivity(), "exit_game_market_failed"),
									Toast.LENGTH_SHORT).show();
						} else {
							Utils.goToMarket(adData.getValue());
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(
								context,
								Res.getString(GlobalHelper.getmCurrentActivity(), "exit_game_market_failed"),
								Toast.LENGTH_SHORT).show();
					}
					break;

				case GameAdNewDialog.JUMP_EMAIL://跳转到email
					String emailinfo = adData.getValue();
					// An empty value returns without any action, while isClick stays true.
					if(TextUtils.isEmpty(emailinfo)){
						return;
					}
					Logger.i("emailinfo = "+emailinfo);
					try{
						// The value is a JSON object; optString gives "" for a missing receiver,
						// title or content, so the intent is still built.
						JSONObject json = new JSONObject(emailinfo);
						String sendTo = json.optString("receiver");
						String title = json.optString("title");
						String content = json.optString("content");
						Intent intent = new Intent(Intent.ACTION_SENDTO);
						intent.setData(Uri.parse("mailto:")); // only email apps should handle this
						intent.putExtra(Intent.EXTRA_EMAIL, new String[]{sendTo});
						intent.putExtra(Intent.EXTRA_SUBJECT, title);
						intent.putExtra(Intent.EXTRA_TEXT,content);
						// Starts only if some app handles mailto:, checked against the SDK
						// activity's package manager; otherwise it only logs, and JSON errors are
						// swallowed.
						if (intent.resolveActivity(SDKConfig.getActivity().getPackageManager()) != null) {
							SDKConfig.getActivity().startActivity(intent);
						}else{
							Logger.i("没有找到邮箱应用");
						}
					}catch (Exception e){
					}
					break;
			}
		}
	}
	
	/**
	 * 
	 * 功能: 点击关闭,刷新当前页
	 */
	private void refreshPage(){
		try {
			// With two ads, the first close moves 0 to 1 and rebuilds the dialog for the second;
			// the next moves 1 to 2 and closes.
			currentCount++;
			if(currentCount < dataList.size()){
				show();
			}else {
				this.mHandler.sendEmptyMessage(GameAdNewDialog.CLOSE_PAGE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.mHandler.sendEmptyMessage(GameAdNewDialog.CLOSE_PAGE);
		}
	}
	
	/**
	 * 
	 * 功能: 图片获取的尺寸
	 */
	private int getWidth(int value){
		// Scales a size given for a 1000+ pixel screen by its shorter side. 1000+ keeps the value,
		// 720–999 gives 60% and anything smaller gives 50%, using integer division, so
		// getWidth(100) on a 720-wide portrait screen is 60.
		if (width < height) {// 竖屏
			if (width >= 1000) {
				return value;
			} else if (width >= 720 && width < 1000) {
				return value * 6 / 10;
			} else {
				return value * 5 / 10;
			}
		} else {// 横屏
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
