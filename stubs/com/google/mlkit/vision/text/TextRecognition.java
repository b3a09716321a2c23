// Stand-in for ML Kit's TextRecognition. ML Kit's recognizer runs in Google Play services' native code,
// which cannot load here, so this one hands the image to Debian's `tesseract` command: recognition is real.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class TextRecognition {
    /**
     * The options are ignored here; ML Kit builds the client from them.
     */
    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return new TextRecognizer();
    }

    public static final class TextRecognizer {
        /** Runs tesseract on the image; blank lines in its output separate blocks. */
        public Task<Text> process(InputImage image) {
            // Recognition runs on the calling thread, and the Task is already complete when
            // returned, whereas ML Kit completes it later from a background thread.
            try {
                Process process = new ProcessBuilder("tesseract", image.getFile().getPath(), "stdout")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = process.getInputStream()) {
                    in.transferTo(out);
                }
                if (process.waitFor() != 0) throw new IOException("tesseract failed on " + image.getFile());
                String output = out.toString(StandardCharsets.UTF_8).replace("\f", "").trim();
                List<Text.TextBlock> blocks = new ArrayList<>();
                for (String block : output.split("\n\\s*\n")) {
                    List<Text.Line> lines = new ArrayList<>();
                    for (String line : block.split("\n")) {
                        if (!line.trim().isEmpty()) lines.add(new Text.Line(line.trim()));
                    }
                    if (!lines.isEmpty()) blocks.add(new Text.TextBlock(lines));
                }
                return Tasks.forResult(new Text(output, blocks));
            } catch (IOException | InterruptedException e) {
                return Tasks.forException(e);
            }
        }

        public void close() {
        }
    }
}
