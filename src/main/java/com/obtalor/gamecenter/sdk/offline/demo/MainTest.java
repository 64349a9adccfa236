/*
 * Demo activity that builds a scrolling list of buttons, each calling one SdkAPI feature: customer
 * service, uid, the anti-addiction dialog, the announcement page, restart and the current account.
 * An EditText sits below the buttons. onCreate builds the UI first and only then calls
 * SdkAPI.initAPIT. The class also holds helpers for reading package, memory and dex data, counting
 * substrings and opening a market page. The static mContext is set in onCreate and is read by
 * these helpers, so they depend on onCreate having run. onDestroy ends the whole process.
 */
package com.obtalor.gamecenter.sdk.offline.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.games.gp.sdks.utils.Utils;
import com.games.gp.sdks.utils.Res;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.listener.CheckTipsListener;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.PreventAddictionDialog;
import com.support.utils.Support;

import dalvik.system.DexFile;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;

public class MainTest extends Activity {

	/**
	 * Set in onCreate and read by the static helpers and goToMarket. Being static, it keeps the
	 * last created instance.
	 */
	private static Context mContext = null;
	private static Support mSupport = new Support();

	private EditText etKey;
	private ScrollView root = null;
	private LinearLayout content;
	LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		Log.e("Unity", "main onCreate");
		init();

		// Runs after init, so the buttons exist before SDK initialization. The call is passed this
		// activity, 342 and an empty string.
		SdkAPI.initAPIT(this, 342,"");
	}

	private void init() {
		LinearLayout viewRoot = new LinearLayout(mContext);
		viewRoot.setOrientation(LinearLayout.VERTICAL);

		TextView tv = new TextView(mContext);
		tv.setText(Html.fromHtml("<font color=\"#FFFFFF\">大家好</font>"));
		root = new ScrollView(mContext);
		LinearLayout.LayoutParams rootParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// A weight of 1 lets the scroll view fill the remaining height of viewRoot.
		rootParam.weight = 1;
		root.setLayoutParams(rootParam);

		FrameLayout.LayoutParams contentParam = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setLayoutParams(contentParam);

		// addButton appends to content, so these calls must follow its creation just above.
		addButton("显示客服", new View.OnClickListener() {
			public void onClick(View v) {
				SdkAPI.showKefu();
			}
		});
		addButton("UID", new View.OnClickListener() {
			public void onClick(View v) {
				Log.i("Unity", SdkAPI.getUid());
			}
		});
		addButton("防沉迷界面", new View.OnClickListener() {
			public void onClick(View v) {
				((Activity) mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The dialog gets mode 1, an empty string and a listener that ignores its
						// result, so closing it has no effect on this screen.
						PreventAddictionDialog dialog = new PreventAddictionDialog(
								mContext, 1, "", new CheckTipsListener() {
			
									@Override
									public void onResult(int result) {
			
			
									}
								});
						dialog.show();
					}
				});
			}
		});
		addButton("打开公告界面", new View.OnClickListener() {
			public void onClick(View v) {
				SdkAPI.getAdPage();
			}
		});

		addButton("重启游戏", new View.OnClickListener() {
			public void onClick(View v) {
				// Restart request with argument 0, as passed through to SdkAPI.
				SdkAPI.doRestart(0);
			}
		});
		
		addButton("获取当前登录用户信息", new View.OnClickListener() {
			public void onClick(View v) {
				Log.e("Unity", "当前登录用户信息="+SdkAPI.getAccount());
			}
		});

		// Added after the buttons, so the input box appears at the bottom of the list.
		etKey = new EditText(mContext);
		content.addView(etKey);
		root.addView(content);
		viewRoot.addView(root);
		setContentView(viewRoot);
	}


	private void sendBoardcast() {
		// Sends an implicit broadcast with only an action set: no extras and no target package.
		// Any receiver registered for that action gets it.
		Intent intent = new Intent("com.huawei.intent.action.PUSH_STATE");
		sendBroadcast(intent);
	}

	private static void getapplicationinfo() {
		ApplicationInfo applicationInfo = mContext.getApplicationInfo();
		// Fields are joined with newlines. Any null field, such as permission or taskAffinity, is
		// printed as "null" by string concatenation.
		Log.d("appappinfo", applicationInfo.className + "\n"
				+ applicationInfo.dataDir + "\n" + applicationInfo.permission
				+ "\n" + applicationInfo.packageName + "\n"
				+ applicationInfo.processName + "\n"
				+ applicationInfo.taskAffinity + "\n");
	}

	/**
	 * Counts every class entry in the app's own dex by walking DexFile.entries(). On IOException
	 * it returns the count reached so far, which is 0 if opening failed.
	 */
	public int calcClassData() {
		DexFile df;
		int count = 0;
		try {
			df = new DexFile(this.getPackageCodePath());
			Enumeration<String> enumeration = df.entries();

			while (enumeration.hasMoreElements()) {
				enumeration.nextElement();
				count += 1;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return count;
	}

	private static void getluncherActivity() {
		// Matches every launcher activity the package manager reports, not only this app's. Names
		// are logged at info level and package names at error level.
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		// 设置查询条件
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// 查询
		List<ResolveInfo> packageInfos = mContext.getPackageManager()
				.queryIntentActivities(intent, 0);
		for (int i = 0; i < packageInfos.size(); i++) {
			String launcherActivityName = packageInfos.get(i).activityInfo.name; // Activityname
			String packageName = packageInfos.get(i).activityInfo.packageName; // 包名
			Log.i("appappinfo", i + " -- " + "launcherActivityName: " + launcherActivityName);
			Log.e("appappinfo", i + " -- " + "packageName: " + packageName);
		}
	}

	private void getPersion() {
		try {
			PackageInfo info = this.getPackageManager().getPackageInfo(
					this.getPackageName(), PackageManager.GET_PERMISSIONS);
			String[] usesPermissionsArray = info.requestedPermissions; // 权限

			// The condition i <= length - 1 is the same as i < length, so each requested
			// permission is logged once.
			for (int i = 0; i <= usesPermissionsArray.length - 1; i++) {
				Log.e("appappinfo", i + " --" + "permissions: "
						+ usesPermissionsArray[i]);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void getActivityname() {
		try {
			PackageInfo info = this.getPackageManager().getPackageInfo(
					this.getPackageName(), PackageManager.GET_ACTIVITIES);
			ActivityInfo[] acInfos = info.activities;
			// String.valueOf uses ActivityInfo's toString, so the log shows that description
			// rather than the bare class name. Only the first declared activity is logged.
			String ActivityName = String.valueOf(acInfos[0]);
			Log.e("appappinfo", " --" + "activity: " + ActivityName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void getActivities(Activity activity, String packageName) {
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> appList = activity.getPackageManager()
				.queryIntentActivities(intent, 0);
		for (int i = 0; i < appList.size(); i++) {
			ResolveInfo resolveInfo = appList.get(i);
			String packageStr = resolveInfo.activityInfo.packageName;
			// Stops at the first launcher entry whose package matches exactly. If nothing matches,
			// nothing is logged.
			if (packageStr.equals(packageName)) {
				String launcherActivityName = resolveInfo.activityInfo.name; // Activityname
				Log.i("appappinfo", i + " -- " + "launcherActivityName: "
						+ launcherActivityName);
				break;
			}
		}
	}

	/**
	 * Counts non-overlapping occurrences of str2 in str1 and returns 0 if either is null or blank.
	 * The blank test uses trimmed strings, but the search itself uses the untrimmed ones.
	 */
	public int getCount(String str1, String str2) {
		if (str1 == null || str2 == null) {
			return 0;
		}
		if ("".equals(str1.trim()) || "".equals(str2.trim())) {
			return 0;
		}
		int counter = 0;
		if (str1.indexOf(str2) == -1) {
			return 0;
		}

		int index = 0;
		while ((index = str1.indexOf(str2, index)) != -1) {
			// Skipping past the whole match is what prevents overlaps. For ("aaaa", "aa"): found
			// at 0, index becomes 2; found at 2, index becomes 4; then no further match, so the
			// result is 2.
			index = index + str2.length();
			counter++;
		}
		return counter;
	}

	private static long getTotalMemory(Context context) {
		String str1 = "/proc/meminfo";// 系统内存信息文件
		String str2;
		String[] arrayOfString;
		long initial_memory = 0;
		try {
			// Returns 0 if the file cannot be read.
			FileReader localFileReader = new FileReader(str1);
			BufferedReader localBufferedReader = new BufferedReader(
					localFileReader, 8192);
			str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

			// The first line is split on runs of whitespace. For a line like "MemTotal:  3875328
			// kB", token [1] is "3875328", and 3875328 / 1024 = 3784 by integer division.
			arrayOfString = str2.split("\\s+");

			initial_memory = Integer.valueOf(arrayOfString[1]).intValue() / 1024;// 获得系统总内存，单位是KB，除以1024转换为MB
			localBufferedReader.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return initial_memory;
	}

	/**
	 * Expects "market;package" with either an ASCII or a full-width semicolon, and the ASCII form
	 * is checked first. An empty input, or one with no separator, shows a toast and returns. For
	 * example, "m;p" gives strMarket "m" and strPackage "p".
	 */
	private void goToMarket(String packageName) {
		String strMarket = "";
		String strPackage = "";
		if ("".equals(packageName)) {
			Toast.makeText(mContext, "应用包名为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (packageName.contains("；") || packageName.contains(";")) {
			if (packageName.contains(";")) {
				strMarket = packageName.split(";")[0];
				strPackage = packageName.split(";")[1];
			} else if (packageName.contains("；")) {
				strMarket = packageName.split("；")[0];
				strPackage = packageName.split("；")[1];
			}
			Log.i("SdkAPI", "strMarket =" + strMarket);
			Log.i("SdkAPI", "strPackage =" + strPackage);
		}else {
			Toast.makeText(MainTest.mContext, "应用包名异常", Toast.LENGTH_SHORT)
							.show();
			return;
		}
		try {
			// Both parts must be non-empty before any launch is tried. Otherwise the market-failed
			// toast is shown.
			if (!"".equals(strMarket) && !"".equals(strPackage)) {

				// Only if the market app is installed: the page is launched through
				// Utils.startIntent, and then a chooser is also opened for the same market URI.
				if (Utils.isInstall(MainTest.mContext, strMarket)) {

					Uri uri = Uri.parse("market://details?id=" + strPackage);
					Utils.startIntent(MainTest.mContext, uri, strMarket);

					Intent intent2 = new Intent(Intent.ACTION_VIEW);
					intent2.setData(Uri.parse("market://details?id="
							+ strPackage));
					MainTest.mContext.startActivity(Intent.createChooser(intent2,
							"请选择要查看的市场软件"));

				} else {
					Toast.makeText(
							MainTest.mContext,
							Res.getString(MainTest.mContext,
									"exit_game_download_failed"),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(
						MainTest.mContext,
						Res.getString(MainTest.mContext,
								"exit_game_market_failed"), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(MainTest.mContext,
					Res.getString(MainTest.mContext, "exit_game_market_failed"),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same rule as in onCreate: content must already exist, otherwise addView runs on null.
	 */
	private void addButton(String text, View.OnClickListener listener) {
		Button button = new Button(mContext);
		button.setText(text);
		button.setLayoutParams(param);
		button.setOnClickListener(listener);
		content.addView(button);
	}

	private static AlertDialog alertDialog;

	@Override
	protected void onDestroy() {
		// Ends the whole process whenever this activity is destroyed. Every other activity and all
		// static state, including mContext, go with it.
		System.exit(0);
		super.onDestroy();
	}

}
