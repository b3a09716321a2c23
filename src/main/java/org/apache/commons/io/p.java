/*
 * Consumer bound to a target b that applies each accepted value to that target according to kind.
 * Depending on kind, it attaches suppressed exceptions, adds file filters to an And or an Or
 * filter, feeds an Integer to an IOIntConsumer through Uncheck, or registers an observer with a
 * monitor.
 */
package org.apache.commons.io;

import java.io.IOException;
import java.util.function.Consumer;

import org.apache.commons.io.filefilter.AndFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.OrFileFilter;
import org.apache.commons.io.function.IOIntConsumer;
import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;

public final class p implements Consumer {

    public final int a;

    /**
     * The target that every accepted value is applied to; its required type depends on a, and a
     * mismatch fails with ClassCastException on the first accept.
     */
    public final Object b;

    public p(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (a) {
            case 0:
                ((Exception) b).addSuppressed((Exception) obj);
                return;
            case 1:
                ((IOException) b).addSuppressed((Exception) obj);
                return;
            case 2:
                ((AndFileFilter) b).addFileFilter((IOFileFilter) obj);
                return;
            case 3:
                ((OrFileFilter) b).addFileFilter((IOFileFilter) obj);
                return;
            case 4:
                // Uncheck.accept turns the IOIntConsumer's IOException into an unchecked
                // exception, so this plain Consumer can still run it.
                org.apache.commons.io.function.Uncheck.accept((IOIntConsumer) b, (Integer) obj);
                return;
            // Any kind outside 0 to 4 treats b as a FileAlterationMonitor.
            default:
                ((FileAlterationMonitor) b).addObserver((FileAlterationObserver) obj);
                return;
        }
    }
}
