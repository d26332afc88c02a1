/*
 * Checks the OCR result screen: it shows the text passed in the intent, copies it to the clipboard
 * with a toast, and shares whatever the edit box holds at that moment. Tapping the header hides
 * and reshows the image panel. A second case opens the screen with from set to PdfRender and no
 * image. It expects the image panel hidden and an alert carrying the PDF extraction notice.
 */
package com.braromex.hungdh.camscanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.project.scanezy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OcrResultActivityTest {

    @Test
    public void copySharesAndToggleTheImage() {
        Intent intent = new Intent().putExtra("text", "read words").putExtra("image_uri", Uri.parse("/sdcard/page.jpg"));
        OcrResultActivity screen = Robolectric.buildActivity(OcrResultActivity.class, intent).setup().get();
        EditText text = screen.findViewById(R.id.ocrText);
        assertEquals("read words", text.getText().toString());

        screen.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("read words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        // Editing before sharing shows that share reads the live field, not the original text
        // extra.
        text.setText("read words, edited");
        screen.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // Share goes through a chooser, so the text is read from the wrapped intent.
        assertEquals("read words, edited", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        View container = screen.findViewById(R.id.imageContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The first tap on the header hides the image container and shows the expand icon, and a
        // second tap brings the container back.
        screen.findViewById(R.id.constraint).performClick();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.expandIcon).getVisibility());
        screen.findViewById(R.id.constraint).performClick();
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void pdfTextShowsItsNoticeAndNoImage() {
        Intent intent = new Intent().putExtra("text", "pdf words").putExtra("from", "PdfRender");
        OcrResultActivity screen = Robolectric.buildActivity(OcrResultActivity.class, intent).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.imageContainer).getVisibility());
        // The notice is compared with the pdf_text_extraction string resource, so it follows the
        // current locale.
        assertEquals(screen.getString(R.string.pdf_text_extraction),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
