// Stand-in for FirebaseUI Auth (sign-in is not rebuilt here): builds the sign-in Intent and logs
// what it was asked; no sign-in screen answers it.
package com.firebase.ui.auth;

import android.content.Intent;
import android.util.Log;

import java.util.List;

/**
 * Builds a plain Intent that carries the theme and provider ids as extras, unlike FirebaseUI,
 * whose builder packs its sign-in settings for its own activity.
 */
public class AuthUI {
    private static final AuthUI instance = new AuthUI();

    public static AuthUI getInstance() {
        return instance;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class IdpConfig {
        private final String providerId;

        private IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }
    }

    public static class SignInIntentBuilder {
        private final Intent intent = new Intent("com.firebase.ui.auth.SIGN_IN");

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            // With several providers, only the last one's id stays, because each putExtra under
            // the same key replaces the one before.
            for (IdpConfig config : providers) intent.putExtra("provider", config.providerId);
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            intent.putExtra("theme", theme);
            return this;
        }

        public Intent build() {
            Log.d("AuthUI", "stand-in: sign-in intent " + intent.getExtras());
            return intent;
        }
    }
}
