/*
 * An email-and-code login dialog. "Get code" sends the email to account/emailCodeSending on the
 * thread pool and starts a countdown: a Timer decrements endtime each second and posts to
 * mHandler, which updates the label. Login posts type "mail", the email, the code and auto_login
 * "0" to account/login. Status 1 stores atm_login_type 5, passes true, the email and the raw JSON
 * to GLoginCallBack3, then dismisses. Other statuses, empty replies and exceptions only show
 * toasts. The callback gets false only when the dialog is closed.
 */
package com.games.gp.sdks.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.games.gp.sdks.ads.net.URLConfig;
import com.games.gp.sdks.base.R;
import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.Utils;
import com.obtalor.sdk.base.SDKConfig;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class EmailLoginDialog extends Dialog {
	private ImageView CloseImage,wxlogin,qqlogin;
	private int checkimagint;

	private TextView bindphone,account_line_password;
	private TextView head_sms, head_sms_line, mid_account, mid_password;
	private Button but_ok;
	private EditText phonenumber, smscode;
	private String LsmsCode;
	/**
	 * A 2-second guard against repeated taps. It is set only by the login button, but both buttons
	 * check it.
	 */
	private boolean issecond;
	private static final int MSG_REG_TIME = 3;
	private static final int MSG_SMS_BUTTON_ENABLE_CHANGED = 4;
	private Context mContext;
	private GLoginCallBack3 mLoginCallback;
	private TextView getsmscode,quickreg;

	/**
	 * Seconds left on the code countdown. It is reloaded from LLoginDialog.endtime on each code
	 * request.
	 */
	private int endtime = 60;
	/**
	 * iscanclick marks that a code may be requested. isclicking is true while the countdown label
	 * is running and makes code taps do nothing.
	 */
	private boolean iscanclick = false, isclicking = false;

	public EmailLoginDialog(Context context, GLoginCallBack3 mLoginCallback) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		checkimagint = 0;
		LsmsCode = "";
		issecond = false;


		setContentView(R.layout.gsdk_c2_emaillogin);
		// Dims the screen behind the dialog to 0.7.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setDimAmount(0.7f);

		mContext = context;
		this.mLoginCallback = mLoginCallback;

		// initUI must run first, because setFunction attaches listeners to the views it looks up.
		initUI();
		setFunction();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	private void initUI() {
		account_line_password = findViewById(R.id.gsdk_operator_phone_tex_line4);
	

		// 返回登陆界面
		CloseImage = findViewById(R.id.gsdk_operator_img_close);

		// 标题设定 邮箱登陆
		head_sms = findViewById(R.id.gsdk_operator_phone_tex_login);
		head_sms.setText(Utils.getValuesStr("game_login_email"));
		head_sms_line = findViewById(R.id.gsdk_operator_phone_tex_line1);

		// 接收验证码的邮箱
		mid_account = findViewById(R.id.gsdk_operator_login_tex_account);
		mid_account.setText(Utils.getValuesStr("game_email"));

		// 验证码
		mid_password = findViewById(R.id.gsdk_operator_login_tex_password);
		mid_password.setText(Utils.getValuesStr("game_email_code"));

		// 登录按钮
		but_ok = findViewById(R.id.gsdk_operator_login_btn_login);
		but_ok.setText(Utils.getValuesStr("game_login"));

		// 输入的邮箱
		phonenumber = findViewById(R.id.gsdk_operator_login_edit_phone);

		// 输入的验证码
		smscode = findViewById(R.id.gsdk_operator_login_edit_password);
		getsmscode = findViewById(R.id.gsdk_operator_login_tex_getcode);
		getsmscode.setText(Utils.getValuesStr("game_get_code"));


		phonenumber.setSelectAllOnFocus(true);
		smscode.setSelectAllOnFocus(true);
		// Shows the code as plain text instead of masking it.
		smscode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

	}

	private void setFunction() {
		// 返回登陆界面
		CloseImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				// This is the only path that reports false. The userCode is the cancel text and
				// the result is empty.
				mLoginCallback.onResult(false, "取消登录", "");
			}
		});




		head_sms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("Unity", "111111");
			}
		});



		getsmscode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A code request within 2 s of a login tap is also ignored.
				if (issecond) {
					Logger.i("快递点击");
					return;
				}

				String email = phonenumber.getText().toString().trim();
				if(TextUtils.isEmpty(email)){
					GlobalHelper.showToast(Utils.getValuesStr("game_login_email_null"));
					return;
				}

				if(!isclicking) {

					// A new countdown Timer is started even when this returns false. With endtime
					// at 60 or 0 it returns true and the code is requested.
					if (updacerticationTime()){

						getSmsCode(email);
					}
				}
			}
		});

		but_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (issecond) {
					Logger.i("快递点击");
					return;
				}
				// 防止快速重复点击
				issecond = true;
				GlobalHelper.waitForMillIs(new Runnable() {
					@Override
					public void run() {
						issecond = false;
					}
				},2000);
				String  phone = phonenumber.getText().toString().trim();
				String  code = smscode.getText().toString().trim();

				if (TextUtils.isEmpty(phone)) {
					GlobalHelper.showToast(Utils.getValuesStr("game_login_email_null"));
					return;
				}
				if(TextUtils.isEmpty(code)){
					GlobalHelper.showToast(Utils.getValuesStr("game_login_code_null"));
					return;
				}
				// The request runs on a pool thread, so the dialog stays responsive while it
				// waits.
				emailLogin(phone, code, mLoginCallback);

			}
		});
	}

	private void emailLogin(final String email,final String emailCode,final GLoginCallBack3 callback){

		ThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				try {

					JSONObject json = new JSONObject();
						json.put("type","mail");
						json.put("openid",email);
						json.put("email_code",emailCode);
					String account_token = GPSharePreSaver.get(SDKConfig.getActivity(), "account_token", "");
					Logger.i("account_token exists:" + !TextUtils.isEmpty(account_token));



									json.put("auto_login", "0");


					// A null or empty reply skips every branch below, so no toast and no callback
					// follow.
					String data = GPHttp.postString(URLConfig.getCommonServerUrl() + "account/login",json);

					if(!TextUtils.isEmpty(data)) {
						JSONObject ret = new JSONObject(data);

						// A missing status reads as 0 and falls through to the generic failure
						// toast.
						int status = ret.optInt("status", 0);
						if (status == 1) {
							// 5 is the same value that LoginAPI maps to LoginPlat.Mail.
							GPSharePreSaver.set(SDKConfig.getActivity(), "atm_login_type", 5);
							// The callback and dismiss() run on the pool thread, not the thread
							// that built the dialog.
							callback.onResult(true, email, data);
							dismiss();
						} else if(status == 20005){
							GlobalHelper.showToast(Utils.getValuesStr("game_login_code_error"));
						}else {
							GlobalHelper.showToast(Utils.getValuesStr("gp_sdk_login_fail"));
						}
					}
				} catch (Exception e) {
					// JSON parse errors and network exceptions end here with the generic failure
					// toast.
					GlobalHelper.showToast(Utils.getValuesStr("gp_sdk_login_fail"));
				}
			}
		});
	}



	private void getSmsCode(final String email) {
		ThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				JSONObject params = new JSONObject();
				try {
					params.put("email", email);
					String backinfo = GPHttp.postString(URLConfig.getCommonServerUrl() + "account/emailCodeSending", params);
					JSONObject json = new JSONObject(backinfo);
					// getInt throws when status is absent. That exception is caught and printed,
					// so no toast is shown.
					int status = json.getInt("status");
					Logger.i("back=" + backinfo);
					// Success is silent; the countdown started before this request is the only
					// feedback.
					if (status == 1) {

					} else {
						// On failure the server's msg is shown as the toast.
						GlobalHelper.showToast(json.optString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}


	private boolean updacerticationTime() {

		// The starting value is shared with LLoginDialog through its static field.
		endtime = LLoginDialog.endtime;

		if(endtime == 60 || endtime == 0){
			iscanclick = true;
		}

		// 验证码倒计时
		final Timer time = new Timer();
		// The first tick comes after 1 ms, then one every 1000 ms. Starting from 60, the 60th tick
		// reaches 0, cancels the timer and restores the label.
		time.schedule(new TimerTask() {
			@Override
			public void run() {
				endtime--;

				if(endtime == 0) {
					time.cancel();
				}
				// The tick only posts a message; the label change itself runs on mHandler's
				// looper.
				mHandler.sendEmptyMessageDelayed(MSG_REG_TIME, 1);
			}
		}, 1, 1000);
		return iscanclick;
	}


	/**
	 * Bound to the looper of the thread that constructs the dialog, because field initializers run
	 * during construction.
	 */
	private Handler mHandler = new Handler(Looper.myLooper()) {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {

				case MSG_REG_TIME:
					// At 0 the button is re-enabled with its original text. Any other value shows
					// the remaining seconds and blocks new code taps.
					if (endtime == 0) {
						iscanclick = true;
						isclicking = false;
						getsmscode.setText(Utils.getValuesStr("game_get_code"));
					} else {
						iscanclick = false;
						isclicking = true;
						getsmscode.setText(endtime + "");
					}
					break;

				// Nothing shown in this class sends this message; when it arrives it is only
				// logged.
				case MSG_SMS_BUTTON_ENABLE_CHANGED:
					Logger.i("msg.what=" + msg.what);
					break;
				default:
					break;
			}
		}
	};
}
