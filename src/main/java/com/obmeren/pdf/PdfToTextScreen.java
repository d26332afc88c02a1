package com.obmeren.pdf;

/** Names the PDF-to-text job in analytics events. */
public class PdfToTextScreen {
}
