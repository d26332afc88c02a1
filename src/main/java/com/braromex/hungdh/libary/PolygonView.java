package com.braromex.hungdh.libary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.project.scanezy.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Four draggable corners over an image, keyed 0 top-left, 1 top-right, 2 bottom-left and
 * 3 bottom-right, in the image's coordinates. The view is the image's size plus scanPadding on
 * every side, so a corner can sit on the image's edge and still be grabbed.
 */
public class PolygonView extends View {
    private final Map<Integer, PointF> points = new HashMap<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float padding;
    private int dragged = -1;

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = getResources().getDimension(R.dimen.scanPadding);
        linePaint.setColor(Color.rgb(0, 188, 212));
        linePaint.setStrokeWidth(4);
        cornerPaint.setColor(Color.rgb(0, 188, 212));
    }

    public Map<Integer, PointF> getPoints() {
        Map<Integer, PointF> copy = new HashMap<>();
        for (Map.Entry<Integer, PointF> entry : points.entrySet()) {
            copy.put(entry.getKey(), new PointF(entry.getValue().x, entry.getValue().y));
        }
        return copy;
    }

    public void setPoints(Map<Integer, PointF> corners) {
        points.clear();
        points.putAll(corners);
        invalidate();
    }

    /**
     * Keys the points by corner: the top-left one has the smallest x + y, the bottom-right one
     * the largest, the top-right one the largest x - y and the bottom-left one the smallest.
     * Fewer than four distinct points give a map of fewer than four entries.
     */
    public Map<Integer, PointF> orderPoints(Map<Integer, PointF> unordered) {
        Map<Integer, PointF> ordered = new HashMap<>();
        if (unordered.isEmpty()) {
            return ordered;
        }
        PointF tl = null, tr = null, bl = null, br = null;
        for (PointF p : unordered.values()) {
            if (tl == null || p.x + p.y < tl.x + tl.y) tl = p;
            if (br == null || p.x + p.y > br.x + br.y) br = p;
            if (tr == null || p.x - p.y > tr.x - tr.y) tr = p;
            if (bl == null || p.x - p.y < bl.x - bl.y) bl = p;
        }
        ordered.put(0, tl);
        if (tr != tl) ordered.put(1, tr);
        if (bl != tl && bl != tr) ordered.put(2, bl);
        if (br != tl && br != tr && br != bl) ordered.put(3, br);
        return ordered;
    }

    /** True for four corners that make a convex, uncrossed shape of some size. */
    public boolean isValidShape(Map<Integer, PointF> corners) {
        if (corners.size() != 4) {
            return false;
        }
        PointF[] ring = {corners.get(0), corners.get(1), corners.get(3), corners.get(2)};
        float area = 0;
        int sign = 0;
        for (int i = 0; i < 4; i++) {
            PointF a = ring[i], b = ring[(i + 1) % 4], c = ring[(i + 2) % 4];
            float cross = (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x);
            int s = (int) Math.signum(cross);
            if (s == 0 || (sign != 0 && s != sign)) {
                return false;
            }
            sign = s;
            area += a.x * b.y - b.x * a.y;
        }
        return Math.abs(area) / 2 > 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points.size() != 4) {
            return;
        }
        int[][] edges = {{0, 1}, {1, 3}, {3, 2}, {2, 0}};
        for (int[] edge : edges) {
            PointF a = points.get(edge[0]), b = points.get(edge[1]);
            canvas.drawLine(a.x + padding, a.y + padding, b.x + padding, b.y + padding, linePaint);
        }
        for (PointF p : points.values()) {
            canvas.drawCircle(p.x + padding, p.y + padding, padding / 2, cornerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - padding;
        float y = event.getY() - padding;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragged = -1;
                float nearest = padding * 3;
                for (Map.Entry<Integer, PointF> entry : points.entrySet()) {
                    float d = (float) Math.hypot(entry.getValue().x - x, entry.getValue().y - y);
                    if (d < nearest) {
                        nearest = d;
                        dragged = entry.getKey();
                    }
                }
                return dragged >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragged >= 0) {
                    float maxX = getWidth() - 2 * padding, maxY = getHeight() - 2 * padding;
                    points.put(dragged, new PointF(Math.max(0, Math.min(maxX, x)), Math.max(0, Math.min(maxY, y))));
                    invalidate();
                }
                return true;
            default:
                dragged = -1;
                return true;
        }
    }
}
