package androidx.glance;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recompose lambda that re-invokes {@code ImageElement}. */
public final class h implements Function2 {
    public final ImageProvider a;
    public final String b;
    public final GlanceModifier c;
    public final int d;
    public final ColorFilter e;
    /**
     * Kept boxed and passed as given to ImageElement_2B5xSZc.
     */
    public final Float f;
    public final int g;
    public final int h;

    public h(ImageProvider provider, String contentDescription, GlanceModifier modifier, int scale, ColorFilter colorFilter, Float alpha, int changed, int defaults) {
        this.a = provider;
        this.b = contentDescription;
        this.c = modifier;
        this.d = scale;
        this.e = colorFilter;
        this.f = alpha;
        this.g = changed;
        this.h = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Setting bit 0 forces the restarted ImageElement call to recompose. The h field passes
        // through as the defaults mask.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.g | 1);
        ImageKt.ImageElement_2B5xSZc(this.a, this.b, this.c, this.d, this.e, this.f, composer, updateChangedFlags, this.h);
        return Unit.INSTANCE;
    }
}
