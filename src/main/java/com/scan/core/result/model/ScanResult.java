package com.scan.core.result.model;

/**
 * The result of a scan, handed to a ScanListener.
 */
public class ScanResult {
}
