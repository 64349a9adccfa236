/*
 * Adds test buttons that call a farm game's static account and activity APIs. Every call passes
 * the same placeholder strings "objectName" and "methodName" as its last two arguments, so results
 * cannot be told apart by those values.
 */
package com.games.gp.sdks.demo;

import android.view.View;
import android.widget.Button;

import com.games.gp.sdks.dreamfarm.account.AccountAPI;
import com.games.gp.sdks.dreamfarm.activity.DreamFarmActivityAPI;

public class DreamFarmTestHelper implements ITestPage {
    @Override
    public void createViews(ICreateButton creator) {
        Button btnLogin = creator.createButton("账号登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is false here and true in the visitor button below, and that
                // is the only difference between the two calls.
                AccountAPI.accountLogin(false, "objectName","methodName");
            }
        });
        Button btnLoginVisitor = creator.createButton("游客登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountAPI.accountLogin(true, "objectName","methodName");
            }
        });

        Button btnGetPayInfo = creator.createButton("获取活动", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two numeric strings are fixed test values and are passed through as they
                // are.
                AccountAPI.getPayInfo("1690342482", "1690342495", "objectName", "methodName");
            }
        });
        Button btnGetPayNum = creator.createButton("获取计费信息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This needs only the two placeholder strings, unlike the getPayInfo call above,
                // which also takes two values.
                DreamFarmActivityAPI.getActivity("objectName", "methodName");
            }
        });
    }
}
