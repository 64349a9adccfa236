/*
 * Supplies a test page of buttons for trying the simfarm SDK by hand. createViews hands each label
 * and click listener to the given ICreateButton, and each click calls one static method of the
 * simfarm account, archive, mail or monitor API. The calls take fixed arguments, and most of them
 * end with the strings "objectName" and "methodName" as the callback object and method names.
 */
package com.games.gp.sdks.demo;

import android.view.View;

import com.games.gp.sdks.simfarm.account.AccountAPI;
import com.games.gp.sdks.simfarm.archive.ArchiveAPI;
import com.games.gp.sdks.simfarm.mail.MailAPI;
import com.games.gp.sdks.simfarm.monitor.MonitorAPI;

public class SimFarmTestHelper implements ITestPage {
    @Override
    public void createViews(ICreateButton creator) {
        // The listeners are anonymous classes that capture nothing, so every click repeats exactly
        // the same call with the same arguments.
        creator.createButton("账号登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is false here and true for the guest button; the rest of the
                // call is identical.
                AccountAPI.accountLogin(false,"objectName","methodName");
            }
        });
        creator.createButton("游客登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountAPI.accountLogin(true,"objectName","methodName");
            }
        });
        creator.createButton("心跳", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountAPI.heartBeat("objectName","methodName");
            }
        });
        creator.createButton("退出登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is the only button whose call passes no callback names.
                AccountAPI.quitGameLogin();
            }
        });
        creator.createButton("上传存档", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the fixed string "11111111" as the first argument.
                ArchiveAPI.uploadArchive("11111111","objectName","methodName");
            }
        });
        creator.createButton("获取指定存档", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes "1" as the first argument.
                ArchiveAPI.getArchies("1","objectName","methodName");
            }
        });
        creator.createButton("获取所有存档", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArchiveAPI.getAllArchives("objectName","methodName");
            }
        });
        creator.createButton("获取邮件", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MailAPI.getMails("objectName","methodName");
            }
        });
        creator.createButton("领取邮件", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is an empty string.
                MailAPI.receiveMails("","objectName","methodName");
            }
        });
        creator.createButton("黑名单检测", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is an empty string here as well.
                MonitorAPI.check("","objectName","methodName");
            }
        });
    }
}
