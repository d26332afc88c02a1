package com.obmeren.pdf;

/** Names the PDF-to-images job in analytics events. */
public class PdfToImageScreen {
}
