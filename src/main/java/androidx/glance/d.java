/*
 * Holds the arguments of one call to a Glance button, check box or switch composable so that call
 * can be made again with a Composer. One of three constructors fills a set of untyped slots.
 * invoke then casts those slots back according to the variant code and passes them, with the
 * stored changed and defaults masks, to the matching composable. Only the Composer argument of
 * invoke feeds the call. All fields are final, so each replay uses the arguments captured at
 * construction.
 */
package androidx.glance;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.action.Action;
import androidx.glance.appwidget.CheckBoxColors;
import androidx.glance.appwidget.CheckBoxKt;
import androidx.glance.appwidget.SwitchColors;
import androidx.glance.appwidget.SwitchKt;
import androidx.glance.appwidget.components.ButtonsKt;
import androidx.glance.text.TextStyle;
import androidx.glance.unit.ColorProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recompose lambda shared by the button-like composables; {@code a} selects which one is re-invoked. */
public final class d implements Function2 {
    /**
     * Picks the target in invoke: 0 Button, 1 CheckBox, 2 Switch, 4 FilledButton,
     * any other value OutlineButton. The remaining fields change meaning with it, so the
     * constructor used must match the variant.
     */
    public final int a;
    /**
     * Label text, read by every branch.
     */
    public final String e;
    /**
     * Key passed to the target composable; every branch casts it back to String.
     */
    public final Object h;
    public final GlanceModifier d;
    /**
     * Enabled flag for the button branches, but the checked state for CheckBox and Switch.
     */
    public final boolean b;
    /**
     * Click or check-change callback; every branch casts it to Function0.
     */
    public final Object c;
    /**
     * Styling slot whose type depends on a: TextStyle for 0, 1 and 2, ImageProvider icon for 4,
     * ColorProvider content color for the default branch.
     */
    public final Object f;
    /**
     * Maximum line count for the label, forwarded as-is.
     */
    public final int g;
    /**
     * Colors object for 0, 1, 2 and 4 (ButtonColors, CheckBoxColors or SwitchColors), but the
     * ImageProvider icon in the default branch, so f and k swap roles between variant 4 and the
     * default branch.
     */
    public final Object k;
    /**
     * Changed mask from the captured call; bit 0 is set on each replay before it is passed on.
     */
    public final int i;
    /**
     * Defaults mask, forwarded unchanged.
     */
    public final int j;

    /**
     * Fixes the code at 5, which invoke routes to its default branch; contentColor goes into f and
     * icon into k, the reverse of the slots the FilledButton branch reads.
     */
    public d(String text, ColorProvider contentColor, Function0 onClick, GlanceModifier modifier, boolean enabled,
            ImageProvider icon, int maxLines, String key, int changed, int defaults) {
        this.a = 5;
        this.e = text;
        this.f = contentColor;
        this.c = onClick;
        this.d = modifier;
        this.b = enabled;
        this.k = icon;
        this.g = maxLines;
        this.h = key;
        this.i = changed;
        this.j = defaults;
    }

    /**
     * With variant 0 invoke casts appearance to TextStyle, and with 4 to ImageProvider, so a
     * mismatched pair throws ClassCastException on the first replay; colors always lands in k.
     */
    public d(String text, Function0 onClick, GlanceModifier modifier, boolean enabled, Object appearance,
            ButtonColors colors, int maxLines, String key, int changed, int defaults, int variant) {
        this.a = variant;
        this.e = text;
        this.c = onClick;
        this.d = modifier;
        this.b = enabled;
        this.f = appearance;
        this.k = colors;
        this.g = maxLines;
        this.h = key;
        this.i = changed;
        this.j = defaults;
    }

    /**
     * For variants 1 and 2, colors must be CheckBoxColors or SwitchColors respectively, because
     * invoke casts k to one of them.
     */
    public d(boolean checked, Function0 onCheckedChange, GlanceModifier modifier, String text, TextStyle style,
            Object colors, int maxLines, String key, int changed, int defaults, int variant) {
        this.a = variant;
        this.b = checked;
        this.c = onCheckedChange;
        this.d = modifier;
        this.e = text;
        this.f = style;
        this.k = colors;
        this.g = maxLines;
        this.h = key;
        this.i = changed;
        this.j = defaults;
    }

    /**
     * Replays the stored call against the Composer in p1 and returns Unit.INSTANCE; p2 must be a
     * non-null Integer, since it is unboxed.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.a) {
            case 0: {
                Function0 onClick = (Function0) this.c;
                TextStyle style = (TextStyle) this.f;
                ButtonColors colors = (ButtonColors) this.k;
                String key = (String) this.h;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // ORs bit 0 into the saved changed mask before updateChangedFlags, so a saved mask
                // of 6 is passed in as 7; the same step precedes every branch's call.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.i | 1);
                ButtonKt.Button(this.e, onClick, this.d, this.b, style, colors, this.g, key, composer, updateChangedFlags, this.j);
                return Unit.INSTANCE;
            }
            case 1: {
                Function0 onCheckedChange = (Function0) this.c;
                TextStyle style = (TextStyle) this.f;
                CheckBoxColors checkBoxColors = (CheckBoxColors) this.k;
                String key = (String) this.h;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.i | 1);
                // Here b is the checked state and e the label, which the target takes after the
                // modifier rather than first.
                CheckBoxKt.CheckBox(this.b, onCheckedChange, this.d, this.e, style, checkBoxColors, this.g, key, composer, updateChangedFlags, this.j);
                return Unit.INSTANCE;
            }
            case 2: {
                Function0 onCheckedChange = (Function0) this.c;
                TextStyle style = (TextStyle) this.f;
                SwitchColors switchColors = (SwitchColors) this.k;
                String key = (String) this.h;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.i | 1);
                SwitchKt.Switch(this.b, onCheckedChange, this.d, this.e, style, switchColors, this.g, key, composer, updateChangedFlags, this.j);
                return Unit.INSTANCE;
            }
            case 4: {
                Function0 onClick = (Function0) this.c;
                ImageProvider icon = (ImageProvider) this.f;
                ButtonColors colors = (ButtonColors) this.k;
                String key = (String) this.h;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.i | 1);
                // The icon comes from f here, while the default branch reads it from k.
                ButtonsKt.FilledButton(this.e, onClick, this.d, this.b, icon, colors, this.g, key, composer, updateChangedFlags, this.j);
                return Unit.INSTANCE;
            }
            // Catches 3, 5 and every other code, including the fixed 5 set by the first
            // constructor.
            default: {
                ColorProvider contentColor = (ColorProvider) this.f;
                Function0 onClick = (Function0) this.c;
                ImageProvider icon = (ImageProvider) this.k;
                String key = (String) this.h;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.i | 1);
                ButtonsKt.OutlineButton(this.e, contentColor, onClick, this.d, this.b, icon, this.g, key, composer, updateChangedFlags, this.j);
                return Unit.INSTANCE;
            }
        }
    }
}
