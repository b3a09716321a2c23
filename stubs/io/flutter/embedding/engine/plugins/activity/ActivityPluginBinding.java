// Stand-in for the Flutter engine's ActivityPluginBinding: only the member the project calls.
package io.flutter.embedding.engine.plugins.activity;

import io.flutter.plugin.common.PluginRegistry;

/**
 * Flutter's interface also has getActivity and more.
 */
public interface ActivityPluginBinding {
    void removeRequestPermissionsResultListener(PluginRegistry.RequestPermissionsResultListener listener);
}
