/*
 * Static one-line wrappers over java.nio.file that return the ordinals of three StandardOpenOption
 * constants, resolve a path under the current directory, and delete, write and create files.
 */
package org.apache.commons.io;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.FileAttribute;

public abstract class u {
    public static int A() {
        return StandardOpenOption.SYNC.ordinal();
    }

    public static int a() {
        return StandardOpenOption.WRITE.ordinal();
    }

    public static Path k(String[] strings) {
        // For example, {"a", "b"} gives ./a/b on a Unix file system.
        return Paths.get(".", strings);
    }

    public static void t(Path path) throws IOException {
        // A missing path is not an error here, but a non-empty directory still throws.
        Files.deleteIfExists(path);
    }

    public static void u(Path path, byte[] bArr, OpenOption[] openOptionArr) throws IOException {
        Files.write(path, bArr, openOptionArr);
    }

    public static void v(Path path, FileAttribute[] fileAttributeArr) throws IOException {
        // This fails if the parent directory is missing or the path already exists.
        Files.createDirectory(path, fileAttributeArr);
    }

    public static int y() {
        return StandardOpenOption.DSYNC.ordinal();
    }
}
