// Stand-in for the connectivity_plus Flutter plugin's ConnectivityBroadcastReceiver: only the members this project calls.
package dev.fluttercommunity.plus.connectivity;

import io.flutter.plugin.common.EventChannel;

public class ConnectivityBroadcastReceiver {
    // Read as receiver.a.a (a ConnectivityManager) in ui/UiTask.kt (kind 15).
    public Connectivity a;

    // receiver.b.success(...) in ui/UiTask.kt (kind 15) and dispatch/DispatchTask.kt (kind 19).
    public EventChannel.EventSink b;
}
