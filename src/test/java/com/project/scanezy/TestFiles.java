package com.project.scanezy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Page images and document folders that tests make. */
public final class TestFiles {
    private TestFiles() {
    }

    /**
     * Each test has its own external storage: points the app's documents root, and FileProvider's
     * cached roots, at this test's.
     */
    public static void useThisTestsStorage() throws Exception {
        com.obmeren.pdf.AppConstants.documentFolder = android.os.Environment.getExternalStorageDirectory().getAbsolutePath()
                + com.braromex.hungdh.listdoc.DocsActivity.scanezyFolder;
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** A JPEG page of the given size: white with a black bar across its top quarter. */
    public static File page(File folder, String name, int width, int height) throws IOException {
        folder.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.clipRect(0, 0, width, height / 4);
        canvas.drawColor(Color.BLACK);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
