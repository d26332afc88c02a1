package com.minonor.queenscanner.document;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A path on disk: a document folder, or one page image inside it. Pages are in file name order.
 */
public class Document {
    private String path;

    public Document() {
    }

    public Document(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** The document folders directly inside root, in name order. */
    public List<Document> getDocuments(String root) {
        List<Document> documents = new ArrayList<>();
        File[] files = new File(root).listFiles(File::isDirectory);
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                documents.add(new Document(file.getAbsolutePath()));
            }
        }
        return documents;
    }

    /** The page images of a document folder, in page order. */
    public List<Document> getImages(String folder) {
        List<Document> images = new ArrayList<>();
        File[] files = new File(folder).listFiles((dir, name) -> isImage(name));
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                images.add(new Document(file.getAbsolutePath()));
            }
        }
        return images;
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
    }
}
