// Stand-in for the shared_preferences Flutter plugin's SharedPreferencesAsyncApi: only the members this project calls.
package io.flutter.plugins.sharedpreferences;

public class SharedPreferencesAsyncApi {
    public static final class Companion {
        // Called as SharedPreferencesAsyncApi.Companion.k() from app/functions/ValueFunction0.kt
        // (selector 13); what it supplies is not known.
        public static Object k() {
            return null;
        }
    }
}
