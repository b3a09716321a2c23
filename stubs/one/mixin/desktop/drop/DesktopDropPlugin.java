// Stand-in for the desktop_drop Flutter plugin's DesktopDropPlugin: only the members this project calls.
package one.mixin.desktop.drop;

import android.app.Activity;

import io.flutter.plugin.common.MethodChannel;

public class DesktopDropPlugin {
    // Channel that app/dragdrop/DragListener.kt sends drag events to; null means no channel.
    public MethodChannel a;

    // Activity whose requestDragAndDropPermissions app/dragdrop/DragListener.kt calls on a drop.
    public Activity c;
}
