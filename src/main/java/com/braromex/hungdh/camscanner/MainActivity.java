/*
 * Main screen that hosts a navigation drawer and sends each drawer choice to scanning, document
 * and PDF lists, language settings, an about dialog, or Play Store pages. A drawer pick only
 * records the item id and closes the drawer; the stored id is acted on when the drawer finishes
 * closing. Scanning checks the write-storage permission first, then the camera permission, before
 * the image picker opens, and the picker's URIs go on to the document scanner screen. onResume may
 * rename an older scan folder to the current one, and it recreates the activity if the locale's
 * language changed since onCreate.
 */
package com.braromex.hungdh.camscanner;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.MainApplication;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.localization.helper.util.LocaleHelper;
import com.google.android.material.navigation.NavigationView;
import com.braromex.hungdh.listdoc.DocsActivity;
import com.beltevan.queenscanner.activities.SimpleDocumentScannerActivity;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.project.scanezy.R;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
        implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener {
    private NavigationView navigationView;

    /**
     * Item id of the last drawer pick. onNavigationItemSelected writes it, and the drawer-close
     * listener reads it and then resets it to 0.
     */
    private int selectedMenuId;

    /**
     * Language code captured at the end of onCreate; onResume compares it with the current
     * configuration to decide whether to recreate.
     */
    private String appLanguage;

    private DrawerLayout drawerLayout;

    IntentFilter intentFilter = new IntentFilter();

    /**
     * Builds the about dialog from R.layout.about, whose version_code and version_name views must
     * exist or setText would throw. They are looked up on the built dialog before show(). The
     * version texts are fixed strings, not read from the package info, and the positive button
     * hands off to openPublisherSearch.
     */
    private void showAboutDialog() {
        MaterialDialog.Builder aboutDialog =
                new MaterialDialog.Builder(this).title(R.string.app_name).customView(R.layout.about, true).backgroundColor(getResources().getColor(R.color.colorPrimaryDark)).titleColorRes(android.R.color.white).positiveText("MORE APPS").positiveColor(getResources().getColor(android.R.color.white)).icon(getResources().getDrawable(R.mipmap.ic_launcher)).limitIconToDefaultSize().onPositive(this::openPublisherSearch);
        MaterialDialog about = aboutDialog.build();
        TextView versionCode = (TextView) about.findViewById(R.id.version_code);
        TextView versionName = (TextView) about.findViewById(R.id.version_name);
        String verCode = "Version Code : 23";
        String verName = "Version Name : 1.3.0";

        versionCode.setText(verCode);
        versionName.setText(verName);
        about.show();
    }

    /**
     * Acts on the last id stored by onNavigationItemSelected. It runs from
     * NavigationDrawerListener.onDrawerClosed, not at the moment of selection.
     */
    private void handleSelectedMenu() {
        switch (selectedMenuId) {
            // Starts a fresh instance of this activity and finishes the current one, which
            // rebuilds the drawer and toolbar.
            case R.id.menu_activity_home:
                startActivity(new Intent(MainActivity.this, MainActivity.class));
                finish();
                break;
            // Two permission checks run in order. Without storage, only the storage request is
            // made and the user must pick the item again. With storage but no camera, request code
            // 2 is used, and onRequestPermissionsResult opens the picker once camera access is
            // granted.
            case R.id.menu_scan_camera:
                if (hasStoragePermission()) {
                    // Storage permission has been granted, continue as usual

                    int cameraPermissionCheck = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
                    // check camera permission
                    if (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED) {
                        openImagePicker();
                    } else {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA}, 2);
                    }
                } else {
                    // Storage permission has not been granted. Request the permission.
                    requestStoragePermission();
                }
                break;
            // Uses the same storage check. A failed check only sends the request (code 212), and
            // the 212 result does not reopen this screen, so the user must pick it again.
            case R.id.menu_scanned_documents:
                if (hasStoragePermission()) {
                    // Storage permission has been granted, continue as usual
                    startActivity(new Intent(this, DocsActivity.class));
                } else {
                    // Storage permission has not been granted. Request the permission.
                    requestStoragePermission();
                }

                break;
            case R.id.menu_pdf_manager:
                if (hasStoragePermission()) {
                    // Storage permission has been granted, continue as usual
                    startActivity(new Intent(this, MyPDFActivity.class));
                } else {
                    // Storage permission has not been granted. Request the permission.
                    requestStoragePermission();
                }

                break;
            case R.id.menu_about_us:
                showAboutDialog();
                break;
            case R.id.choose_language:
                openLanguageScreen();
                break;
            case R.id.action_more_app:
                openDeveloperPage();
                break;
            case R.id.menu_rate_app:
                rateApp();
                break;
            case R.id.menu_share_app:
                shareApp();
                break;
            default:
                break;
        }
    }

    /**
     * Request code 13 must match the check in onActivityResult, which forwards the picked image
     * URIs.
     */
    private void openImagePicker() {
        Intent intent = new Intent(this, ImagePickerActivity.class);
        startActivityForResult(intent, 13);
    }

    private void openLanguageScreen() {
        startActivity(new Intent(this, LanguageActivity.class));
    }

    private void loadAds() {
        LinearLayout adView = findViewById(R.id.ll_ads);
    }

    /**
     * Its signature matches MaterialDialog's button callback so it can be passed as a method
     * reference. It tries the store app's market: URI first, and if no activity handles it,
     * ActivityNotFoundException falls back to the web search URL.
     */
    private void openPublisherSearch(MaterialDialog dialog, DialogAction which) {
        Uri uri = Uri.parse("market://search?q=pub:Example Developer");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/search?q=pub:Example Developer")));
        }
    }

    /**
     * Same market-then-web fallback as openPublisherSearch, pointed at the developer page.
     */
    private void openDeveloperPage() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Example Developer")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example Developer")));
        }
    }

    private void rateApp() {
        String packageName = getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
        } catch (ActivityNotFoundException exp) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }

    }

    /**
     * Code 212 is the value onRequestPermissionsResult checks for its storage branch; onCreate
     * uses the same code.
     */
    private void requestStoragePermission() {
        String permissionExternalStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        ActivityCompat.requestPermissions(this, new String[]{permissionExternalStorage}, 212);
    }

    /**
     * Shares a plain-text web link to this app's store page through a system chooser titled with
     * R.string.share.
     */
    private void shareApp() {
        String packageName = getPackageName();
        String appUrl = "http://play.google.com/store/apps/details?id=" + packageName;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, appUrl);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE. The drawer items and onClick go through this method,
     * while onCreate and the 212 callback call checkSelfPermission directly.
     */
    private boolean hasStoragePermission() {
        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Wraps the base context through LocaleHelper before any resource is read, so getResources()
     * in onCreate reflects the locale it applies.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.onAttach(context));
    }

    /**
     * Only stores the id and starts closing the drawer; the action runs later from the close
     * listener. The null check covers a call before onCreate has set drawerLayout, and returning
     * true shows the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        selectedMenuId = menuItem.getItemId();
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.START);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick does nothing. data is used without a null check, so an OK result must
        // carry an intent; the list under "image_uris" passes unchanged to the scanner screen
        // under the same key.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            ArrayList<Uri> mImageUris = data.getParcelableArrayListExtra("image_uris");
            Intent intent = new Intent(MainActivity.this, SimpleDocumentScannerActivity.class);
            intent.putParcelableArrayListExtra("image_uris", mImageUris);
            startActivity(intent);
        }

    }

    @Override
    public void onClick(View view) {
        // Asks for storage (code 212) when it is missing.
        if (hasStoragePermission()) {
            // Storage permission has been granted, continue as usual
            view.getId();
        } else {
            // Storage permission has not been granted. Request the permission.
            requestStoragePermission();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // setup custom toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // try to load ads
        MainApplication app = (MainApplication) getApplication();
        String permissionExternalStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Check for storage permission
        int permCheck = ContextCompat.checkSelfPermission(this,
                permissionExternalStorage);

        // At startup, a missing storage permission is requested with code 212 and handled in
        // onRequestPermissionsResult. The drawer and language setup below run whether or not it is
        // granted.
        if (permCheck == PackageManager.PERMISSION_GRANTED) {
            loadAds();
            onStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{permissionExternalStorage},
                    212);
        }

        loadAds();

        navigationView = findViewById(R.id.nav_view);
        drawerLayout = findViewById(R.id.drawer_layout);

        // The toggle keeps the toolbar icon in step with the drawer. The second listener is what
        // runs drawer selections on close, so both must be added for navigation to work.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.text_navigationDrawerOpen, R.string.text_navigationDrawerClose);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        NavigationDrawerListener listener = new NavigationDrawerListener();
        drawerLayout.addDrawerListener(listener);

        navigationView.setNavigationItemSelectedListener(this);

        appLanguage = getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Runs the stored drawer selection from onDrawerClosed, so the chosen screen starts from this
     * point. The selection is then cleared, so a later close without a pick does nothing.
     */
    protected class NavigationDrawerListener extends DrawerLayout.SimpleDrawerListener {
        @Override
        public void onDrawerClosed(View drawerView) {
            handleSelectedMenu();
            selectedMenuId = 0;
        }
    }

    private void onStoragePermissionGranted() {
    }

    // Callback with the request from calling requestPermissions(...)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Ignores grantResults and re-checks the permission directly, so it reads the current
        // state. Code 212 only reloads ads, while code 2 opens the picker to finish a camera scan
        // that was waiting on permission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // check storage permissions (whether we are indeed allowed or not)
        if (requestCode == 212) {
            // Check for permission to write to external storage.
            int permCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permCheck == PackageManager.PERMISSION_GRANTED) {
                loadAds();
            }

        }

        if (requestCode == 2) {
            // Check for Camera permission.
            int cameraPermCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);

            if (cameraPermCheck == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            }

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();


        // move the old storage folder to the current location
        if (DocsActivity.queenScannerFolder.equals("/QueenScanner/")) {

            // Both paths sit under the external storage root. The old folder is queenScannerFolder,
            // and it is renamed to scanezyFolder.
            File oldLocation = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + DocsActivity.queenScannerFolder);
            File newLocation = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + DocsActivity.scanezyFolder);
            // Renames only when the old folder exists. renameTo reports failure by returning
            // false, not by throwing, and the outcome is only logged, so after a failure the
            // folder stays put and the move is tried again on the next resume.
            if (oldLocation.exists()) {
                if (oldLocation.renameTo(newLocation)) {
                    Log.v("rename", "File renamed successfully");
                } else {
                    Log.v("rename", "Failed to rename file");
                }
            }
        }

        // If the language changed while the activity was away, for example en captured in onCreate
        // and fr now, recreate() rebuilds it so attachBaseContext applies the new locale.
        if (!appLanguage.equals(getResources().getConfiguration().locale.getLanguage())) {
            recreate();
        }
    }

}
