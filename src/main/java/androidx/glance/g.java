package androidx.glance;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zenrinix.snapnote.widget.ConditionalFeedGlanceWidgetKt;
import com.zenrinix.snapnote.widget.ConditionalFeedWidgetHandoff;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recompose lambda for {@code Image} with alpha and for the conditional feed widget; {@code a} selects the target. */
public final class g implements Function2 {
    /**
     * 0 is set only by the Image constructor and 1 only by the feed constructor. The same fields
     * hold different values: b is the scale for Image but the page for the feed.
     */
    public final int a;
    public final Object g;
    public final String d;
    public final float c;
    public final Object h;
    public final int b;
    public final Object i;
    public final int e;
    public final int f;

    public g(ImageProvider provider, String contentDescription, float alpha, GlanceModifier modifier, int scale,
            ColorFilter colorFilter, int changed, int defaults) {
        this.a = 0;
        this.g = provider;
        this.d = contentDescription;
        this.c = alpha;
        this.h = modifier;
        this.b = scale;
        this.i = colorFilter;
        this.e = changed;
        this.f = defaults;
    }

    public g(ConditionalFeedWidgetHandoff handoff, int page, float scale, String title, String subtitle, int count,
            Context context, int flags) {
        this.a = 1;
        this.g = handoff;
        this.b = page;
        this.c = scale;
        this.d = title;
        this.h = subtitle;
        this.e = count;
        this.i = context;
        this.f = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.a) {
            case 0: {
                ImageProvider provider = (ImageProvider) this.g;
                GlanceModifier modifier = (GlanceModifier) this.h;
                ColorFilter colorFilter = (ColorFilter) this.i;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Bit 0 forces the restarted Image call to recompose. The f field is its defaults
                // mask.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.e | 1);
                ImageKt.Image_f4jE5DE(provider, this.d, this.c, modifier, this.b, colorFilter, composer, updateChangedFlags, this.f);
                return Unit.INSTANCE;
            }
            // Unlike case 0, p2 is passed on raw with no forcing bit added. Whatever
            // recomposeFeedPager returns is returned as is, rather than Unit.
            default: {
                ConditionalFeedWidgetHandoff handoff = (ConditionalFeedWidgetHandoff) this.g;
                String subtitle = (String) this.h;
                Context context = (Context) this.i;
                Composer composer = (Composer) p1;
                int intValue = (Integer) p2;
                return ConditionalFeedGlanceWidgetKt.recomposeFeedPager(handoff, this.b, this.c, this.d, subtitle, this.e, context, this.f, composer, intValue);
            }
        }
    }
}
