/*
 * Stores the arguments of one call to GlanceTheme, AndroidRemoteViews or
 * CircularProgressIndicator, each of which takes two values plus a Composer and its masks. The
 * constructor keeps both values as Objects. invoke casts them by the variant code in a, so the
 * values must be given in the order that branch expects.
 */
package androidx.glance;

import android.widget.RemoteViews;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.appwidget.AndroidRemoteViewsKt;
import androidx.glance.appwidget.CircularProgressIndicatorKt;
import androidx.glance.color.ColorProviders;
import androidx.glance.unit.ColorProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recompose lambda for two-argument composables; {@code a} selects which one is re-invoked. */
public final class e implements Function2 {
    public final int a;
    /**
     * First value: ColorProviders, RemoteViews or GlanceModifier, depending on a.
     */
    public final Object d;
    /**
     * Second value: the content lambda, a GlanceModifier or a ColorProvider.
     */
    public final Object e;
    /**
     * Changed mask; bit 0 is set on each replay.
     */
    public final int b;
    public final int c;

    /**
     * The changed mask comes first and the variant last, but they are stored in b and a.
     */
    public e(int changed, Object primary, Object secondary, int defaults, int variant) {
        this.a = variant;
        this.d = primary;
        this.e = secondary;
        this.b = changed;
        this.c = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Code 0 selects GlanceTheme and 1 AndroidRemoteViews; every other code reaches
        // CircularProgressIndicator.
        switch (this.a) {
            case 0: {
                ColorProviders colorProviders = (ColorProviders) this.d;
                Function2 content = (Function2) this.e;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Bit 0 is ORed into the saved mask, so a saved 0 reaches updateChangedFlags as 1.
                GlanceThemeKt.GlanceTheme(colorProviders, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.b | 1), this.c);
                return Unit.INSTANCE;
            }
            case 1: {
                RemoteViews remoteViews = (RemoteViews) this.d;
                GlanceModifier modifier = (GlanceModifier) this.e;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                AndroidRemoteViewsKt.AndroidRemoteViews(remoteViews, modifier, composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.b | 1), this.c);
                return Unit.INSTANCE;
            }
            default: {
                // The modifier sits in d here, whereas branch 1 keeps it in e.
                GlanceModifier modifier = (GlanceModifier) this.d;
                ColorProvider color = (ColorProvider) this.e;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                CircularProgressIndicatorKt.CircularProgressIndicator(modifier, color, composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.b | 1), this.c);
                return Unit.INSTANCE;
            }
        }
    }
}
