/*
 * Runs the main documents screen: a tabbed ViewPager of document pages, a navigation drawer of
 * actions, runtime storage and camera permission requests, a Google Play in-app update check and
 * per-app language switching. onCreate binds the views, sets up the drawer, moves the old
 * external-storage folder to the current name, starts the update check and attaches the pager to
 * the tabs. A drawer choice is stored when tapped and carried out only after the drawer has
 * closed. Permission answers arrive under code 212 for storage and 2 for camera, where a grant
 * resumes the work by refreshing the fragments or opening the camera.
 */
package com.braromex.hungdh.listdoc;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.localization.helper.util.LocaleHelper;
import com.obmeren.pdf.CameraHelper;
import com.obmeren.pdf.ShareUtils;
import com.obmeren.pdf.utils.UiUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.braromex.hungdh.camscanner.LanguageActivity;
import com.d.a.DocsPagerAdapter;
import com.braromex.hungdh.fragment.HomeFragment;
import com.braromex.hungdh.fragment.PdfListFragment;
import com.beltevan.queenscanner.activities.SimpleDocumentScannerActivity;
import com.minonor.queenscanner.process.view.InstallStateListener;
import com.project.scanezy.R;

import java.io.File;
import java.util.List;

public class DocsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        InstallStateListener {
    /**
     * Folder names appended to the external storage root; onCreate renames a directory named
     * queenScannerFolder to scanezyFolder when the old one exists.
     */
    public static String scanezyFolder = "/Scanezy/";
    public static String queenScannerFolder = "/QueenScanner/";

    private DocsPagerAdapter pagerAdapter;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    private String currentLanguage;
    /**
     * Holds the drawer item chosen in onNavigationItemSelected until the drawer finishes closing;
     * handleMenuSelection reads it and then resets it to 0.
     */
    private int selectedMenuItemId;

    /**
     * Public so other code can set it; onRestart acts on it once and then clears it.
     */
    public Boolean reloadOnRestart = false;
    /**
     * Passed to the update flow; onActivityResult matches this code to log a failed or cancelled
     * update.
     */
    private int updateRequestCode = 101;
    /**
     * Created in checkForAppUpdate; onResume calls into it, so it has to be set before the first
     * onResume.
     */
    AppUpdateManager appUpdateManager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.nav_view)
    NavigationView mNavigationView;

    /**
     * Installs the toolbar as the action bar and links the drawer toggle to it; syncState makes
     * the toggle icon match the drawer's current open or closed state. The second listener runs
     * the stored menu choice from onDrawerClosed, so the action starts only once the drawer has
     * finished closing.
     */
    protected void setupNavigationDrawer() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.app_name));
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.text_navigationDrawerOpen, R.string.text_navigationDrawerClose);
        mDrawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View view) {
                // Run the action picked in the navigation menu
                DocsActivity.this.handleMenuSelection();
            }
        });
        mNavigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Builds the about dialog from the about layout; the two version TextViews live in that custom
     * view, so they are looked up on the built dialog and filled before show. The positive button
     * opens the publisher's store search.
     */
    private void showAboutDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.app_name);
        builder.customView(R.layout.about, true);
        builder.backgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        builder.titleColorRes(android.R.color.white);
        builder.positiveText("MORE APPS");
        builder.positiveColor(getResources().getColor(android.R.color.white));
        builder.icon(getResources().getDrawable(R.mipmap.ic_launcher));
        builder.limitIconToDefaultSize();
        builder.onPositive(this::openPublisherStore);
        MaterialDialog dialog = builder.build();
        TextView version_code = (TextView) dialog.findViewById(R.id.version_code);
        TextView version_name = (TextView) dialog.findViewById(R.id.version_name);
        version_code.setText("Version Code : 23");
        version_name.setText("Version Name : 1.3.0");
        dialog.show();
    }

    /**
     * The market: scheme only resolves when a store app is installed; when none handles it,
     * ActivityNotFoundException falls back to the same search on the web store.
     */
    private void openPublisherStore(MaterialDialog dialog, DialogAction which) {
        Uri uri = Uri.parse("market://search?q=pub:Example Studio");
        Intent goMarket = new Intent("android.intent.action.VIEW", uri);
        try {
            startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/search?q=pub:Example Studio")));
        }
    }

    private void openLanguageScreen() {
        startActivity(new Intent(this, LanguageActivity.class));
    }

    private void shareApp() {
        ShareUtils.shareApp(this);
    }

    /**
     * Same market-then-web fallback as openPublisherStore, for the developer page.
     */
    private void openDeveloperPage() {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://developer?id=Example Studio")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio")));
        }
    }

    /**
     * Same fallback again, keyed by this app's own package name, so the store opens this app's
     * details page.
     */
    private void rateApp() {
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * LocaleHelper adjusts the override configuration against the base context first, so the
     * superclass applies the adjusted configuration.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        LocaleHelper.applyOverrideConfiguration(getBaseContext(), overrideConfiguration);
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * Wraps the incoming context with LocaleHelper before it becomes the base context, so
     * resources resolve in the chosen language; onResume compares against this to detect a
     * language change.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Asks Play for update info asynchronously: the success listener may start the update flow,
     * while the completion listener only logs the outcome. Called from onCreate, which guarantees
     * appUpdateManager exists when onResume reuses it.
     */
    public void checkForAppUpdate() {
        this.appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> updateInfoTask = this.appUpdateManager.getAppUpdateInfo();
        updateInfoTask.addOnSuccessListener(this::startFlexibleUpdate);
        updateInfoTask.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Log.e("taskSuccess", String.valueOf(task.getResult()));
            } else {
                Log.e("taskFail", String.valueOf(task));
            }
        });
    }

    /**
     * Starts the IMMEDIATE (blocking, full-screen) update flow only when an update is available
     * and that type is allowed; the result comes back to onActivityResult under updateRequestCode.
     */
    private void startFlexibleUpdate(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                this.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, this.updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInstallStateUpdated(InstallState state) {
    }

    /**
     * Run on every resume: when an immediate update was already started and is still in progress,
     * its flow is relaunched so the user returns to it.
     */
    private void resumeImmediateUpdate(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                this.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, this.updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only records the choice and closes the drawer; the action itself runs in handleMenuSelection
     * once onDrawerClosed fires. Returning true shows the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        this.selectedMenuItemId = item.getItemId();
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 13 forwards its image_uris list to the document
        // scanner screen; data is read only in that case.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, SimpleDocumentScannerActivity.class);
            intent.putParcelableArrayListExtra("image_uris", data.getParcelableArrayListExtra("image_uris"));
            startActivity(intent);
        }
        // Any non-OK result of the update flow, including a user cancel, is only logged.
        if (requestCode == this.updateRequestCode && resultCode != RESULT_OK) {
            Log.e("update flow", "Update flow failed! Result code: " + resultCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: ButterKnife.bind must run before setupNavigationDrawer and the pager
        // setup, which use the bound views, and checkForAppUpdate must set appUpdateManager before
        // onResume runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docs);
        ButterKnife.bind(this);
        setupNavigationDrawer();
        // Snapshot of the language at creation; onResume recreates the activity when it no longer
        // matches.
        this.currentLanguage = getResources().getConfiguration().locale.getLanguage();
        // Move files from the old storage folder to the current one
        if (queenScannerFolder.equals("/QueenScanner/")) {
            // When the old folder exists it is renamed to the new name and, on success, the
            // activity is recreated so it starts over with the moved files; a failed rename is
            // only logged and the old folder stays where it is.
            File QueenPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + queenScannerFolder);
            File ScanezyPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + scanezyFolder);
            if (QueenPath.exists()) {
                if (QueenPath.renameTo(ScanezyPath)) {
                    recreate();
                    Log.v("rename", "File renamed successfully");
                } else {
                    Log.v("rename", "Failed to rename file");
                }
            }
        }
        com.c.a.b.g.a(this, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UiUtils.applyWindowStyle(this);
        }
        checkForAppUpdate();
        this.pagerAdapter = new DocsPagerAdapter(this, getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        // Selecting page 1, the page the PDF-manager menu entry jumps to, calls
        // refreshPdfFragments(false), which only marks PdfListFragment.firstLoad and does not load
        // files.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    DocsActivity.this.refreshPdfFragments(false);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tabs are built from the adapter's pages and stay in step with swipes.
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes this screen; the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each branch re-checks the permission instead of reading grantResults. A storage grant
        // rebuilds the drawer and refreshes the home and PDF pages; a camera grant opens the
        // camera; a denial shows a toast. A storage grant asked for by importFromCamera does not
        // go on to the camera, so the user has to pick the action again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 212: storage permission request
        if (requestCode == 212) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                setupNavigationDrawer();
                refreshHomeFragments();
                refreshPdfFragments(false);
            } else {
                Toast.makeText(this, R.string.permission_required_text, Toast.LENGTH_SHORT).show();
            }
        }
        // 2: camera permission request
        if (requestCode == 2) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                CameraHelper.open(this);
            } else {
                Toast.makeText(this, R.string.permission_required_camera_text, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The pager is told its data changed on every restart, so its pages can reflect files
        // changed while the screen was hidden.
        this.pagerAdapter.notifyDataSetChanged();
        if (this.reloadOnRestart) {
            com.c.a.b.g.e(this, this);
            this.reloadOnRestart = false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A different language here, for example after returning from LanguageActivity, means
        // resources must be reloaded, which recreate does.
        if (!this.currentLanguage.equals(getResources().getConfiguration().locale.getLanguage())) {
            recreate();
        }
        // Relaunches an immediate update that was left in progress.
        this.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::resumeImmediateUpdate);
    }

    /**
     * Dispatches the stored drawer choice. menu_activity_home starts a fresh copy of this activity
     * and finishes the current one. menu_pdf_manager needs storage access: without it only the
     * permission is requested, with it the pager switches to page 1. Resetting the id to 0
     * afterwards keeps a later drawer close without a new selection from repeating the last
     * action.
     */
    private void handleMenuSelection() {
        switch (this.selectedMenuItemId) {
            case R.id.action_more_app:
                openDeveloperPage();
                break;
            case R.id.choose_language:
                openLanguageScreen();
                break;
            case R.id.menu_about_us:
                showAboutDialog();
                break;
            case R.id.menu_activity_home:
                startActivity(new Intent(this, DocsActivity.class));
                finish();
                break;
            case R.id.menu_pdf_manager:
                if (!hasStoragePermission()) {
                    requestStoragePermission();
                    break;
                } else {
                    this.viewPager.setCurrentItem(1);
                    break;
                }
            case R.id.menu_rate_app:
                rateApp();
                break;
            case R.id.menu_scan_camera:
                importFromCamera();
                break;
            case R.id.menu_share_app:
                shareApp();
                break;
        }
        this.selectedMenuItemId = 0;
    }

    public void requestStoragePermission() {
        // When the system says a rationale is due, an explanation is shown first and the request
        // is made only if OK is pressed; Cancel leaves it unrequested. Otherwise the request is
        // made directly. Either answer arrives in onRequestPermissionsResult with code 212.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(this).setTitle("Permission Needed").setMessage("Permission is needed to access files from your device...").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(DocsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 212);
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 212);
        }
    }

    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void importFromCamera() {
        // Storage is checked before camera: with storage missing only storage is requested; with
        // it granted, the camera opens if allowed, otherwise the camera permission is requested
        // with code 2.
        if (!hasStoragePermission()) {
            requestStoragePermission();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            CameraHelper.open(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
        }
    }

    /**
     * Does nothing for a null or empty fragment list. Only HomeFragment instances that pass the
     * isAdded() check are rebuilt.
     */
    public void refreshHomeFragments() {
        // The pager adapter was given this same fragment manager, so its pages appear in this
        // list.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null && !fragmentList.isEmpty()) {
            for (Fragment fragment : fragmentList) {
                if (fragment.isAdded()) {
                    if (fragment instanceof HomeFragment) {
                        HomeFragment homeFragment = (HomeFragment) fragment;
                        homeFragment.setupList();
                        homeFragment.updateEmptyState();
                    }
                }
            }
        }
    }

    /**
     * For each added PdfListFragment, sets the static firstLoad flag and reloads files only when
     * isImportDone is true; with false only the flag changes. isImportDone is unboxed, so it must
     * not be null.
     */
    public void refreshPdfFragments(Boolean isImportDone) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment.isAdded()) {
                    if (fragment instanceof PdfListFragment) {
                        PdfListFragment pdfListFragment = (PdfListFragment) fragment;
                        PdfListFragment.firstLoad = true;
                        if (isImportDone) {
                            pdfListFragment.loadPdfFiles();
                        }
                    }
                }
            }
        }
    }
}
