package com.braromex.hungdh.camscanner;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.braromex.hungdh.fragment.PdfListFragment;
import com.braromex.hungdh.listdoc.DocsActivity;
import com.project.scanezy.R;

/**
 * Opened from the drawer's PDF manager entry only when storage permission is held.
 * It is the main screen, opened on its PDFs tab.
 */
public class MyPDFActivity extends DocsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ViewPager) findViewById(R.id.viewPager)).setCurrentItem(1);
        // No PDFs tab exists yet for refreshPdfFragments, so the flag it sets is set here.
        PdfListFragment.firstLoad = true;
    }
}
