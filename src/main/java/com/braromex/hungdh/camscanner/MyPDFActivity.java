package com.braromex.hungdh.camscanner;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the drawer's PDF manager entry only when storage permission is held.
 */
public class MyPDFActivity extends AppCompatActivity {
}
