package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's CallbackManager (a sign-in service, not rebuilt). Nothing is
 * ever shared, so no result is ever for it: it handles none.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Arguments are ignored; the SDK's manager passes results on to the callbacks
                    // registered with it.
                    return false;
                }
            };
        }
    }
}
