// Stand-in for ML Kit's InputImage: an image file the recognizer stand-in reads.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class InputImage {
    final File file;

    private InputImage(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /**
     * ML Kit reads the URI through the content resolver and decodes the image. This stub only
     * treats the URI's path as a file, so a content URI fails here and nothing is decoded.
     */
    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        File file = new File(uri.getPath());
        if (!file.isFile()) throw new FileNotFoundException(uri.toString());
        return new InputImage(file);
    }
}
