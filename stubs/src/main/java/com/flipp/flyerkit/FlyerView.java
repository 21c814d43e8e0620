/*
 * Stand-in for the Flipp FlyerKit SDK's FlyerView (com.flipp.flyerkit.FlyerView) with its listener
 * and annotation types, which no registry serves (a private SDK). Only the members the app uses.
 * The flyer's page images come from Flipp's service, which is not here: the view draws a blank page
 * the size of the tap annotations, with the highlight and badge annotations on it, and tells its
 * listener the flyer is loaded. Taps, double taps and long presses are reported in page coordinates
 * with the tap annotation under them; zoomToRect shows that part of the page.
 */
package com.flipp.flyerkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlyerView extends View {

    /** An area of the page that reacts to taps. */
    public interface TapAnnotation {
        RectF getTapRect();
    }

    /** A drawable shown over an area of the page. */
    public interface BadgeAnnotation {
        RectF getBadgeRect();

        Drawable getBadgeDrawable();

        boolean isZoomIndependent();
    }

    /** Told of the flyer's loading and of the user's gestures on it. */
    public interface FlyerViewListener {
        void onFlyerLoading(FlyerView flyerView);

        void onFlyerLoaded(FlyerView flyerView);

        void onFlyerLoadError(FlyerView flyerView, Exception e);

        void onSingleTap(FlyerView flyerView, TapAnnotation annotation, int x, int y);

        void onDoubleTap(FlyerView flyerView, TapAnnotation annotation, int x, int y);

        void onLongPress(FlyerView flyerView, TapAnnotation annotation, int x, int y);

        void onScroll(FlyerView flyerView);
    }

    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;

    private FlyerViewListener listener;
    private List<? extends TapAnnotation> tapAnnotations = Collections.emptyList();
    private List<RectF> highlightAnnotations = Collections.emptyList();
    private List<? extends BadgeAnnotation> badgeAnnotations = Collections.emptyList();
    private RectF visibleRect;

    public FlyerView(Context context) {
        this(context, null);
    }

    public FlyerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlyerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        highlightPaint.setColor(Color.argb(96, 255, 214, 0));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                PointF p = toPage(e);
                if (listener != null) {
                    listener.onSingleTap(FlyerView.this, annotationAt(p), (int) p.x, (int) p.y);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                PointF p = toPage(e);
                if (listener != null) {
                    listener.onDoubleTap(FlyerView.this, annotationAt(p), (int) p.x, (int) p.y);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                PointF p = toPage(e);
                if (listener != null) {
                    listener.onLongPress(FlyerView.this, annotationAt(p), (int) p.x, (int) p.y);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                RectF visible = getVisibleRect();
                float scale = visible.width() / Math.max(1, getWidth());
                visible.offset(distanceX * scale, distanceY * scale);
                visibleRect = visible;
                invalidate();
                if (listener != null) {
                    listener.onScroll(FlyerView.this);
                }
                return true;
            }
        });
    }

    public void setFlyerViewListener(FlyerViewListener listener) {
        this.listener = listener;
    }

    /** Starts showing the flyer; its pages can't be fetched here, so the blank page is loaded. */
    public void setFlyerId(int flyerId, String accessToken, String rootUrl, String version) {
        if (listener != null) {
            listener.onFlyerLoading(this);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFlyerLoaded(FlyerView.this);
                }
            }
        });
    }

    public void setTapAnnotations(List<? extends TapAnnotation> annotations) {
        tapAnnotations = annotations != null ? new ArrayList<>(annotations) : Collections.<TapAnnotation>emptyList();
        invalidate();
    }

    public void setHighlightAnnotations(List<RectF> annotations) {
        highlightAnnotations = annotations != null ? new ArrayList<>(annotations) : Collections.<RectF>emptyList();
        invalidate();
    }

    public void setBadgeAnnotations(List<? extends BadgeAnnotation> annotations) {
        badgeAnnotations = annotations != null ? new ArrayList<>(annotations) : Collections.<BadgeAnnotation>emptyList();
        invalidate();
    }

    /** The size of the page: it holds every tap annotation (at least one unit square). */
    public PointF getContentSize() {
        float width = 1;
        float height = 1;
        for (TapAnnotation annotation : tapAnnotations) {
            RectF rect = annotation.getTapRect();
            if (rect != null) {
                width = Math.max(width, rect.right);
                height = Math.max(height, rect.bottom);
            }
        }
        return new PointF(width, height);
    }

    /** The part of the page on screen, in page coordinates. */
    public RectF getVisibleRect() {
        if (visibleRect != null) {
            return new RectF(visibleRect);
        }
        PointF size = getContentSize();
        return new RectF(0, 0, size.x, size.y);
    }

    /** Shows the given part of the page (at once; there is no animation here). */
    public void zoomToRect(RectF rect, boolean animated) {
        visibleRect = new RectF(rect);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF visible = getVisibleRect();
        if (visible.width() <= 0 || visible.height() <= 0) {
            return;
        }
        int save = canvas.save();
        canvas.scale(getWidth() / visible.width(), getHeight() / visible.height());
        canvas.translate(-visible.left, -visible.top);
        for (RectF rect : highlightAnnotations) {
            canvas.drawRect(rect, highlightPaint);
        }
        for (BadgeAnnotation badge : badgeAnnotations) {
            Drawable drawable = badge.getBadgeDrawable();
            RectF rect = badge.getBadgeRect();
            if (drawable != null && rect != null) {
                Rect bounds = new Rect();
                rect.round(bounds);
                drawable.setBounds(bounds);
                drawable.draw(canvas);
            }
        }
        canvas.restoreToCount(save);
    }

    private PointF toPage(MotionEvent e) {
        RectF visible = getVisibleRect();
        return new PointF(visible.left + e.getX() * visible.width() / Math.max(1, getWidth()),
                visible.top + e.getY() * visible.height() / Math.max(1, getHeight()));
    }

    private TapAnnotation annotationAt(PointF p) {
        for (TapAnnotation annotation : tapAnnotations) {
            RectF rect = annotation.getTapRect();
            if (rect != null && rect.contains(p.x, p.y)) {
                return annotation;
            }
        }
        return null;
    }
}
