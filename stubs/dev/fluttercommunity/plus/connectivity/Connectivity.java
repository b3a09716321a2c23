// Stand-in for the connectivity_plus Flutter plugin's Connectivity: only the members this project calls.
package dev.fluttercommunity.plus.connectivity;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public class Connectivity {
    // Read as receiver.a.a in ui/UiTask.kt (kind 15).
    public ConnectivityManager a;

    // Called from ui/UiTask.kt (kind 15); the result goes to an EventSink. caps is null when
    // there is no active network. What it is mapped to is not known.
    public static Object a(NetworkCapabilities caps) {
        return null;
    }
}
