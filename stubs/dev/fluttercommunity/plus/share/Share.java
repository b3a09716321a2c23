// Stand-in for the share_plus Flutter plugin's Share: only the members this project calls.
package dev.fluttercommunity.plus.share;

import android.content.Context;

public class Share {
    // Read in app/functions/SwitchFunction0.kt (selector 0) as (b ?: a).getPackageName().
    public Context a;
    public Context b;
}
