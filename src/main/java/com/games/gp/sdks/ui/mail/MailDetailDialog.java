/*
 * Shows one mail over a full-screen translucent theme: a title bar with a close icon, above a
 * panel holding a scrolling HTML title and body and a single action button whose image depends on
 * the mail's type. show opens the window, then builds the views, wires the clicks and fills in the
 * data in that order, and dismisses if any step throws. Every dismissal reports the mail to the
 * close callback. The action button first reports it to the deal callback, so a button press
 * produces the deal call followed by the close call.
 */
package com.games.gp.sdks.ui.mail;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.ui.BaseDialog;
import com.games.gp.sdks.utils.Res;

/**
 * The type codes below are compared against Mail.type in showData only to choose the button image.
 * The button handler passes the mail to the deal callback whatever its type.
 */
public class MailDetailDialog extends BaseDialog{
	public static final int TYPE_CLOSE=1;//关闭
	public static final int TYPE_LINGQU=2;//领取
	public static final int TYPE_BROWER=3;//浏览器
	public static final int TYPE_WEBPAGE=4;//跳转到网页
	public static final int TYPE_MARKET=5;//跳转到市场
	public static final int TYPE_PAY=6;//支付
	public static final int TYPE_GAME_PAGE=7;//打开游戏固定界面
	public static final int TYPE_SEND_MESSAGE=8;//打开发送短信界面
	public static final int TYPE_OPEN_APP=9;//打开应用
	private ImageView ivClose=null;
	private Button button=null;
	private Mail curMail=null;
	private TextView tvContent=null,tvContentTitle=null;
	/**
	 * The deal callback runs on the action button and the close callback on every dismissal.
	 * Either may be null, since each call is guarded.
	 */
	private Action<Mail> mDealCallback,mCloseCallback;
	public MailDetailDialog(Context _context,Mail _mail,final Action<Mail> _onDealCallabck,Action<Mail> _onCloseCallback) {
		super(_context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDealCallback=_onDealCallabck;
		mCloseCallback=_onCloseCallback;
		// Field initializers run before the constructor body, so the empty initializer of
		// labMailTitle further down does not overwrite this value.
		labMailTitle=Res.getString(_context, "lab_email");
		curMail=_mail;
	}
	private String labMailTitle="";
	@Override
	public void show() {
		// The window is shown before any content exists; the views are attached afterwards by
		// setContentView inside initView.
		super.show();
		getWindow().setBackgroundDrawable(util.getDrawable( "assets/adImg/translate.png"));
		// The order is required: setFunction attaches listeners to ivClose and button, and
		// showData writes into tvContent, tvContentTitle and button, all of which only initView
		// creates.
		try{
			initView();
			setFunction();
			showData();
		}catch(Exception e)
		{
			e.printStackTrace();
			dismiss();
		}
	}
	@Override
	public void dismiss() {
		// This runs for the close icon, the action button and a failed show alike, so the close
		// callback fires once per dismiss call.
		if(mCloseCallback!=null)
			mCloseCallback.onResult(curMail);
		super.dismiss();
	}
	private void initView()
	{
		// A portrait screen uses the 480-based proportions; a square or landscape screen uses the
		// 1280-based ones. In portrait with width 1080, the panels are 1080*437/480 = 983 wide and
		// the scroll area is 1080*200/480 = 450 tall, with integer division dropping the fraction.
		if(width<height)
		{
			LinearLayout allLayout_ad=new LinearLayout(context);
			LinearLayout.LayoutParams params_allLayout=new LinearLayout.LayoutParams(width*437/480, LayoutParams.WRAP_CONTENT);
			allLayout_ad.setGravity(Gravity.CENTER);
			allLayout_ad.setLayoutParams(params_allLayout);
			allLayout_ad.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout rl=new RelativeLayout(context);
			rl.setPadding(0, adapterWidth(20), 0, adapterWidth(20));
			params_allLayout=new LinearLayout.LayoutParams(width*437/480, LayoutParams.WRAP_CONTENT);
			rl.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_title.png",scale));
			rl.setLayoutParams(params_allLayout);
			
			TextView tvTitle=new TextView(context);
			tvTitle.getPaint().setFakeBoldText(true);
			tvTitle.setTextColor(Color.WHITE);
			tvTitle.setTextSize(20);
			tvTitle.setText(labMailTitle);
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			tvTitle.setLayoutParams(params);
			
			ivClose=new ImageView(context);
			params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			ivClose.setImageDrawable(util.getDrawable( "assets/mail/draw_mail_detail_close.png",scale) );
			ivClose.setLayoutParams(params);
			
			LinearLayout ll=new LinearLayout(context);
			ll.setPadding(adapterWidth(60), adapterWidth(60), adapterWidth(60), 0);
			params_allLayout=new LinearLayout.LayoutParams(width*437/480, LayoutParams.WRAP_CONTENT);
			ll.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_detail_bg.png",scale));
			ll.setLayoutParams(params_allLayout);
			ll.setGravity(Gravity.CENTER);
			ll.setOrientation(LinearLayout.VERTICAL);
			
			
			ScrollView sv=new ScrollView(context);
			params=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,width*200/480);
			sv.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_detail_content_bg.png",scale));
			sv.setScrollContainer(true);
			sv.setFocusable(true);
			sv.setLayoutParams(params);
			
			LinearLayout ll2=new LinearLayout(context);
			ll2.setPadding(adapterWidth(60), adapterWidth(60), adapterWidth(60), adapterWidth(30));
			params=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			ll2.setLayoutParams(params);
			ll2.setOrientation(LinearLayout.VERTICAL);

			tvContentTitle=new TextView(context);
			tvContentTitle.setTextSize(16);
			tvContentTitle.setTextColor(Color.BLACK);
			tvContentTitle.getPaint().setFakeBoldText(true);
			tvContentTitle.setGravity(Gravity.CENTER);
			params=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			tvContentTitle.setLayoutParams(params);
			
			tvContent=new TextView(context);
			tvContent.setTextColor(Color.BLACK);
			params=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			params.setMargins(0, adapterWidth(20), 0, 0);
			tvContent.setLayoutParams(params);
			
			button=new Button(context);
			LinearLayout.LayoutParams params_button=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels and are not passed through adapterWidth the way the
			// paddings are.
			params_button.setMargins(0, 20, 0, 20);
			button.setLayoutParams(params_button);
			
			rl.addView(ivClose);
			rl.addView(tvTitle);
			ll2.addView(tvContentTitle);
			ll2.addView(tvContent);
			
			// The ScrollView has a fixed height, so a long body scrolls inside it while the button
			// below stays in place.
			sv.addView(ll2);
			ll.addView(sv);
			ll.addView(button);
			
			allLayout_ad.addView(rl);
			allLayout_ad.addView(ll);
			setContentView(allLayout_ad);
		}else
		{
			LinearLayout allLayout_ad=new LinearLayout(context);
			// The landscape panel is width*1020/1280 wide and two-thirds of the height tall. For a
			// 1920x1080 screen that is 1530 by 720, with a scroll area 1920*350/1280 = 525 tall.
			LinearLayout.LayoutParams params_allLayout=new LinearLayout.LayoutParams(width*1020/1280, height*2/3);
			allLayout_ad.setGravity(Gravity.CENTER);
			allLayout_ad.setLayoutParams(params_allLayout);
			allLayout_ad.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout rl=new RelativeLayout(context);
			rl.setPadding(0, adapterWidth(20), 0, adapterWidth(20));
			params_allLayout=new LinearLayout.LayoutParams(width*1020/1280, LayoutParams.WRAP_CONTENT);
			// Landscape differs from portrait in this title-bar image and, further down, in white
			// rather than black text for the mail's title and body.
			rl.setBackgroundDrawable(util.getDrawable("assets/adImg/ad_title_landscape.png",scale));
			rl.setLayoutParams(params_allLayout);
			
			TextView tvTitle=new TextView(context);
			tvTitle.getPaint().setFakeBoldText(true);
			tvTitle.setTextColor(Color.WHITE);
			tvTitle.setTextSize(20);
			tvTitle.setText(labMailTitle);
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			tvTitle.setLayoutParams(params);
			
			ivClose=new ImageView(context);
			params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			ivClose.setImageDrawable(util.getDrawable( "assets/mail/draw_mail_detail_close.png",scale) );
			ivClose.setLayoutParams(params);
			
			LinearLayout ll=new LinearLayout(context);
			ll.setPadding(adapterWidth(60), adapterWidth(60), adapterWidth(60), 0);
			params_allLayout=new LinearLayout.LayoutParams(width*1020/1280, LayoutParams.WRAP_CONTENT);
			ll.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_detail_bg.png",scale));
			ll.setLayoutParams(params_allLayout);
			ll.setGravity(Gravity.CENTER);
			ll.setOrientation(LinearLayout.VERTICAL);
			
			
			ScrollView sv=new ScrollView(context);
			params=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,width*350/1280);
			sv.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_detail_content_bg.png",scale));
			sv.setScrollContainer(true);
			sv.setFocusable(true);
			sv.setLayoutParams(params);
			
			LinearLayout ll2=new LinearLayout(context);
			ll2.setPadding(adapterWidth(60), adapterWidth(60), adapterWidth(60), adapterWidth(30));
			params=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			ll2.setLayoutParams(params);
			ll2.setOrientation(LinearLayout.VERTICAL);

			tvContentTitle=new TextView(context);
			tvContentTitle.setTextSize(16);
			tvContentTitle.setTextColor(Color.WHITE);
			tvContentTitle.getPaint().setFakeBoldText(true);
			tvContentTitle.setGravity(Gravity.CENTER);
			params=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			tvContentTitle.setLayoutParams(params);
			
			tvContent=new TextView(context);
			tvContent.setTextColor(Color.WHITE);
			params=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			params.setMargins(0, adapterWidth(20), 0, 0);
			tvContent.setLayoutParams(params);
			
			button=new Button(context);
			LinearLayout.LayoutParams params_button=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params_button.setMargins(0, 20, 0, 20);
			button.setLayoutParams(params_button);
			
			rl.addView(ivClose);
			rl.addView(tvTitle);
			ll2.addView(tvContentTitle);
			ll2.addView(tvContent);
			
			sv.addView(ll2);
			ll.addView(sv);
			ll.addView(button);
			
			allLayout_ad.addView(rl);
			allLayout_ad.addView(ll);
			setContentView(allLayout_ad);
			
		}
		
	}
	/**
	 * Requires initView to have run first. The title and body go through Html.fromHtml, so markup
	 * in the mail is shown as formatting.
	 */
	private void showData()
	{
		tvContent.setText(Html.fromHtml(curMail.content));
		tvContentTitle.setText(Html.fromHtml(curMail.title));
		String drawStr="";
		// Several types share an image: 3 and 4 use one, and 7, 8 and 9 use another.
		switch(curMail.type)
		{
		case TYPE_CLOSE:drawStr="assets/mail/draw_mail_detail_close_btn.png";break;
		case TYPE_LINGQU:drawStr="assets/mail/draw_mail_detail_lingqu_btn.png";break;
		case TYPE_BROWER:drawStr="assets/mail/draw_mail_detail_xiangqing_btn.png";break;
		case TYPE_WEBPAGE:drawStr="assets/mail/draw_mail_detail_xiangqing_btn.png";break;
		case TYPE_MARKET:drawStr="assets/mail/draw_mail_detail_chakan_btn.png";break;
		case TYPE_PAY:drawStr="assets/mail/draw_mail_detail_goumai_btn.png";break;
		case TYPE_GAME_PAGE:drawStr="assets/mail/draw_mail_detail_canyu_btn.png";break;
		case TYPE_SEND_MESSAGE:drawStr="assets/mail/draw_mail_detail_canyu_btn.png";break;
		case TYPE_OPEN_APP:drawStr="assets/mail/draw_mail_detail_canyu_btn.png";break;
		}
		button.setBackgroundDrawable(util.getDrawable(drawStr,scale) );
		
		
	}
	private void setFunction()
	{
		ivClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// The deal callback is called before dismiss, so the deal handler always runs ahead of the
		// close callback that dismiss triggers.
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mDealCallback!=null)
					mDealCallback.onResult(curMail);
				dismiss();
			}
		});
	}
}
