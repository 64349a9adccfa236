/*
 * Builds a test page of login buttons. One button opens the shared login UI and shows the returned
 * status in a toast. The others submit account or server login calls to the shared thread pool.
 * Every button is made through the given creator, which places it on the page; this class keeps
 * the returned Button references only in locals.
 */
package com.games.gp.sdks.demo;

import android.view.View;
import android.widget.Button;

import com.games.gp.sdks.game.theroad.AccountAPI;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.login.api.LoginAPI;
import com.games.gp.sdks.login.models.LoginResultMsg;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.ThreadPool;

/**
 * Stateless, so calling createViews again adds a second full set of buttons through the creator.
 */
public class AccountTestHelper implements ITestPage {
    @Override
    public void createViews(final ICreateButton creator) {
        // The click only opens the login UI; the result comes back later through the Action
        // callback.
        Button accountLogin = creator.createButton("账号登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginAPI.show(new Action<LoginResultMsg>() {
                    @Override
                    public void onResult(LoginResultMsg value) {
                        // The callback reads status straight from the result, so it expects a
                        // non-null LoginResultMsg.
                        GlobalHelper.showToast("登录结果: " + value.status);


                    }
                });
            }
        });

        Button normalGameLogin = creator.createButton("普通游戏登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer pool task only submits a second task to the same pool, so the click
                // returns at once and all later work runs off the UI thread.
                ThreadPool.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        ThreadPool.getThreadPool().execute(new Runnable() {

                            @Override
                            public void run() {
                            }
                        });
                    }
                });
            }
        });

        Button dreamGameLogin = creator.createButton("梦幻城堡登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadPool.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        ThreadPool.getThreadPool().execute(new Runnable() {

                            @Override
                            public void run() {
                            }
                        });
                    }
                });
            }
        });

        Button dooms4VisitorLogin = creator.createButton("末日危途游客登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the same two-step hand-off as the buttons above. The UI thread submits
                // one task, and that task submits the one that makes the login call on a pool
                // thread.
                ThreadPool.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        ThreadPool.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The only difference between this call and the account-login
                                // button below is the first argument, true here and false there.
                                AccountAPI.accountLogin(true, "1", "");
                            }
                        });
                    }
                });
            }
        });

        Button dooms4AccountLogin = creator.createButton("末日危途账号登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadPool.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        ThreadPool.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The other arguments match the visitor button above, so this pair
                                // of buttons compares the two login modes with the first argument
                                // changed alone.
                                AccountAPI.accountLogin(false, "1", "");
                            }
                        });
                    }
                });
            }
        });

        Button dooms4ServerLogin = creator.createButton("末日危途选服登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadPool.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        ThreadPool.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // This ends the same pool hand-off with a server login: a number
                                // first, then three empty strings.
                                AccountAPI.serverLogin(1, "", "", "");
                            }
                        });
                    }
                });
            }
        });
    }

}
