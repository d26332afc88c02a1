/*
 * Robolectric tests for the image picker. start builds the picker from an intent and runs the main
 * looper once. The first test returns a gallery result with three images: one content URI served
 * from a registered stream and two file URIs. It then previews one image, removes another and
 * checks the "image_uris" list handed back. The second test returns a camera result written to the
 * folderPath file, and checks that the camera button is hidden when "cameraRequired" is false.
 */
package com.gun0912.tedpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.project.scanezy.Idle;
import com.project.scanezy.R;
import com.project.scanezy.TestFiles;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {
    /**
     * Generated test images are written into the app cache directory.
     */
    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();

    private ImagePickerActivity start(Intent intent) {
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        Idle.until(() -> true);
        return picker;
    }

    @Test
    public void picksPreviewsRemovesAndHandsBackPaths() throws Exception {
        ImagePickerActivity picker = start(new Intent());
        picker.findViewById(R.id.btnDone).performClick();
        // Pressing Done with nothing picked must leave the picker open.
        assertTrue(!picker.isFinishing());

        picker.findViewById(R.id.btnGallery).performClick();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri content = Uri.parse("content://media/external/images/7");
        // The shadow content resolver serves a generated JPEG for this content URI, so the picker
        // can read its bytes.
        shadowOf(picker.getContentResolver()).registerInputStream(content,
                new FileInputStream(TestFiles.page(dir, "seven.jpg", 40, 40)));
        // The clip carries three URIs in order: the content URI, then eight.jpg, then nine.jpg.
        ClipData clip = ClipData.newRawUri("", content);
        clip.addItem(new ClipData.Item(Uri.fromFile(TestFiles.page(dir, "eight.jpg", 40, 40))));
        clip.addItem(new ClipData.Item(Uri.fromFile(TestFiles.page(dir, "nine.jpg", 40, 40))));
        Intent answer = new Intent();
        answer.setClipData(clip);
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, answer);

        RecyclerView strip = picker.findViewById(R.id.rcPicked);
        // A position of -1 only measures and lays the strip out at 480 x 800, which creates the
        // view holders used below, and returns null.
        Idle.row(strip, -1);
        assertEquals(3, strip.getAdapter().getItemCount());
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(picker).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        ImagePreviewActivity shown = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        shown.findViewById(R.id.closeButton).performClick();
        assertTrue(shown.isFinishing());

        // Removing the row at position 2, nine.jpg, leaves two images.
        strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imgRemove).performClick();
        picker.findViewById(R.id.btnDone).performClick();
        ArrayList<Uri> uris = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("image_uris");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(2, uris.size());
        // The first returned URI's string is used as a file path and must name a non-empty file,
        // so the content-URI image comes back as a local file.
        assertTrue(new File(uris.get(0).toString()).length() > 0);
        // The file URI comes back with its path unchanged.
        assertEquals(new File(dir, "eight.jpg").getPath(), uris.get(1).getPath());
    }

    @Test
    public void cameraPictureIsAddedUnlessTheCameraIsNotWanted() throws Exception {
        // No camera app runs, so after the capture intent the test writes an image at this path
        // itself.
        File target = new File(dir, "camera/.TEMP_CAMERA.xxx");
        ImagePickerActivity picker = start(new Intent().putExtra("folderPath", target.getPath()));
        picker.findViewById(R.id.btnCamera).performClick();
        Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        TestFiles.page(target.getParentFile(), target.getName(), 40, 40);
        // The result carries no data, so the picker must take the picture from the path it was
        // given.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        picker.findViewById(R.id.btnDone).performClick();
        ArrayList<Uri> uris = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("image_uris");
        // Only the parent folder is compared, so the picker may give the returned file a different
        // name.
        assertEquals(target.getParent(), new File(uris.get(0).getPath()).getParent());

        assertEquals(View.GONE, start(new Intent().putExtra("cameraRequired", false)).findViewById(R.id.btnCamera).getVisibility());
    }
}
