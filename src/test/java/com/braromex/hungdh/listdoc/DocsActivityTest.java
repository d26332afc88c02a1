/*
 * Robolectric tests for the document-list activity. The start helper grants storage-write
 * permission, sets the activity up and runs the main looper once. Each test then checks one
 * behaviour: the tab titles and the PDF refresh on page one, the drawer entries, the update check
 * against a fake store, the restart hook, or the move of an old storage folder. The tests read and
 * write the package-visible fields tabLayout, viewPager, appUpdateManager and reloadOnRestart, and
 * call one private method by reflection, so renaming any of these breaks the tests.
 */
package com.braromex.hungdh.listdoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import androidx.viewpager.widget.ViewPager;

import com.braromex.hungdh.camscanner.MainActivityTest;
import com.braromex.hungdh.camscanner.MyPDFActivity;
import com.braromex.hungdh.fragment.PdfListFragment;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.project.scanezy.Idle;
import com.project.scanezy.R;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DocsActivityTest {
    /**
     * Robolectric's application, whose shadow is used to grant runtime permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<DocsActivity> start() {
        // The permission is granted before setup, so the activity already holds it while it is
        // being created.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<DocsActivity> controller = Robolectric.buildActivity(DocsActivity.class).setup();
        // A condition that is always true makes Idle.until idle the main looper exactly once, so
        // work posted during startup runs before any assertion.
        Idle.until(() -> true);
        return controller;
    }

    @Test
    public void tabsShowDocumentsAndPdfsAndPageOneRefreshesThePdfs() {
        DocsActivity activity = start().get();
        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals("Documents", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("PDFs", activity.tabLayout.getTabAt(1).getText().toString());
        // firstLoad is static and survives across tests and earlier loads, so it is cleared here.
        // The assertion below then proves that switching to page one set it again.
        PdfListFragment.firstLoad = false;
        activity.viewPager.setCurrentItem(1);
        Idle.until(() -> true);
        assertTrue(PdfListFragment.firstLoad);
    }

    @Test
    public void pdfManagerOpensOnThePdfsTab() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyPDFActivity activity = Robolectric.buildActivity(MyPDFActivity.class).setup().get();
        // The PDF manager screen is expected to open on pager index 1, the PDFs tab.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void drawerSelectsThePdfTabAndScansWithTheCamera() {
        DocsActivity activity = start().get();
        MainActivityTest.pick(activity, R.id.menu_pdf_manager);
        // After the PDF manager entry is picked, the pager must sit on index 1.
        assertEquals(1, activity.viewPager.getCurrentItem());
        MainActivityTest.pick(activity, R.id.menu_scan_camera);
        // Picking the camera scan entry must request a permission with request code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void updateCheckWithoutAStoreEndsInItsFailureLog() {
        start();
        // Robolectric has no store to answer the update check, so the check fails. The test passes
        // once anything is logged under the tag "taskFail", and Idle.until throws after about 20
        // seconds otherwise.
        Idle.until(() -> !ShadowLog.getLogsForTag("taskFail").isEmpty());
    }

    @Test
    public void updateFlowStartsWhenTheStoreReportsAnUpdate() throws Exception {
        DocsActivity activity = start().get();
        FakeAppUpdateManager store = new FakeAppUpdateManager(activity);
        // The fake store reports an update with version code 24 that allows the immediate type.
        // Putting the fake into appUpdateManager routes the activity's update calls to it.
        store.setUpdateAvailable(24, AppUpdateType.IMMEDIATE);
        activity.appUpdateManager = store;
        AppUpdateInfo info = store.getAppUpdateInfo().getResult();
        // startFlexibleUpdate is private, so it is called by reflection with the fake's info. The
        // test expects that call to show the immediate flow.
        Method onInfo = DocsActivity.class.getDeclaredMethod("startFlexibleUpdate", AppUpdateInfo.class);
        onInfo.setAccessible(true);
        onInfo.invoke(activity, info);
        assertTrue(store.isImmediateFlowVisible());
    }

    @Test
    public void restartAfterAShareRunsItsHookOnce() {
        ActivityController<DocsActivity> controller = start();
        controller.get().reloadOnRestart = true;
        // A full pause, stop, restart, start and resume cycle must run the restart hook, and the
        // hook must clear the flag so it runs only once.
        controller.pause().stop().restart().start().resume();
        assertFalse(controller.get().reloadOnRestart);
    }

    @Test
    public void startMovesTheOldFolder() {
        // mkdirs returns false when the folder already exists, so this assertion also needs fresh
        // storage with no old folder left by an earlier run.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "QueenScanner/Doc").mkdirs());
        start();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Scanezy/Doc").isDirectory());
    }
}
