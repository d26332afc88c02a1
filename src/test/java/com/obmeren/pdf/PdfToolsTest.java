/*
 * Tests the PDF helpers against a two-page A5 PDF that makePdf builds with PDFBox. The tests cover
 * conversion to images in a folder under documentFolder, text extraction into the OCR result
 * screen, a wrong password, and encryption with a password change. A scanner activity started with
 * an empty image list is the context whose started intents and dialogs are checked. The helpers
 * work asynchronously, so each test polls with Idle.until.
 */
package com.obmeren.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.beltevan.queenscanner.activities.SimpleDocumentScannerActivity;
import com.beltevan.queenscanner.document.DocumentActivity;
import com.braromex.hungdh.camscanner.OcrResultActivity;
import com.minonor.queenscanner.document.Document;
import com.project.scanezy.Idle;
import com.project.scanezy.TestFiles;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PdfToolsTest {
    private SimpleDocumentScannerActivity screen;
    private File pdf;

    @Before
    public void makePdf() throws Exception {
        TestFiles.useThisTestsStorage();
        // The scanner screen is started with an empty "image_uris" list.
        screen = Robolectric.buildActivity(SimpleDocumentScannerActivity.class,
                new Intent().putParcelableArrayListExtra("image_uris", new ArrayList<Uri>())).setup().get();
        // The name has two dots. The test expects the image folder to be named after the part
        // before the first dot, so report.v2.pdf gives report.
        pdf = new File(android.os.Environment.getExternalStorageDirectory(), "report.v2.pdf");
        try (PDDocument document = new PDDocument()) {
            for (String words : new String[]{"First page", "Second page"}) {
                PDPage page = new PDPage(PDRectangle.A5);
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.beginText();
                    content.setFont(PDType1Font.HELVETICA, 24);
                    // The text is placed 40 points from the left and 300 points up on an A5 page
                    // of about 420 x 595 points.
                    content.newLineAtOffset(40, 300);
                    content.showText(words);
                    content.endText();
                }
            }
            document.save(pdf);
        }
    }

    @Test
    public void pagesBecomeImagesInAFolderNamedAfterThePdf() {
        PdfTools.convertPdfToImages(screen, pdf.getPath(), false, null);
        File folder = new File(AppConstants.documentFolder, "report");
        List<Document> pages = new ArrayList<>();
        // Each poll re-reads the folder, so the listing kept is the one taken when the document
        // screen started.
        Idle.until(() -> {
            pages.clear();
            pages.addAll(new Document().getImages(folder.getPath()));
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        assertEquals(2, pages.size());
        for (Document page : pages) {
            Bitmap image = BitmapFactory.decodeFile(page.getPath());
            // The width-to-height ratio must stay near A5's 0.707, within 0.01, whatever scale the
            // pages are rendered at.
            assertEquals(PDRectangle.A5.getWidth() / PDRectangle.A5.getHeight(), (float) image.getWidth() / image.getHeight(), 0.01);
        }
        Intent document = shadowOf(screen).getNextStartedActivity();
        assertEquals(DocumentActivity.class.getName(), document.getComponent().getClassName());
        // Both sides go through File, so the paths are compared in the same normalised form.
        assertEquals(folder.getPath(), new File(document.getStringExtra("folder")).getPath());
    }

    @Test
    public void textComesBackWithThePdfNotice() {
        PdfTools.extractTextFromPdf(screen, pdf.getPath(), null);
        Idle.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(OcrResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getStringExtra("text").contains("Second page"));
        // The "from" extra must be "PdfRender".
        assertEquals("PdfRender", result.getStringExtra("from"));
    }

    @Test
    public void aPdfThatCannotBeOpenedOpensNoScreen() throws Exception {
        // The PDF is encrypted with no old password and "secret" as the new password, then opened
        // with the wrong one.
        PdfTools.encryptPdf(pdf.getPath(), null, "secret");
        PdfTools.convertPdfToImages(screen, pdf.getPath(), false, "wrong");
        // The test waits until the latest dialog has closed. The last toast must mention the
        // password.
        Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("password"));
        PdfTools.extractTextFromPdf(screen, pdf.getPath(), "wrong");
        Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Neither call with the wrong password may start an activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void encryptedPdfOpensOnlyWithItsPassword() throws Exception {
        PdfTools.encryptPdf(pdf.getPath(), null, "secret");
        try {
            // Loading without the password must throw InvalidPasswordException.
            PDDocument.load(pdf).close();
            fail("opened without the password");
        } catch (InvalidPasswordException expected) {
        }
        try (PDDocument document = PDDocument.load(pdf, "secret")) {
            assertEquals(2, document.getNumberOfPages());
        }
        // Re-encrypting needs the current password "secret" to open the file, and afterwards only
        // "other" opens it.
        PdfTools.encryptPdf(pdf.getPath(), "secret", "other");
        PDDocument.load(pdf, "other").close();
    }
}
