/*
 * Logs each message and passes it to Unity's UnitySendMessage on a pooled thread; it does nothing
 * when the object or method name is empty.
 */
package com.games.gp.sdks.utils;

import android.text.TextUtils;

import com.unity3d.player.UnityPlayer;

public class UnityHelper {

	public static void UnitySendMessage(final String callObjectName, final String methodName,
			final String s) {
		try {
			Logger.i("UnitySendMessage ||> [" + callObjectName + ", " + methodName + ", " + s + "]");
			if (TextUtils.isEmpty(callObjectName)) {
				return;
			}
			if (TextUtils.isEmpty(methodName)) {
				return;
			}
			// Delivery is asynchronous, so this returns before Unity receives the message; a null
			// or empty payload is sent as "".
			ThreadPool.getThreadPool().execute(new Runnable() {

				@Override
				public void run() {
					UnityPlayer.UnitySendMessage(callObjectName, methodName,
							TextUtils.isEmpty(s) ? "" : s);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
