/*
 * Turns a bitmap into the corner points of its largest bright shape. The pixels are converted to
 * grey, blurred and split into black and white by a threshold that OpenCV picks. The outer outline
 * with the largest area is then simplified to a polygon. If that polygon has exactly four points,
 * those points are returned. Otherwise the outline points lying furthest toward each image corner
 * are used, so any page that is found yields four entries. getDefaultCorners gives a whole-image
 * fallback in the index order PerspectiveCorrector reads.
 */
package com.cropper.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the four corners of a light page on a darker background, with OpenCV (loaded by the
 * scanner through OpenCVLoader).
 */
public class CornerDetector {

    /** The corners found, keyed 0 to 3 in no particular order; empty when no page is found. */
    public Map<Integer, PointF> findCorners(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] grey = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // The weights sum to 1000, so the weighted sum divided by 1000 stays within 0 to 255.
            // The byte cast keeps the bit pattern, which the unsigned 8-bit Mat reads back as 0 to
            // 255.
            grey[i] = (byte) ((Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000);
        }
        Mat image = new Mat(height, width, CvType.CV_8UC1);
        // getPixels filled the array row by row with a stride of width, which matches the
        // row-major layout of a height-by-width Mat.
        image.put(0, 0, grey);
        Imgproc.GaussianBlur(image, image, new Size(5, 5), 0);
        // With THRESH_OTSU the given threshold of 0 is ignored, and OpenCV chooses one from the
        // histogram.
        Imgproc.threshold(image, image, 0, 255, Imgproc.THRESH_BINARY | Imgproc.THRESH_OTSU);
        List<MatOfPoint> contours = new ArrayList<>();
        // RETR_EXTERNAL keeps only the outermost outlines. CHAIN_APPROX_SIMPLE stores only the end
        // points of straight runs.
        Imgproc.findContours(image, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);

        Map<Integer, PointF> corners = new HashMap<>();
        MatOfPoint largest = null;
        for (MatOfPoint contour : contours) {
            // The strict comparison keeps the earlier contour when two areas are equal.
            if (largest == null || Imgproc.contourArea(contour) > Imgproc.contourArea(largest)) {
                largest = contour;
            }
        }
        if (largest == null) {
            return corners;
        }
        MatOfPoint2f outline = new MatOfPoint2f(largest.toArray());
        MatOfPoint2f polygon = new MatOfPoint2f();
        // The tolerance is 2% of the closed perimeter. For example, a 2000 px outline may be
        // simplified by up to 40 px.
        Imgproc.approxPolyDP(outline, polygon, 0.02 * Imgproc.arcLength(outline, true), true);
        Point[] points = polygon.toArray();
        if (points.length != 4) {
            points = extremePoints(largest.toArray());
        }
        for (int i = 0; i < points.length; i++) {
            corners.put(i, new PointF((float) points[i].x, (float) points[i].y));
        }
        return corners;
    }

    /** The whole image, for when no page shape is found. */
    public Map<Integer, PointF> getDefaultCorners(Bitmap bitmap) {
        Map<Integer, PointF> corners = new HashMap<>();
        // The order is 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right.
        corners.put(0, new PointF(0, 0));
        corners.put(1, new PointF(bitmap.getWidth(), 0));
        corners.put(2, new PointF(0, bitmap.getHeight()));
        corners.put(3, new PointF(bitmap.getWidth(), bitmap.getHeight()));
        return corners;
    }

    // The outline's points nearest to each corner of the image.
    private static Point[] extremePoints(Point[] outline) {
        // The extremes are 0 for the smallest x+y, 1 for the largest x−y, 2 for the smallest x−y
        // and 3 for the largest x+y. For example, (10, 90) scores 100 and −80. Strict comparisons
        // keep the first point found when scores tie.
        Point[] extremes = {outline[0], outline[0], outline[0], outline[0]};
        for (Point p : outline) {
            if (p.x + p.y < extremes[0].x + extremes[0].y) extremes[0] = p;
            if (p.x - p.y > extremes[1].x - extremes[1].y) extremes[1] = p;
            if (p.x - p.y < extremes[2].x - extremes[2].y) extremes[2] = p;
            if (p.x + p.y > extremes[3].x + extremes[3].y) extremes[3] = p;
        }
        return extremes;
    }
}
