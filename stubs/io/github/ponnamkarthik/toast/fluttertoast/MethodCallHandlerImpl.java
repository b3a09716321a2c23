// Stand-in for the fluttertoast Flutter plugin's MethodCallHandlerImpl: only the members this project calls.
package io.github.ponnamkarthik.toast.fluttertoast;

import android.widget.Toast;

public class MethodCallHandlerImpl {
    // Shown by ui/UiTask.kt (kind 0) when not null.
    public Toast b;
}
