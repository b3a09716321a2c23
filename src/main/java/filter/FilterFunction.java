/*
 * Single-argument Kotlin function whose behaviour is fixed by kind: kind 0 passes its argument,
 * cast to OrderByCond, to CommonFilterOption.a, and any other kind passes it unchanged to
 * CustomOption.a.
 */
package filter;

import com.fluttercandies.photo_manager.core.entity.filter.CommonFilterOption;
import com.fluttercandies.photo_manager.core.entity.filter.CustomOption;
import com.fluttercandies.photo_manager.core.entity.filter.OrderByCond;

import kotlin.jvm.functions.Function1;

public final class FilterFunction implements Function1 {

    public final int kind;

    public FilterFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                // An argument that is not an OrderByCond throws ClassCastException here.
                return CommonFilterOption.a((OrderByCond) obj);
            default:
                return CustomOption.a(obj);
        }
    }
}
