// Stand-in for the Facebook SDK (not the vendor's code): the stand-ins deliver results straight to the registered callbacks, so activity results carry nothing.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() { return (requestCode, resultCode, data) -> false; }
    }
}
