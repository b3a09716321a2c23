/*
 * Supplier whose kind picks what get returns: IOUtils' scratch byte array zeroed, an array from
 * IOUtils.byteArray, a fresh 8192-char buffer, a new default-charset encoder, or a new
 * IOException.
 */
package org.apache.commons.io;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.function.Supplier;

import org.apache.commons.io.output.BrokenWriter;

public final class t_2 implements Supplier {

    public final int a;

    public t_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object get() {
        switch (a) {
            case 0: {
                // Returns the shared scratch array after zeroing it rather than a new one, so
                // every caller gets the same buffer.
                byte[] bytes = IOUtils.getScratchByteArrayWriteOnly();
                Arrays.fill(bytes, (byte) 0);
                return bytes;
            }
            case 1:
                return IOUtils.byteArray();
            case 2: {
                int cr = IOUtils.CR;
                // Unlike kind 0, each call allocates its own array.
                return new char[8192];
            }
            case 3:
                // CharsetEncoder keeps state between calls, so each get creates a separate encoder
                // instead of sharing one.
                return Charset.defaultCharset().newEncoder();
            default: {
                BrokenWriter writer = BrokenWriter.INSTANCE;
                // The exception is returned as a value, not thrown.
                return new IOException("Broken writer");
            }
        }
    }
}
