// Stand-in for Play Core Integrity (not the vendor's code): every integrity request is refused.
package com.google.android.play.core.integrity;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;

public class IntegrityManagerFactory {
    public static StandardIntegrityManager createStandard(Context context) {
        return request -> Tasks.forException(new Exception("Integrity API not available"));
    }
}
