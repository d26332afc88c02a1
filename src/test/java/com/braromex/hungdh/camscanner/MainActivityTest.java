/*
 * Covers the launcher screen: its toolbar and nine-entry navigation drawer, and the storage
 * request made at start. It also covers where each drawer entry leads, the
 * camera-permission-then-picker path into the scanner, the about dialog, store and share links,
 * and what resume does. Started intents are read from the application's shadow one at a time, so
 * each test consumes them in the order they were started. Browser links are made resolvable by
 * registering a fake target for one exact VIEW intent.
 */
package com.braromex.hungdh.camscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.beltevan.queenscanner.activities.SimpleDocumentScannerActivity;
import com.braromex.hungdh.listdoc.DocsActivity;
import com.google.android.material.navigation.NavigationView;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.localization.helper.util.LocaleHelper;
import com.project.scanezy.Idle;
import com.project.scanezy.R;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Grants the given permissions before the activity is built, so onCreate sees them; called
     * with none, the storage request is expected.
     */
    private MainActivity start(String... granted) {
        shadowOf(app).grantPermissions(granted);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** As a user does: open the drawer, tap the entry; the action runs once the drawer has closed. */
    public static void pick(Activity activity, int id) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false skips the animation, so open and close take effect immediately.
        drawer.openDrawer(Gravity.START, false);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        ((NavigationView.OnNavigationItemSelectedListener) activity).onNavigationItemSelected(nav.getMenu().findItem(id));
        drawer.closeDrawer(Gravity.START, false);
        // Drains pending work so the action deferred until the drawer closed can start its intent.
        Idle.until(() -> true);
    }

    /**
     * Takes the oldest started intent off the application's queue; it returns null when nothing is
     * left, which the drawer test relies on.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Registers a target for a VIEW intent of exactly this url. With activity checking on, that
     * intent then resolves, while any other unregistered intent does not.
     */
    private void addBrowser(String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    @Test
    public void launcherShowsToolbarAndDrawerEntries() {
        MainActivity activity = start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.isShown());
        assertEquals("Scanezy", toolbar.getTitle().toString());
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals(9, menu.size());
        assertNotNull(menu.findItem(R.id.menu_scan_camera));
        assertNotNull(menu.findItem(R.id.menu_share_app));
    }

    @Test
    public void asksForStorageAtStart() {
        MainActivity activity = start();
        // The request code expected for the storage request is 212.
        assertEquals(212, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        MainActivity activity = start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(activity, R.id.menu_scanned_documents);
        assertEquals(DocsActivity.class.getName(), next().getComponent().getClassName());
        // Opening and closing the drawer with no entry chosen must start nothing, so an earlier
        // pick's action is not run again on a later close.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        drawer.closeDrawer(Gravity.START, false);
        Idle.until(() -> true);
        assertNull(next());
        pick(activity, R.id.menu_pdf_manager);
        assertEquals(MyPDFActivity.class.getName(), next().getComponent().getClassName());
        pick(activity, R.id.choose_language);
        assertEquals(LanguageActivity.class.getName(), next().getComponent().getClassName());
        pick(activity, R.id.menu_activity_home);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // The home entry relaunches MainActivity and finishes the current instance.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanAsksForCameraThenPicksImagesForTheScanner() {
        MainActivity activity = start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(activity, R.id.menu_scan_camera);
        // The camera permission is requested first with code 2. The grant is then fed back by hand
        // with result 0 (PERMISSION_GRANTED).
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());

        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.parse("/sdcard/a.jpg"));
        // The picker's image_uris result must be passed unchanged to the scanner screen.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris", uris));
        Intent scanner = next();
        assertEquals(SimpleDocumentScannerActivity.class.getName(), scanner.getComponent().getClassName());
        assertEquals(uris, scanner.getParcelableArrayListExtra("image_uris"));
    }

    @Test
    public void aboutShowsVersionsAndMoreAppsFallsBackToTheWeb() {
        MainActivity activity = start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(activity, R.id.menu_about_us);
        MaterialDialog about = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals("Version Code : 23", ((TextView) about.findViewById(R.id.version_code)).getText().toString());
        assertEquals("Version Name : 1.3.0", ((TextView) about.findViewById(R.id.version_name)).getText().toString());

        // Only this web address is made resolvable, so the intent that reaches the queue after the
        // positive button is the web one.
        shadowOf(app).checkActivities(true);
        addBrowser("http://play.google.com/store/search?q=pub:Example Developer");
        about.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("http://play.google.com/store/search?q=pub:Example Developer", next().getDataString());
    }

    @Test
    public void storeLinksTryTheStoreFirstAndShareSendsTheLink() {
        MainActivity activity = start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(activity, R.id.menu_rate_app);
        // Activity checking is still off here, so the rate entry's store link is started as is.
        assertEquals("market://details?id=com.project.scanezy", next().getDataString());

        shadowOf(app).checkActivities(true);
        addBrowser("https://play.google.com/store/apps/developer?id=Example Developer");
        pick(activity, R.id.action_more_app);
        assertEquals("https://play.google.com/store/apps/developer?id=Example Developer", next().getDataString());

        // Checking is switched off again so the share chooser starts without a registered target.
        shadowOf(app).checkActivities(false);
        pick(activity, R.id.menu_share_app);
        // Share goes through a chooser, and the real intent with the app link sits in its
        // EXTRA_INTENT.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.google.com/store/apps/details?id=com.project.scanezy", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void resumeMovesTheOldFolderAndFollowsALanguageChange() {
        // A Doc folder under the old storage name must be moved to the Scanezy folder during
        // setup.
        File old = new File(Environment.getExternalStorageDirectory(), "QueenScanner");
        assertTrue(new File(old, "Doc").mkdirs());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Scanezy/Doc").isDirectory());

        // The language is changed by another screen while this one is paused. On resume the
        // controller must hold a new instance, meaning the activity recreated itself.
        controller.pause();
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        LocaleHelper.setLocale(language, "hi");
        MainActivity before = controller.get();
        controller.resume();
        Idle.until(() -> true);
        assertTrue(controller.get() != before);
    }
}
