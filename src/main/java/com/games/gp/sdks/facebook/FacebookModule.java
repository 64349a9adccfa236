/*
 * Module hook that hands the activity to FacebookShareManager when the module is initialized.
 */
package com.games.gp.sdks.facebook;

import android.app.Activity;

import com.games.gp.sdks.inf.IModule;

public class FacebookModule implements IModule {
	@Override
	public void InitModule(Activity avity) {
		FacebookShareManager.InitModule(avity);
	}
}
