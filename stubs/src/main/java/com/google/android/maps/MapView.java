/*
 * Stand-in for the Google Maps API v1 add-on (com.google.android.maps), which is in no Maven repository.
 * A map view with no map tiles (those come from Google's service, which is not here): it draws
 * its overlays, places child views at their points (MapView.LayoutParams) in a plain
 * equirectangular projection around its centre (256 pixels for 360 degrees at zoom 0, doubling per
 * level), hands taps to its overlays and pans on drags.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

    private final String apiKey;
    private final List<Overlay> overlays = new ArrayList<>();
    private final MapController controller = new MapController(this);
    private GeoPoint center = new GeoPoint(0, 0);
    private int zoomLevel = 1;
    private boolean builtInZoomControls;
    private float downX;
    private float downY;
    private boolean dragging;

    public MapView(Context context, String apiKey) {
        super(context);
        this.apiKey = apiKey;
        setWillNotDraw(false);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void setBuiltInZoomControls(boolean on) {
        builtInZoomControls = on;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    int setZoomLevel(int level) {
        zoomLevel = Math.max(1, Math.min(21, level));
        requestLayout();
        invalidate();
        return zoomLevel;
    }

    void setMapCenter(GeoPoint point) {
        center = point;
        requestLayout();
        invalidate();
    }

    private double pixelsPerMicrodegree() {
        return 256.0 * (1 << zoomLevel) / 360e6;
    }

    /** The point's position in this view's pixels. */
    public Point toPixels(GeoPoint point) {
        double scale = pixelsPerMicrodegree();
        int x = (int) Math.round(getWidth() / 2.0 + (point.getLongitudeE6() - center.getLongitudeE6()) * scale);
        int y = (int) Math.round(getHeight() / 2.0 - (point.getLatitudeE6() - center.getLatitudeE6()) * scale);
        return new Point(x, y);
    }

    /** The geographic point at a position in this view's pixels. */
    public GeoPoint fromPixels(int x, int y) {
        double scale = pixelsPerMicrodegree();
        return new GeoPoint((int) Math.round(center.getLatitudeE6() - (y - getHeight() / 2.0) / scale),
                (int) Math.round(center.getLongitudeE6() + (x - getWidth() / 2.0) / scale));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            ViewGroup.LayoutParams params = child.getLayoutParams();
            int x = 0;
            int y = 0;
            if (params instanceof LayoutParams && ((LayoutParams) params).point != null) {
                LayoutParams lp = (LayoutParams) params;
                Point at = toPixels(lp.point);
                x = at.x;
                y = at.y;
                int horizontal = lp.alignment & 0x07;
                int vertical = lp.alignment & 0x70;
                if (horizontal == LayoutParams.CENTER_HORIZONTAL) {
                    x -= w / 2;
                } else if (horizontal == LayoutParams.RIGHT) {
                    x -= w;
                }
                if (vertical == LayoutParams.CENTER_VERTICAL) {
                    y -= h / 2;
                } else if (vertical == LayoutParams.BOTTOM) {
                    y -= h;
                }
            }
            child.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay overlay : new ArrayList<>(overlays)) {
            overlay.draw(canvas, this, true);
            overlay.draw(canvas, this, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragging || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    dragging = true;
                    GeoPoint moved = fromPixels((int) (getWidth() / 2f - dx), (int) (getHeight() / 2f - dy));
                    downX = event.getX();
                    downY = event.getY();
                    setMapCenter(moved);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    GeoPoint tapped = fromPixels((int) event.getX(), (int) event.getY());
                    for (int i = overlays.size() - 1; i >= 0; i--) {
                        if (overlays.get(i).onTap(tapped, this)) {
                            break;
                        }
                    }
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null,
                LayoutParams.TOP_LEFT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height, null, LayoutParams.TOP_LEFT);
    }

    /** Places a child view at a geographic point, aligned to it as the alignment says. */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        public static final int LEFT = 0x03;
        public static final int RIGHT = 0x05;
        public static final int TOP = 0x30;
        public static final int BOTTOM = 0x50;
        public static final int CENTER_HORIZONTAL = 0x01;
        public static final int CENTER_VERTICAL = 0x10;
        public static final int CENTER = CENTER_HORIZONTAL | CENTER_VERTICAL;
        public static final int TOP_LEFT = TOP | LEFT;
        public static final int BOTTOM_CENTER = BOTTOM | CENTER_HORIZONTAL;

        public GeoPoint point;
        public int alignment;

        public LayoutParams(int width, int height, GeoPoint point, int alignment) {
            super(width, height);
            this.point = point;
            this.alignment = alignment;
        }
    }
}
