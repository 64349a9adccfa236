/*
 * Adds two test buttons that call the forge shop's static account API for login and for binding,
 * with fixed test values and placeholder strings.
 */
package com.games.gp.sdks.demo;

import android.view.View;
import android.widget.Button;

import com.games.gp.sdks.forgeshop.account.AccountAPI;

public class ForgeShopTestHelper implements ITestPage {
    @Override
    public void createViews(ICreateButton creator){
        Button btnLogin = creator.createButton("账号登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountAPI.accountLogin("1221122","objectName","methodName");
            }
        });

        Button btnBindPlayGames = creator.createButton("账号绑定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is an empty string, while the login call above passes a
                // numeric string in the same position.
                AccountAPI.bindPlayGames("", "objectName", "methodName");
            }
        });

    }
}
