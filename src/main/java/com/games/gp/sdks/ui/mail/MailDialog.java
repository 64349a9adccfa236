/*
 * Shows a full-screen translucent dialog that lists mails. It has a title bar, a scrolling list
 * with a "no mail" label for when the list is empty, and a bottom bar with clear and close
 * buttons, all sized from the screen's pixel dimensions. The constructor copies the given mails,
 * then runs loadResource, initView and setFunction in that order: each step needs the fields or
 * views set by the one before. The adapter is then attached over the same mailDatas list that the
 * clear button empties. Tapping an item opens a MailDetailDialog for that mail and closes this
 * dialog.
 */
package com.games.gp.sdks.ui.mail;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.utils.LoadMoreScrollListener;
import com.games.gp.sdks.utils.Res;
import com.games.gp.sdks.utils.SDKDrawableUtil;
import com.games.gp.sdks.utils.Sysgetter;

import java.util.ArrayList;
import java.util.List;

public class MailDialog extends Dialog {
	/**
	 * Called with a null argument after the clear button has emptied the list; the other two
	 * callbacks are only passed on to MailDetailDialog.
	 */
	private Action mClearCallback;
	private Action<Mail> mDealMailCallback;
	private Action<Mail> mViewMailCallback;

	private int RL_MP = RelativeLayout.LayoutParams.MATCH_PARENT;
	private int RL_WP = RelativeLayout.LayoutParams.WRAP_CONTENT;

	private int LL_WP = LinearLayout.LayoutParams.WRAP_CONTENT;
	private int LL_MP = LinearLayout.LayoutParams.MATCH_PARENT;

	private ListView listView = null;
	private Button clearBtn = null;
	private Button closeBtn = null;
	protected SDKDrawableUtil util = null;

	/**
	 * Set once in loadResource from the display metrics. scale goes to the drawable helper, while
	 * adapterWidth looks only at width.
	 */
	private int width;
	private int height;
	private float scale;

	private SharedPreferences spf = null;

	private Context context = null;

	/**
	 * Final and shared with the adapter: clearing it in place and calling notifyDataSetChanged is
	 * how the adapter sees the change, and item clicks index into it by list position.
	 */
	private final ArrayList<Mail> mailDatas = new ArrayList<Mail>();
	private MailAdapter mAdapter = null;

	private TextView tvNoMail = null;
	private String labMailTitle = "";
	private String labNoMail = "";

	public MailDialog(Context context, List<Mail> mails, Action onClearCallback,
			Action<Mail> onDealMailCallbck, Action<Mail> onViewMailCallback) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		this.context = context;

		mClearCallback = onClearCallback;
		mDealMailCallback = onDealMailCallbck;
		mViewMailCallback = onViewMailCallback;

		// loadResource must run before initView, which reads width, height, scale, the label
		// strings and util; initView must run before setFunction, which attaches listeners to the
		// views it creates.
		loadResource();
		// A null list leaves mailDatas empty, so the list's empty view shows the no-mail label.
		if (mails != null) {
			mailDatas.addAll(mails);
		}
		initView();
		setFunction();

		mAdapter = new MailAdapter(context, mailDatas);
		// One listener instance is both installed on the list and handed to the adapter through
		// setUser, so both refer to the same object.
		LoadMoreScrollListener mTab1LoadMoreListener = new LoadMoreScrollListener(
				null, mAdapter);
		listView.setOnScrollListener(mTab1LoadMoreListener);
		mAdapter.setUser(listView, mTab1LoadMoreListener);
		listView.setAdapter(mAdapter);

		getWindow().setBackgroundDrawable(
				util.getDrawable("assets/adImg/translate.png"));
	}

	/**
	 * Picks scale from the shorter screen side in three tiers. Portrait 1080x1920 uses width 1080,
	 * which is at least 1000, giving 1.0; landscape 1280x720 uses height 720, giving 0.5. A square
	 * screen takes the landscape branch.
	 */
	private void loadResource() {
		labMailTitle = Res.getString(context, "lab_email");
		labNoMail = Res.getString(context, "lab_no_email");
		util = SDKDrawableUtil.getInstance(context);
		spf = context.getSharedPreferences("mail_file", Context.MODE_PRIVATE);
		DisplayMetrics dm = Sysgetter.getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
		if (width < height) {
			if (width >= 1000) {
				scale = 1.0f;
			} else if (width >= 720 && width < 1000) {
				scale = 0.6f;
			} else {
				scale = 0.4f;
			}
		} else {
			if (height >= 1000) {
				scale = 0.8f;
			} else if (height >= 720 && height < 1000) {
				scale = 0.5f;
			} else {
				scale = 0.3f;
			}
		}
	}

	/**
	 * Both branches build the same view tree and differ only in sizes and background images.
	 * Portrait 1080x1920 gives a root of 1080*437/480 = 983 by 1920*3/4 = 1440 pixels; landscape
	 * 1280x720 gives 1280*1020/1280 = 1020 by 540.
	 */
	private void initView() {
		// 初始化信息
		if (width < height) {

			RelativeLayout rlRoot = new RelativeLayout(context);
			LayoutParams rlRootParams = new LayoutParams(RL_WP, RL_WP);
			rlRoot.setLayoutParams(rlRootParams);

			RelativeLayout root = new RelativeLayout(context);
			LayoutParams rootParams = new LayoutParams(width * 437 / 480,
					height * 3 / 4);
			rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			root.setLayoutParams(rootParams);
			root.setPadding(0, 0, 0, 0);
			root.setBackgroundDrawable(util
					.getDrawable("assets/mail/draw_mail_bg.png"));

			RelativeLayout rlTop = new RelativeLayout(context);
			rlTop.setPadding(0, adapterWidth(20), 0, adapterWidth(20));
			// The ids 4119 (top bar), 1033 (bottom bar) and 4107 (list area) act as anchors. The
			// list area's ABOVE/BELOW rules name 1033 and 4119 before those views exist, which
			// works because RelativeLayout resolves the rules at layout time among sibling views.
			rlTop.setId(4119);
			LayoutParams rlTopParams = new LayoutParams(RL_MP, RL_WP);
			rlTopParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rlTop.setLayoutParams(rlTopParams);
			rlTop.setBackgroundDrawable(util.getDrawable(
					"assets/mail/draw_mail_title.png", scale));

			TextView tvTitle = new TextView(context);
			tvTitle.setText(labMailTitle);
			tvTitle.setTextSize(20);
			tvTitle.getPaint().setFakeBoldText(true);
			tvTitle.setTextColor(Color.WHITE);
			LayoutParams tvTitleParams = new LayoutParams(RL_WP, RL_WP);
			tvTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			tvTitle.setLayoutParams(tvTitleParams);

			RelativeLayout listLayout = new RelativeLayout(context);
			LayoutParams listlayoutParam = new LayoutParams(RL_MP, RL_MP);
			listlayoutParam.addRule(RelativeLayout.ABOVE, 1033);
			listlayoutParam.addRule(RelativeLayout.BELOW, 4119);
			// Only the left side gets a margin, scaled through adapterWidth.
			listlayoutParam.setMargins(adapterWidth(40), 0, 0, 0);
			listLayout.setId(4107);
			listLayout.setLayoutParams(listlayoutParam);

			tvNoMail = new TextView(context);
			LayoutParams tvNoMailParam = new LayoutParams(RL_WP, RL_WP);
			tvNoMailParam.addRule(RelativeLayout.CENTER_IN_PARENT);
			tvNoMail.setText(labNoMail);
			tvNoMail.setLayoutParams(tvNoMailParam);
			tvNoMail.setTextColor(Color.WHITE);
			tvNoMail.setTextSize(20);

			LayoutParams listParam = new LayoutParams(RL_MP, RL_MP);
			listView = new ListView(context);
			listView.setCacheColorHint(0);
			listView.setSelector(android.R.color.transparent);
			listView.setDivider(null);
			listView.setDividerHeight(5);
			listView.setLayoutParams(listParam);

			LinearLayout rlBottom = new LinearLayout(context);
			rlBottom.setId(1033);
			LayoutParams rlBottomParams = new LayoutParams(RL_MP, RL_WP);
			rlBottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rlBottom.setOrientation(LinearLayout.HORIZONTAL);
			rlBottom.setLayoutParams(rlBottomParams);
			rlBottom.setBackgroundDrawable(util.getDrawable(
					"assets/mail/draw_mail_bottom_bg.png", scale));

			// Width 0 with weight 1 splits the bottom bar into two equal halves. The same params
			// object is reused for both button cells, so changing it changes both.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					0, LL_MP);
			layoutParams.setMargins(0, adapterWidth(30), 0, adapterWidth(30));
			layoutParams.weight = 1;

			RelativeLayout llClear = new RelativeLayout(context);
			llClear.setGravity(Gravity.CENTER_HORIZONTAL);
			llClear.setLayoutParams(layoutParams);

			RelativeLayout llClose = new RelativeLayout(context);
			llClose.setGravity(Gravity.CENTER_HORIZONTAL);
			llClose.setLayoutParams(layoutParams);

			LayoutParams btnParams = new LayoutParams(LL_WP, LL_WP);
			btnParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			clearBtn = new Button(context);
			clearBtn.setLayoutParams(btnParams);
			clearBtn.setBackgroundDrawable(util.getDrawable(
					"assets/mail/draw_mail_clear_btn.png", scale));

			closeBtn = new Button(context);
			closeBtn.setLayoutParams(btnParams);
			closeBtn.setBackgroundDrawable(util.getDrawable(
					"assets/mail/draw_mail_close_btn.png", scale));

			rlTop.addView(tvTitle);

			llClear.addView(clearBtn);
			llClose.addView(closeBtn);

			rlBottom.addView(llClear);
			rlBottom.addView(llClose);

			listLayout.addView(tvNoMail);
			listLayout.addView(listView);

			// The list area is added first, so the top and bottom bars are drawn over it wherever
			// they overlap.
			root.addView(listLayout);
			root.addView(rlTop);
			root.addView(rlBottom);

			rlRoot.addView(root);
			setContentView(rlRoot);

		} else {

			// Unlike the portrait branch, the outer layout here gets the same explicit size as the
			// inner root instead of wrapping its content.
			RelativeLayout rlRoot = new RelativeLayout(context);
			LayoutParams rlRootParams = new LayoutParams(
					width * 1020 / 1280, height * 3 / 4);
			rlRoot.setLayoutParams(rlRootParams);

			RelativeLayout root = new RelativeLayout(context);
			LayoutParams rootParams = new LayoutParams(
					width * 1020 / 1280, height * 3 / 4);
			rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			root.setLayoutParams(rootParams);
			root.setPadding(0, 0, 0, 0);
			root.setBackgroundDrawable(util
					.getDrawable("assets/mail/draw_mail_bg_landscape.png"));

			RelativeLayout rlTop = new RelativeLayout(context);
			rlTop.setPadding(0, adapterWidth(20), 0, adapterWidth(20));
			rlTop.setId(4119);
			LayoutParams rlTopParams = new LayoutParams(RL_MP, RL_WP);
			rlTopParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rlTop.setLayoutParams(rlTopParams);
			rlTop.setBackgroundDrawable(util.getDrawable(
					"assets/adImg/ad_title_landscape.png", scale));

			TextView tvTitle = new TextView(context);
			tvTitle.setText(labMailTitle);
			tvTitle.setTextSize(20);
			tvTitle.getPaint().setFakeBoldText(true);
			tvTitle.setTextColor(Color.WHITE);
			LayoutParams tvTitleParams = new LayoutParams(RL_WP, RL_WP);
			tvTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			tvTitle.setLayoutParams(tvTitleParams);

			RelativeLayout listLayout = new RelativeLayout(context);
			LayoutParams listlayoutParam = new LayoutParams(RL_MP, RL_MP);
			listlayoutParam.addRule(RelativeLayout.ABOVE, 1033);
			listlayoutParam.addRule(RelativeLayout.BELOW, 4119);
			listlayoutParam.setMargins(adapterWidth(40), 0, 0, 0);
			listLayout.setId(4107);
			listLayout.setLayoutParams(listlayoutParam);

			tvNoMail = new TextView(context);
			LayoutParams tvNoMailParam = new LayoutParams(RL_WP, RL_WP);
			tvNoMailParam.addRule(RelativeLayout.CENTER_IN_PARENT);
			tvNoMail.setLayoutParams(tvNoMailParam);
			tvNoMail.setTextColor(Color.WHITE);
			tvNoMail.setTextSize(20);
			tvNoMail.setText(labNoMail);

			LayoutParams listParam = new LayoutParams(RL_MP, RL_MP);
			listView = new ListView(context);
			listView.setCacheColorHint(0);
			listView.setSelector(android.R.color.transparent);
			listView.setDivider(null);
			listView.setDividerHeight(5);
			listView.setLayoutParams(listParam);

			LinearLayout rlBottom = new LinearLayout(context);
			rlBottom.setId(1033);
			LayoutParams rlBottomParams = new LayoutParams(RL_MP, RL_WP);
			rlBottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rlBottom.setOrientation(LinearLayout.HORIZONTAL);
			rlBottom.setLayoutParams(rlBottomParams);
			rlBottom.setBackgroundDrawable(util.getDrawable(
					"assets/mail/draw_mail_bottom_bg_landscape.png", scale));

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					0, LL_MP);
			layoutParams.setMargins(0, adapterWidth(30), 0, adapterWidth(30));
			layoutParams.weight = 1;

			RelativeLayout llClear = new RelativeLayout(context);
			llClear.setGravity(Gravity.CENTER_HORIZONTAL);
			llClear.setLayoutParams(layoutParams);

			RelativeLayout llClose = new RelativeLayout(context);
			llClose.setGravity(Gravity.CENTER_HORIZONTAL);
			llClose.setLayoutParams(layoutParams);

			LayoutParams btnParams = new LayoutParams(LL_WP, LL_WP);
			btnParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			clearBtn = new Button(context);
			clearBtn.setLayoutParams(btnParams);
			clearBtn.setBackgroundDrawable(util.getDrawable(
					"assets/mail/draw_mail_clear_btn.png", scale));

			closeBtn = new Button(context);
			closeBtn.setLayoutParams(btnParams);
			closeBtn.setBackgroundDrawable(util.getDrawable(
					"assets/mail/draw_mail_close_btn.png", scale));

			rlTop.addView(tvTitle);

			llClear.addView(clearBtn);
			llClose.addView(closeBtn);

			rlBottom.addView(llClear);
			rlBottom.addView(llClose);

			listLayout.addView(tvNoMail);
			listLayout.addView(listView);

			root.addView(listLayout);
			root.addView(rlTop);
			root.addView(rlBottom);

			rlRoot.addView(root);
			setContentView(rlRoot);
		}
		// Hooks the no-mail label to the list so it shows whenever the adapter has no rows,
		// including just after the clear button empties the list.
		listView.setEmptyView(tvNoMail);
	}

	/**
	 * Must run after initView, because every listener here is attached to a view that initView
	 * creates.
	 */
	private void setFunction() {
		closeBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {

				// Swaps in the pressed image on touch-down and restores the normal one on
				// touch-up.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					closeBtn.setBackgroundDrawable(util.getDrawable(
							"assets/mail/draw_mail_close_btn11.png", scale));
				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					closeBtn.setBackgroundDrawable(util.getDrawable(
							"assets/mail/draw_mail_close_btn.png", scale));
				}
				// Returning false leaves the event unconsumed, so the click listener on this
				// button still runs after the image swap.
				return false;
			}
		});

		clearBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					clearBtn.setBackgroundDrawable(util.getDrawable(
							"assets/mail/draw_mail_clear_btn11.png", scale));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					clearBtn.setBackgroundDrawable(util.getDrawable(
							"assets/mail/draw_mail_clear_btn.png", scale));
				}
				return false;
			}

		});

		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();

			}
		});

		clearBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empties the shared list in place so the adapter and the empty view react, then
				// tells the caller through the clear callback.
				mailDatas.clear();
				mAdapter.notifyDataSetChanged();

				if (mClearCallback != null) {
					mClearCallback.onResult(null);
				}

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// position maps directly onto mailDatas because the adapter is built over that
				// same list. The detail dialog is shown before this one is dismissed.
				new MailDetailDialog(context, mailDatas.get(position),
						mDealMailCallback, mViewMailCallback).show();
				dismiss();

			}
		});
	}

	/**
	 * Scales a pixel size by screen width alone, whatever the orientation, with integer division
	 * truncating the result. adapterWidth(30) returns 30 at width 1080, 30*6/10 = 18 at 800 and
	 * 30*4/10 = 12 at 600; a landscape width of 1280 always gets the full value.
	 */
	private int adapterWidth(int w) {
		if (width >= 1000) {
			return w;
		} else if (width >= 720 && width < 1000) {
			return w * 6 / 10;
		} else {
			return w * 4 / 10;
		}
	}

	/**
	 * Only delegates to Dialog.dismiss; both the close button and item clicks come through here.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
	}

}
