// Stand-in for the Flutter engine's PluginRegistry: only the listener type the project uses.
package io.flutter.plugin.common;

/**
 * Flutter's interface also declares other listener types.
 */
public interface PluginRegistry {
    interface RequestPermissionsResultListener {
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
