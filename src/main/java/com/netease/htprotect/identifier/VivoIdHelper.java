/*
 * Reads the OAID from the vivo identifier content provider when a system property marks support.
 */
package com.netease.htprotect.identifier;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public final class VivoIdHelper {
    public static String getOaid(Context context) {
        String oaid;
        // The property defaults to "0", so an unset property counts as unsupported and the method
        // returns before any query.
        if (!"1".equals(SystemPropertyReader.get("persist.sys.identifierid.supported", "0"))) {
            return null;
        }
        oaid = null;
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // Only the first row is read. A missing "value" column throws, which gives null.
            oaid = cursor.getString(cursor.getColumnIndexOrThrow("value"));
        } catch (Exception e) {
            return null;
        } finally {
            // The cursor is closed on every path, and a failure while closing is ignored.
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable cursorError) {
            }
        }
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        return null;
    }
}
