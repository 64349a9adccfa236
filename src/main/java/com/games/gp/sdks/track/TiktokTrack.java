/*
 * Adapts the BaseTrackPlat hooks to TiktokHelper: the game activity start initialises the SDK, and
 * register, purchase and custom events are forwarded, with exceptions from init, register and
 * purchase swallowed here.
 */
package com.games.gp.sdks.track;

import android.app.Activity;

import com.games.gp.sdks.inf.BaseTrackPlat;
import com.games.gp.sdks.tiktok.TiktokHelper;

public class TiktokTrack extends BaseTrackPlat {
	@Override
	public void onGameActivityStart(Activity context){
		try {
			TiktokHelper.init(context);
		}catch (Exception e){

		}
	}
	@Override
	public void sendEvent(String key,String value){
		TiktokHelper.sendLogEvent( key,value);
	}

	@Override
	public void onRegister() {
		try {
			TiktokHelper.sendRegEvent();
		}catch (Exception e){

		}
	}
	@Override
	public void onPurchase(final PurchaseEventData data) {
		// The base class handles the purchase first; the TikTok report follows.
		super.onPurchase(data);


		try {
			Class.forName("com.games.gp.sdks.tiktok.TiktokHelper");
			// Passes productName as the description, data.currency as the price and data.symbol as
			// the currency code; a failure in either step drops the event.
			TiktokHelper.sendPayEvent(data.productName,data.currency,data.symbol);
		}catch (Exception e){

		}
	}
}
