/*
 * Lists a folder's page images as plain paths, in the order Document.getImages returns them.
 */
package com.obmeren.pdf.util;

import com.minonor.queenscanner.document.Document;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of a document folder's page images.
 */
public class ImageFiles {
    public static List<String> listImages(String folder) {
        List<String> paths = new ArrayList<>();
        for (Document image : new Document().getImages(folder)) {
            paths.add(image.getPath());
        }
        return paths;
    }
}
