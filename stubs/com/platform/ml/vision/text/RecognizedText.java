package com.platform.ml.vision.text;

/**
 * Stand-in for the on-device text recognizer's result: the text read from an image.
 */
public class RecognizedText {
    private final String text;

    public RecognizedText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
