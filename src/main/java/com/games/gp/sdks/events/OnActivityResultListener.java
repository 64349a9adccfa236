/*
 * Callback that LEventsManager invokes for each activity result it delivers.
 */
package com.games.gp.sdks.events;

import android.app.Activity;
import android.content.Intent;

public interface OnActivityResultListener {
	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
