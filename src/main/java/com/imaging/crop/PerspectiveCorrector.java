/*
 * correct maps the four points into bitmap coordinates and sizes the output from the longer
 * opposite edges. It then fits a perspective matrix from those points to the output rectangle and
 * draws the bitmap through that matrix. It returns null when the quad has no width or height.
 */
package com.imaging.crop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Map;

/**
 * Warps the page inside four corners (0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, in
 * the coordinates of the image the view shows) to a flat, upright page.
 */
public class PerspectiveCorrector {

    public Bitmap correct(Map<Integer, PointF> points, Bitmap bitmap, ImageView view) {
        // The ratio stays 1 when the view has no drawable or its width is 0. For example, a 3000
        // px bitmap shown as a 1000 px drawable gives ratio 3, so (100, 50) becomes (300, 150).
        float ratio = 1f;
        Drawable shown = view.getDrawable();
        if (shown != null && shown.getIntrinsicWidth() > 0) {
            ratio = (float) bitmap.getWidth() / shown.getIntrinsicWidth();
        }
        PointF tl = points.get(0), tr = points.get(1), bl = points.get(2), br = points.get(3);
        // The source points run clockwise: top-left, top-right, bottom-right, bottom-left. This
        // matches the order of dst.
        float[] src = {tl.x * ratio, tl.y * ratio, tr.x * ratio, tr.y * ratio,
                br.x * ratio, br.y * ratio, bl.x * ratio, bl.y * ratio};
        // Indices 0→2 are the top edge and 6→4 the bottom. Top 800 and bottom 780 give a width of
        // 800. The height is taken the same way from the left and right edges.
        int width = Math.round(Math.max(distance(src, 0, 2), distance(src, 6, 4)));
        int height = Math.round(Math.max(distance(src, 0, 6), distance(src, 2, 4)));
        if (width < 1 || height < 1) {
            return null;
        }
        float[] dst = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        // Four point pairs give a full perspective mapping rather than only an affine one.
        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        Bitmap page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(page).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return page;
    }

    private static float distance(float[] p, int a, int b) {
        return (float) Math.hypot(p[a] - p[b], p[a + 1] - p[b + 1]);
    }
}
