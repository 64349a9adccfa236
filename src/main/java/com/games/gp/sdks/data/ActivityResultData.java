/*
 * Plain mutable holder for a request code, a result code and an Intent.
 */
package com.games.gp.sdks.data;

import android.content.Intent;

public class ActivityResultData {
	public int requestCode;
	public int resultCode;
	public Intent intent;
}
