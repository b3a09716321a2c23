/*
 * Static helpers that create PrecomputedText parameter builders and set how a window lays out
 * around display cutouts.
 */
package app.display;

import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.WindowManager;

public abstract class CutoutModeHelper {

    public static PrecomputedText.Params.Builder newPrecomputedTextParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    /**
     * Both cutout setters overwrite the same field, so whichever is called last decides the mode.
     */
    public static void setCutoutModeShortEdges(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void setCutoutModeAlways(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
