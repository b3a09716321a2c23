// Stand-in for the Flutter engine's ViewUtils: only the visitor type the project implements.
package io.flutter.util;

import android.view.View;

public final class ViewUtils {
    public interface ViewVisitor {
        boolean run(View view);
    }
}
