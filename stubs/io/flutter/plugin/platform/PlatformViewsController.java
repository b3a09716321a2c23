// Stand-in for the Flutter engine's PlatformViewsController: no platform views exist without the engine.
package io.flutter.plugin.platform;

public final class PlatformViewsController {
    public static void b(PlatformViewsController controller) {
    }
}
