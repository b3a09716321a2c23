/*
 * Static wrapper that sets a view's content sensitivity, taking the value before the view.
 */
package app.view;

import android.view.View;

public abstract class ContentSensitivityHelper {

    public static void setContentSensitivity(int contentSensitivity, View view) {
        view.setContentSensitivity(contentSensitivity);
    }
}
