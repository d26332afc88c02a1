package com.scan.core;

import com.scan.core.result.model.ScanResult;

/**
 * Hears the result of a scan.
 */
public interface ScanListener {
    void onResultReceived(ScanResult result);
}
