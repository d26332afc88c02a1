/*
 * Saves the bitmap as a temporary PNG, runs tesseract with English data on it in a new thread for
 * each call, and completes the task with the trimmed text or the error.
 */
package com.platform.ml.vision.text;

import android.graphics.Bitmap;

import com.b.a.b.callbacks.Task;
import com.platform.ml.vision.image.VisionImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the on-device text recognizer, which can't run here: it reads the image with
 * Debian's tesseract-ocr (English data), off the main thread.
 */
public class TextReader {
    private static final TextReader CLIENT = new TextReader();

    public static TextReader getClient() {
        return CLIENT;
    }

    public Task<RecognizedText> process(VisionImage image) {
        Task<RecognizedText> task = new Task<>();
        new Thread(() -> {
            try {
                task.setResult(new RecognizedText(read(image.getBitmap())));
            } catch (Exception e) {
                task.setException(e);
            }
        }, "text-reader").start();
        return task;
    }

    private static String read(Bitmap bitmap) throws IOException, InterruptedException {
        File png = File.createTempFile("ocr", ".png");
        try {
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process process = new ProcessBuilder("tesseract", png.getPath(), "stdout", "-l", "eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(text);
            }
            if (process.waitFor() != 0) {
                throw new IOException("tesseract failed with exit code " + process.exitValue());
            }
            return text.toString(StandardCharsets.UTF_8.name()).trim();
        } finally {
            png.delete();
        }
    }
}
