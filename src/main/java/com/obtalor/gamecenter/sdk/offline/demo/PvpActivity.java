/*
 * Demo screen that builds a column of test buttons entirely in code and then initializes the SDK.
 * Each wired button calls into SdkAPI when tapped. The views nest as viewRoot, then a scroll view,
 * then a content column holding the buttons, and initView builds them all before SdkAPI.initAPIT
 * runs. The archive button assembles a nested JSON save record and hands it to the SDK as one
 * string.
 */
package com.obtalor.gamecenter.sdk.offline.demo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

import java.util.Random;

import org.json.JSONObject;

public class PvpActivity extends Activity {

	private Button btnGameArchive = null;
	
	private Button btnGetPvpUserList = null;

	private Button btnGetPvpUserData = null;

	private Button btnAddPvpScore = null;

	private Button btnGetPvpRank = null;

	private Button btnGamePveInit = null;

	private Button btnAddGamePve = null;

	private Button btnAddPveScore = null;

	private Button btnGetPveRank = null;

	private Context mContext = null;

	/**
	 * One LayoutParams instance is shared by every button: full width, with height wrapping the
	 * label.
	 */
	android.widget.LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be set before initView, which constructs every view from mContext.
		mContext = this;

		initView();
		
		// Runs after initView, so the layout is already in place when SDK initialization starts.
		SdkAPI.initAPIT(this, 307, "");

	}

	private void initView() {

		LinearLayout viewRoot = new LinearLayout(mContext);
		viewRoot.setOrientation(LinearLayout.VERTICAL);

		ScrollView root = new ScrollView(mContext);
		LayoutParams rootParam = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the scroll view claim the leftover height of the vertical viewRoot instead
		// of only its wrapped content height.
		rootParam.weight = 1;
		root.setLayoutParams(rootParam);

		// FrameLayout params are used because the content column's parent is a ScrollView, which
		// lays out its single child the way a FrameLayout does.
		FrameLayout.LayoutParams contentParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		LinearLayout content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setLayoutParams(contentParam);

		
		//************************************同步游戏数据************************************
		btnGameArchive = new Button(mContext);
		btnGameArchive.setText("游戏存档");
		btnGameArchive.setLayoutParams(param);
		btnGameArchive.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				
				try {
					JSONObject dataJson = new JSONObject();
					JSONObject userJson = new JSONObject();
					userJson.put("level", 3);
					userJson.put("vip", 0);
					// Appends a random suffix from 0 to 99, so repeated taps send differing
					// nicknames; a draw of 42 gives the fixed text followed by 42.
					userJson.put("nickname", "我是大神"+new Random().nextInt(100));
					userJson.put("uid", 123123);
					userJson.put("score", 1024);
					userJson.put("icon", 4);
					userJson.put("roleId", 234234);
		            
					// The user object goes in as its toString text, so the sent payload holds it
					// as an escaped JSON string rather than as a nested object.
					dataJson.put("user", userJson.toString());
					dataJson.put("roleList", "1_101_3,1_102_4");
					dataJson.put("petList", "1_103_3,1_104_4");
					dataJson.put("weaponList", "1_105_3,1_106_4");
					dataJson.put("goodsList", "1_107_3,1_108_4");
					dataJson.put("other", "");
					
					
					// The whole record is serialized once more, so the SDK receives a single JSON
					// string.
					SdkAPI.gameArchiveT(dataJson.toString(), "");
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
				
		//************************************PVP竞技赛************************************
		btnGetPvpUserList = new Button(mContext);
		btnGetPvpUserList.setText("PVP竞技赛下发前十位");
		btnGetPvpUserList.setLayoutParams(param);
		btnGetPvpUserList.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				SdkAPI.getPvpUserListT("");

			}
		});

		btnGetPvpUserData = new Button(mContext);
		btnGetPvpUserData.setText("取得PVP竞技赛对手存档");
		btnGetPvpUserData.setLayoutParams(param);
		btnGetPvpUserData.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		btnAddPvpScore = new Button(mContext);
		btnAddPvpScore.setText("PVP竞技赛结果上传");
		btnAddPvpScore.setLayoutParams(param);
		btnAddPvpScore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		btnGetPvpRank = new Button(mContext);
		btnGetPvpRank.setText("PVP竞技赛排行榜");
		btnGetPvpRank.setLayoutParams(param);
		btnGetPvpRank.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		// Insertion order sets the top-to-bottom order of the buttons on screen.
		content.addView(btnGameArchive);
		content.addView(btnGetPvpUserList);
		content.addView(btnGetPvpUserData);
		content.addView(btnAddPvpScore);
		content.addView(btnGetPvpRank);

		// A ScrollView takes one direct child, so the buttons sit in content and only content is
		// added here.
		root.addView(content);

		viewRoot.addView(root);
		setContentView(viewRoot);
	}
}
