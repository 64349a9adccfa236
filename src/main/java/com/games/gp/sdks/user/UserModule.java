/*
 * Wires the user feature into shared helpers when its module is initialized. GlobalHelper gets a
 * getter that calls UserManager.create each time get is called. UIHelper's reward-add and reduce
 * callbacks forward their data strings to SDKCallbacks. Nothing here runs until those helpers
 * invoke the callbacks.
 */
package com.games.gp.sdks.user;

import android.app.Activity;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.inf.IGetter;
import com.games.gp.sdks.inf.IModule;
import com.games.gp.sdks.inf.IUser;
import com.games.gp.sdks.ui.UIHelper;
import com.games.gp.sdks.utils.GlobalHelper;

public class UserModule implements IModule {
	@Override
	public void InitModule(Activity activity) {
		GlobalHelper.setUserImpl(new IGetter<IUser>() {
			@Override
			public IUser get() {
				return UserManager.create();
			}
		});
		UIHelper.setAddRewardCallback(new Action<String>() {
			@Override
			public void onResult(String data) {
				SDKCallbacks.giveUserReward(data);
			}
		});
		UIHelper.setReduceCallback(new Action<String>() {
			@Override
			public void onResult(String data) {
				SDKCallbacks.reduceUserItems(data);
			}
		});
	}
}
