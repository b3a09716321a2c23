package com.zenrinix.snapnote.widget;

import java.io.IOException;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.output.BrokenOutputStream;

/**
 * Function that returns a fixed or supplied exception; the variant selects which.
 */
public final class WidgetErrorMapper implements Function {
    public final int variant;
    public final Object target;

    public WidgetErrorMapper(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        // Variant 1 calls the supplier on every apply, so
        // it may return a new Throwable each time. Any other value returns the stored Throwable,
        // the same instance on every call.
        Object target = this.target;
        Throwable error;
        switch (this.variant) {
            case 1:
                {
                    Supplier supplier = (Supplier) target;
                    String name = (String) obj;
                    BrokenOutputStream stream = BrokenOutputStream.INSTANCE;
                    return (Throwable) supplier.get();
                }
            case 2:
                error = (IOException) target;
                break;
            default:
                error = (Throwable) target;
                break;
        }
        String name = (String) obj;
        BrokenOutputStream stream = BrokenOutputStream.INSTANCE;
        return error;
    }
}
