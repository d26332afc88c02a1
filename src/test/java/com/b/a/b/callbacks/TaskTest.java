/*
 * Robolectric tests of text recognition. The first runs the scanner screen on a picture of printed
 * words. It checks that the OCR button opens the result screen with the text that was read and
 * with the picture's URI. The second checks that a Task gives a finished result to a listener
 * added afterwards, and that a failure reaches only the failure listener.
 */
package com.b.a.b.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.ImageView;

import com.beltevan.queenscanner.activities.SimpleDocumentScannerActivity;
import com.braromex.hungdh.camscanner.OcrResultActivity;
import com.platform.ml.vision.image.VisionImage;
import com.platform.ml.vision.text.RecognizedText;
import com.platform.ml.vision.text.TextReader;
import com.project.scanezy.Idle;
import com.project.scanezy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Text recognition through the app's own task type. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    /**
     * A 600×240 white page with "HELLO WORLD" in black 64-pixel anti-aliased text, on a baseline
     * at y = 140.
     */
    static Bitmap printedPage() {
        Bitmap page = Bitmap.createBitmap(600, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
        ink.setColor(Color.BLACK);
        ink.setTextSize(64);
        canvas.drawText("HELLO WORLD", 40, 140, ink);
        return page;
    }

    @Test
    public void scannerReadsAPrintedPageAndOpensTheResult() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "words.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            printedPage().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // The picture goes in as a bare file path parsed into a Uri, under the same "image_uris"
        // extra the scanner reads.
        uris.add(Uri.parse(picture.getPath()));
        SimpleDocumentScannerActivity scanner = Robolectric.buildActivity(SimpleDocumentScannerActivity.class,
                new Intent().putParcelableArrayListExtra("image_uris", uris)).setup().get();
        // OCR is clicked only once the page image is on screen, so the scanner has a picture to
        // read.
        Idle.until(() -> ((ImageView) scanner.findViewById(R.id.imageView)).getDrawable() != null);
        scanner.findViewById(R.id.ocr).performClick();
        AtomicReference<Intent> result = new AtomicReference<>();
        Idle.until(() -> {
            // getNextStartedActivity gives each intent out only once. The first one seen is
            // therefore kept in result, not asked for again in the assertions.
            Intent next = Shadows.shadowOf(scanner).getNextStartedActivity();
            if (next != null) result.set(next);
            return result.get() != null;
        });
        assertEquals(OcrResultActivity.class.getName(), result.get().getComponent().getClassName());
        assertTrue(result.get().getStringExtra("text"), result.get().getStringExtra("text").contains("HELLO WORLD"));
        assertEquals(uris.get(0), result.get().getParcelableExtra("image_uri"));
    }

    @Test
    public void aLateListenerHearsTheResultAndFailuresReachTheFailureListener() {
        Task<RecognizedText> task = TextReader.getClient().process(VisionImage.fromBitmap(printedPage(), 0));
        AtomicReference<String> text = new AtomicReference<>();
        // Waiting for isSuccessful first means the listener below is added to a task that has
        // already finished.
        Idle.until(task::isSuccessful);
        task.addOnSuccessListener(result -> text.set(result.getText()));
        Idle.until(() -> text.get() != null);
        assertTrue(text.get().contains("HELLO"));

        AtomicReference<Exception> failure = new AtomicReference<>();
        // A null bitmap must make processing fail. text still holds "HELLO" afterwards, which
        // shows the success listener was not called.
        TextReader.getClient().process(VisionImage.fromBitmap(null, 0))
                .addOnSuccessListener(result -> text.set("not expected"))
                .addOnFailureListener(failure::set);
        Idle.until(() -> failure.get() != null);
        assertTrue(text.get().contains("HELLO"));
        assertNotNull(failure.get());
    }
}
