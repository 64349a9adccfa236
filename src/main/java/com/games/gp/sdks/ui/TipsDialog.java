package com.games.gp.sdks.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Static helpers around the platform AlertDialog. A dialog with a button cannot be cancelled by
 * back or outside touch.
 */
public class TipsDialog {
	public static void show(Activity activity, String msg, String okButtonText, DialogInterface.OnClickListener action) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Tips");
		if (!TextUtils.isEmpty(okButtonText)) {
			// setTitle(msg) replaces the "Tips" title set above, so the message appears as the
			// title.
			builder.setCancelable(false).setTitle(msg).setPositiveButton(okButtonText, action).show();
		} else {
			// With an empty or null button text the dialog has no button, and nothing keeps it, so
			// back closes it.
			builder.setTitle(msg).show();
		}
	}

	/**
	 * Unlike show(), this returns the dialog so the caller can dismiss it, and it shows msg as the
	 * message body, not the title.
	 */
	public static AlertDialog show1(Activity activity, String msg, String okButtonText, DialogInterface.OnClickListener action) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(false).setMessage(msg).setPositiveButton(okButtonText, action);
		AlertDialog dig = builder.create();
		dig.show();
		return dig;
	}
}
