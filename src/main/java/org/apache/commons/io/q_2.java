/*
 * IOBiFunction that takes a path and the IOException met on it and always answers
 * FileVisitResult.CONTINUE, so a file walk keeps going past that failure.
 */
package org.apache.commons.io;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;

import org.apache.commons.io.function.IOBiFunction;

public final class q_2 implements IOBiFunction {

    @Override
    public final Object apply(Object p1, Object p2) {
        Path p = (Path) p1;
        IOException ex = (IOException) p2;
        BigInteger bigInteger = FileUtils.ONE_KB_BI;
        return FileVisitResult.CONTINUE;
    }
}
