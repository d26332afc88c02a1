package com.minonor.queenscanner.process.view;

/**
 * The screen that a page save reports to: one page goes on to the filter screen, saved pages go
 * on to their document.
 */
public interface ProcessView {
    void onProcessRequested(String filename);

    void onScanningComplete();
}
