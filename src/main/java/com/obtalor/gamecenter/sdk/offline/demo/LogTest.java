/*
 * Test screen that sends one sample record of each of seven log types through LogAPI. Every button
 * follows the same three steps: initLogT(type), then the setters for that type's fields, then
 * sendLogT(type, ""). The type number passed to initLogT and to sendLogT is the same within each
 * handler (1, 2, 3, 7, 6, 8 and 5). The layout is built the same way as in BaseDemoActivity, but
 * this class does not extend it and builds the scroll view and button list itself.
 */
package com.obtalor.gamecenter.sdk.offline.demo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.games.gp.sdks.account.log.LogAPI;

/**
 * 日志上报测试界面
 */
public class LogTest extends Activity {
	/**
	 * The button fields are named differently from what they do. The text set by setText below
	 * identifies each button's log type.
	 */
	private Button btnShowRankPage = null;
	private Button btnGetUserMsg = null;
	private Button btnShowUserMsg = null;
	private Button btnAddUsermsg = null;
	private Button btnSnap = null;
	private Button btnPage = null;
	private Button btnOutPut = null;
    /**
     * Shared by every button: full width, wrap-content height.
     */
    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	private Context mContext = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initView();
    }


    private void initView() {
		LinearLayout viewRoot = new LinearLayout(mContext);
		viewRoot.setOrientation(LinearLayout.VERTICAL);

		ScrollView root = new ScrollView(mContext);
		LinearLayout.LayoutParams rootParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// A weight of 1 lets the scroll view fill the space remaining in viewRoot.
		rootParam.weight = 1;
		root.setLayoutParams(rootParam);

		FrameLayout.LayoutParams contentParam = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setLayoutParams(contentParam);
        
		btnShowRankPage = new Button(mContext);
		btnShowRankPage.setText("死亡日志");
		btnShowRankPage.setLayoutParams(param);
		btnShowRankPage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The record is opened with type 1 before any death field is set. sendLogT at the
				// end repeats the same type. All values here are fixed samples.
				LogAPI.initLogT(1);
				LogAPI.setDeathScore(20);//通关用户得分
				LogAPI.setDeathDistance(12);//通关/死亡过程中记下来的距离
				LogAPI.setDeathRoadName(12);//死亡所在路程
				LogAPI.setDeathRevieveCount(0);//复活次数
				LogAPI.setDeathItemCosts("12_3,1_4");//通关/死亡过程中消耗的道具
				LogAPI.setDeathDiamondNum(0);//通关/死亡过程中花钻石的数量
				LogAPI.setDeathResult(1);//关卡类型
				LogAPI.setDeathItems("12_3,1_4");//通关／死亡所持道具
				LogAPI.setDeathGameStar(3);//通关得星
				LogAPI.setDeathCoinCollection(120);//通关/死亡过程中收集的金币
				LogAPI.setDeathGameTime(10);//通关/死亡过程耗时
				LogAPI.setDeathPath(2);//关卡路程信息
				LogAPI.setDeathHeroId("12_3,1_4");//当前(通关/死亡)使用英雄
				// The second argument is passed as an empty string in every handler on this
				// screen.
				LogAPI.sendLogT(1, "");
			}
		});

		btnGetUserMsg = new Button(mContext);
		btnGetUserMsg.setText("消耗日志");
		btnGetUserMsg.setLayoutParams(param);
		btnGetUserMsg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Type 2 carries the consumption fields, using the same init, set and send order
				// as above.
				LogAPI.initLogT(2);
				LogAPI.setConsumeItemId(20);//消耗物品ID
				LogAPI.setConsumeDistance(12);//英雄当前走过的距离(只上报常规关,npc关为-1)
				LogAPI.setConsumeCardNum(2);//消耗的英雄卡数量
				LogAPI.setConsumeDiamondNum(0);//消耗的钻石的数量
				LogAPI.setConsumeHeroId("12_3,1_4");//使用的英雄ID
				LogAPI.setConsumePath(32);//关卡类型
				LogAPI.sendLogT(2, "");
			}
		});
		btnShowUserMsg = new Button(mContext);
		btnShowUserMsg.setText("充值日志");
		btnShowUserMsg.setLayoutParams(param);
		btnShowUserMsg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Type 3. The charge amount is the only float field on this screen (20.0f).
				LogAPI.initLogT(3);
				LogAPI.setChargeMoney(20.0f); //充值金额
				LogAPI.setChargeId(21);//充值成功时填写充值物品ID
				LogAPI.setChargeLevel(-1);//充值时的等级 -1未读区
				LogAPI.setChargeHeroId("12_3,1_4");//使用的英雄ID
				LogAPI.setChargePath(32);//关卡路程信息
				LogAPI.sendLogT(3, "");

			}
		});

		btnAddUsermsg = new Button(mContext);
		btnAddUsermsg.setText("点击日志");
		btnAddUsermsg.setLayoutParams(param);
		btnAddUsermsg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LogAPI.initLogT(7);
				LogAPI.setClickHeroId("12_3,1_4");//英雄ID
				LogAPI.setClickId(20);//点击位置
				// The expression evaluates to 103 before it is passed.
				LogAPI.setClickPage(102 + 1);//界面分类ID
				LogAPI.sendLogT(7, "");
			}
		});
		btnSnap = new Button(mContext);
		btnSnap.setText("临时日志");
		btnSnap.setLayoutParams(param);
		btnSnap.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Type 6. Its setter comments list the values used for snapshot kind and equip
				// type; this sample sends level 2 and type 1.
				LogAPI.initLogT(6);

				LogAPI.setSnapHeroId("12_3,1_4");//英雄ID
				LogAPI.setSnapItems("12_3,1_4");//道具ID 使用以逗号隔开
				LogAPI.setSnapLevel(2);//快照类型 1:物品的快照数据 2:玩家等级快照数据
				LogAPI.setSnapPetId("2");//宠物ID
				LogAPI.setSnapType(1);//物品的快照数据：1:为第一次装备，2非第一次装备
				LogAPI.sendLogT(6, "");
			}
		});
		btnPage = new Button(mContext);
		btnPage.setText("页面跳转日志");
		btnPage.setLayoutParams(param);
		btnPage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Type 8 passes page names as plain strings rather than IDs.
				LogAPI.initLogT(8);
				LogAPI.setPageType(1);//页面分类ID
				LogAPI.setPageFrom("首页");//从xx页面
				LogAPI.setPageTo("人物界面");//跳转到xx页面
				LogAPI.sendLogT(8, "");
			}
		});
		btnOutPut = new Button(mContext);
		btnOutPut.setText("产出日志");
		btnOutPut.setLayoutParams(param);
		btnOutPut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Type 5 sets only the output type, game mode and item list before sending.
				LogAPI.initLogT(5);
				LogAPI.setOutPutType(1);
				LogAPI.setOutPutGamemode(2);
				LogAPI.setOutPutItems("12_3,1_4");
				LogAPI.sendLogT(5, "");
			}
		});
		// The order of addView sets the on-screen order, which is not the creation order: the
		// consumption button is shown above the death button.
		content.addView(btnGetUserMsg);
		content.addView(btnShowRankPage);
		content.addView(btnShowUserMsg);
		content.addView(btnAddUsermsg);
		content.addView(btnSnap);
		content.addView(btnPage);
		content.addView(btnOutPut);
		
		// The views are nested content → scroll view → viewRoot, and the result becomes the
		// activity's view.
		root.addView(content);
		viewRoot.addView(root);
		setContentView(viewRoot);

	}
}
