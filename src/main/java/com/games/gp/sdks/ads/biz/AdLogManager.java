/*
 * Passes a no-ad result to ADNet.SendAdResult, with PushType.Null and an empty last argument, on a
 * new thread so callers do not wait.
 */
package com.games.gp.sdks.ads.biz;

import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.ads.net.ADNet;

public class AdLogManager{
	
	public static void sendNotAdLog(final String _channelType,final int position,final String message){
		new Thread(new Runnable() {
			@Override
			public void run() {
				ADNet.getInstance().SendAdResult(_channelType, PushType.Null,position ,message,"");
			}
		}).start();
	}

}
