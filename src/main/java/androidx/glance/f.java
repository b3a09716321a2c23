package androidx.glance;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.glance.appwidget.lazy.GridCells;
import androidx.glance.appwidget.lazy.LazyVerticalGridKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recompose lambda for {@code Image} and {@code LazyVerticalGrid}; {@code a} selects which one is re-invoked. */
public final class f implements Function2 {
    /**
     * 0 re-invokes Image, anything else LazyVerticalGrid. The b and c fields take the same
     * argument positions for both targets, while f, g and h are cast per target.
     */
    public final int a;
    public final Object f;
    public final Object g;
    public final GlanceModifier b;
    public final int c;
    public final Object h;
    public final int d;
    public final int e;

    public f(Object source, Object detail, GlanceModifier modifier, int option, Object extra, int changed, int defaults, int variant) {
        this.a = variant;
        this.f = source;
        this.g = detail;
        this.b = modifier;
        this.c = option;
        this.h = extra;
        this.d = changed;
        this.e = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.a) {
            case 0: {
                ImageProvider provider = (ImageProvider) this.f;
                String contentDescription = (String) this.g;
                ColorFilter colorFilter = (ColorFilter) this.h;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Bit 0 set in d forces the restarted call to recompose even with equal arguments.
                // The e field passes through as the defaults mask.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.d | 1);
                ImageKt.Image_GCr5PR4(provider, contentDescription, this.b, this.c, colorFilter, composer, updateChangedFlags, this.e);
                return Unit.INSTANCE;
            }
            default: {
                GridCells gridCells = (GridCells) this.f;
                Bundle bundle = (Bundle) this.g;
                Function1 content = (Function1) this.h;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.d | 1);
                LazyVerticalGridKt.LazyVerticalGrid_tdtSkkI(gridCells, bundle, this.b, this.c, content, composer, updateChangedFlags, this.e);
                return Unit.INSTANCE;
            }
        }
    }
}
