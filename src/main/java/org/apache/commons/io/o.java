/*
 * IOConsumer whose action on its argument is picked by the kind passed to the constructor. It can
 * mark a file for deletion at exit, close a Closeable, close or flush a Writer, or throw an
 * IllegalArgumentException about byte array size. Any Throwable raised inside accept leaves
 * through rethrow unchanged, so checked IOExceptions reach callers without being wrapped.
 */
package org.apache.commons.io;

import java.io.Closeable;
import java.io.File;
import java.io.Writer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.output.ThresholdingOutputStream;

/**
 * A consumer of an object.
 *
 */
public final class o implements IOConsumer {

    /**
     * Selects the branch in accept; kind 1 and any other unlisted value take the default branch,
     * which flushes a Writer.
     */
    public final int a;

    public o(int kind) {
        this.a = kind;
    }

    private final void c(Object obj) {
    }

    @Override
    public final void accept(Object obj) {
        try {
            switch (a) {
                case 0:
                    FileUtils.forceDeleteOnExit((File) obj);
                    return;
                case 2:
                    IOUtils.close((Closeable) obj);
                    return;
                // This branch always throws, and the message shows Integer.MAX_VALUE with grouping
                // separators, such as 2,147,483,647; the cast comes first, so an argument of the
                // wrong type fails with ClassCastException instead.
                case 3: {
                    ThresholdingOutputStream stream = (ThresholdingOutputStream) obj;
                    int cr = IOUtils.CR;
                    throw new IllegalArgumentException(String.format("Cannot read more than %,d into a byte array",
                            Integer.valueOf(Integer.MAX_VALUE)));
                }
                // Kind 4 returns without touching its argument.
                case 4:
                    break;
                case 5:
                    ((Writer) obj).close();
                    break;
                default:
                    ((Writer) obj).flush();
                    return;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is, and the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
