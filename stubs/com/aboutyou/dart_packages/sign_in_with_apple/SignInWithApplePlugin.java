// Stand-in for the sign_in_with_apple Flutter plugin's SignInWithApplePlugin: only the members this project calls.
package com.aboutyou.dart_packages.sign_in_with_apple;

import android.app.Activity;

public class SignInWithApplePlugin {
    // Called from app/functions/SwitchFunction0.kt (selector 18).
    public static void a(Activity activity) {
    }
}
