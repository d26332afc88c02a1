/*
 * Shows each scanned image Uri from the launching intent as its own CropFragment page in a
 * ViewPager, with buttons to page through, rotate, run text recognition on, and enhance the pages.
 * onCreate reads the intent extras, wires the views and the OpenCV loader callback, then builds
 * the fragments and the adapter. Rotate and OCR act on the fragment at the ViewPager's current
 * index, reached through the adapter's fragment list, while enhancement acts on every fragment.
 * Results come back through the listener callbacks: openOcrResult shows the recognized text, and
 * onProcessRequested and onScanningComplete move on to the processing and document screens using
 * folderPath.
 */
package com.beltevan.queenscanner.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.docs.app.core.files.FileHandler;
import com.docs.ui.ImagePagerAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.braromex.hungdh.camscanner.OcrResultActivity;
import com.braromex.hungdh.fragment.CropFragment;
import com.beltevan.queenscanner.document.DocumentActivity;
import com.beltevan.queenscanner.process.view.ProcessImageActivity;
import com.platform.ml.vision.text.RecognizedText;
import com.project.scanezy.R;
import com.scan.core.LoaderCallback;

import java.util.ArrayList;
import java.util.List;

import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;

public class SimpleDocumentScannerActivity extends AppCompatActivity implements com.scan.core.ScanListener, com.minonor.queenscanner.process.view.ProcessView, View.OnClickListener {

    /**
     * Uris from the "image_uris" extra; their order sets the page order, and their count drives
     * the page indicator and which buttons are visible.
     */
    ArrayList<Uri> imageUris;
    ViewPager viewPager;
    ImageView previousButton;
    ImageView nextButton;
    ImageView rotateButton;
    ImageView ocrButton;
    TextView pageIndicator;
    ArrayList<Fragment> fragments;
    private ImagePagerAdapter pagerAdapter;
    public FileHandler imageEnhancer;
    private static FirebaseAnalytics analytics;
    LoaderCallback loaderCallback;
    ImageView enhanceButton;

    /**
     * Starts as the "folderPath" extra and is replaced by the folder that createFolder returns
     * when enhancement runs; the processing and document screens later receive this value.
     */
    private String folderPath;
    private String imagePath;

    /**
     * Each fragment gets its Uri under the "uri" argument key, at the same index as in imageUris;
     * an empty imageUris gives an empty list and a pager with no pages.
     */
    private ArrayList<Fragment> createFragments() {
        fragments = new ArrayList<>();
        for(int i = 0; i < imageUris.size(); i ++) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("uri", imageUris.get(i));
            Fragment f = Fragment.instantiate(this, CropFragment.class.getName(), bundle);
            fragments.add(f);
        }
        return fragments;
    }

    private void setupActionBar(){
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
    }

    /**
     * Prefers the OpenCV build packaged with the app; if initDebug fails, initialisation goes
     * through OpenCV Manager asynchronously and the outcome arrives at loaderCallback, otherwise
     * the callback is called directly with SUCCESS. initViews must run first, because it creates
     * loaderCallback.
     */
    private void initOpenCv(){
        if (!OpenCVLoader.initDebug()) {
            logging.util.Logger.log("Internal OpenCV library not found. Using OpenCV Manager for initialization");
            OpenCVLoader.initAsync("3.1.0", this, loaderCallback);
        } else {
            logging.util.Logger.log("OpenCV library found inside package. Using it!");
            loaderCallback.onLoaderStatus(LoaderCallbackInterface.SUCCESS);
        }
    }

    private void initViews(){
        viewPager = findViewById(R.id.viewPager);
        nextButton = findViewById(R.id.next);
        previousButton = findViewById(R.id.previous);
        rotateButton = findViewById(R.id.rotate);
        pageIndicator = findViewById(R.id.textView);
        ocrButton = findViewById(R.id.ocr);

        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        ocrButton.setOnClickListener(this);

        enhanceButton = findViewById(R.id.btnImageEnhance);
        enhanceButton.setOnClickListener(this);

        new com.scan.core.ScanPresenter(this,this);
        imageEnhancer = new FileHandler(this,this);

        // Sets visibility for page 0: with one page there is no paging and enhance stays visible;
        // with several pages previous is hidden, since nothing comes before page 0, and enhance is
        // hidden until the last page, so 3 pages start with only next shown of these three.
        if (imageUris.size() == 1) {
            nextButton.setVisibility(View.INVISIBLE);
            previousButton.setVisibility(View.INVISIBLE);
        } else {
            previousButton.setVisibility(View.INVISIBLE);
            enhanceButton.setVisibility(View.INVISIBLE);
        }

        // SUCCESS needs no further work here; every other status is passed to LoaderCallback's own
        // handling.
        loaderCallback = new LoaderCallback(this) {
            @Override
            public void onLoaderStatus(int status) {
                switch (status) {
                    case LoaderCallbackInterface.SUCCESS:
                        // Loaded successfully; nothing more to do here
                        break;
                    default: {
                        super.onLoaderStatus(status);
                    }
                    break;
                }
            }
        };


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so position 2 of 5 pages shows "3/5".
                String page = String.format("%s/%s", position + 1, imageUris.size());
                pageIndicator.setText(page);
                // Enhance appears only on the last page, where next is hidden; with a single page,
                // position 0 counts as both first and last.
                if (position == imageUris.size() - 1) {
                    enhanceButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.INVISIBLE);
                } else {
                    enhanceButton.setVisibility(View.INVISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                }
                if (position == 0) {
                    previousButton.setVisibility(View.INVISIBLE);
                } else {
                    previousButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Turns back on the rotate button that onClick disables when a rotation starts.
     */
    public void enableRotateButton() {
        rotateButton.setEnabled(true);
        rotateButton.setClickable(true);
    }

    public void openOcrResult(RecognizedText result) {
        Intent intent = new Intent(this, OcrResultActivity.class);
        // Uses whichever page is current when the result arrives, not necessarily the page on
        // which OCR was started.
        Uri uri = imageUris.get(viewPager.getCurrentItem());
        intent.putExtra("image_uri", uri);
        intent.putExtra("text", result.getText());
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        CropFragment currentFragment;
        switch (v.getId()) {
            case R.id.next:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
            case R.id.previous:
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            case R.id.rotate:
                // The button stays disabled until enableRotateButton is called.
                rotateButton.setEnabled(false);
                rotateButton.setClickable(false);
                int index = viewPager.getCurrentItem();
                // The cast assumes every adapter page is a CropFragment, as createFragments builds
                // them.
                currentFragment = (CropFragment) pagerAdapter.fragments.get(index);
                currentFragment.rotateImage();
                currentFragment.refreshImage();
                break;
            case R.id.ocr:
                currentFragment = (CropFragment) pagerAdapter.fragments.get(viewPager.getCurrentItem());
                currentFragment.recognizeText();
                break;
            case R.id.btnImageEnhance:
                // The returned folder replaces folderPath for this run and for the later process
                // and document steps.
                folderPath  = imageEnhancer.createFolder(folderPath, null);
                List<Fragment> fragments = pagerAdapter.fragments;

                ProgressDialog dialog = new ProgressDialog(this);
                dialog.setMessage(getResources().getString(R.string.please_wait));
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();

                // Every page is enhanced into the same folder; the last argument is true only when
                // there is exactly one page.
                for (int i = 0; i < fragments.size(); i++){
                    ((CropFragment)fragments.get(i)).applyEnhancement(folderPath,this,fragments.size() == 1);
                }
                dialog.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_document_scanner);

        // The "image_uris" extra must be present: initViews calls size() on imageUris, so without
        // it onCreate fails there.
        folderPath = getIntent().getStringExtra("folderPath");
        imagePath = getIntent().getStringExtra("imagePath");
        imageUris = getIntent().getParcelableArrayListExtra("image_uris");
        setupActionBar();
        // initViews must come before initOpenCv, which hands the loaderCallback created in
        // initViews to OpenCVLoader.
        initViews();
        initOpenCv();
        // Init ViewPager And Adapter
        createFragments();
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), fragments);
        // Keeps count minus one pages on each side of the current page, so every page stays
        // created; for example 4 pages give a limit of 3, while a single page gets 1 instead of 0.
        int limit = (pagerAdapter.getCount() > 1 ? pagerAdapter.getCount() - 1 : 1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(limit);

        // Set here for the first page, because the page-change listener only updates the text when
        // a page is selected.
        String page = String.format("%s/%s", 1, imageUris.size());
        pageIndicator.setText(page);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Closes the screen, then still passes the item on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onProcessRequested(String filename) {
        // Starts processing with folderPath and imagePath from this activity.
        ProcessImageActivity.start(this, folderPath, imagePath);
    }

    @Override
    public void onScanningComplete() {
        Bundle bundle = new Bundle();
        // Logs a "scanning_complete" analytics event tagged with this class's simple name.
        bundle.putString("screen", this.getClass().getSimpleName());
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("scanning_complete", bundle);
        Intent intent = new Intent(this, DocumentActivity.class);
        // CLEAR_TOP removes any activities above an existing DocumentActivity in the task; this
        // screen finishes itself before the start, and the extras carry the folder and
        // clearBackStack set to true.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("folder", folderPath);
        intent.putExtra("clearBackStack", true);
        finish();
        startActivity(intent);

    }

    @Override
    public void onResultReceived(com.scan.core.result.model.ScanResult result) {

    }
}
