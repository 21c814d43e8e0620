/*
 * Stand-in for Chris Banes' ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh), which no registry serves.
 * A frame that watches its pullable views: a downward drag on one that is scrolled to its top,
 * longer than a quarter of the frame's height, starts a refresh and tells the listener, until
 * setRefreshComplete.
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private final List<View> pullableViews = new ArrayList<>();
    private HeaderTransformer headerTransformer = new DefaultHeaderTransformer();
    private OnRefreshListener listener;
    private boolean refreshing;
    private View pulledView;
    private float downY;
    private boolean pulling;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void addPullableView(View view) {
        if (view != null && !pullableViews.contains(view)) {
            pullableViews.add(view);
        }
    }

    void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public HeaderTransformer getHeaderTransformer() {
        return headerTransformer;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            headerTransformer.onRefreshStarted();
        } else {
            headerTransformer.onReset();
        }
    }

    public void setRefreshComplete() {
        setRefreshing(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulledView = pullableViewAt(event.getX(), event.getY());
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulledView != null && event.getY() - downY > touchSlop && !pulledView.canScrollVertically(-1)) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        float pulled = (event.getY() - downY) / Math.max(1f, getHeight() / 4f);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                headerTransformer.onPulled(Math.max(0f, Math.min(1f, pulled)));
                return true;
            case MotionEvent.ACTION_UP:
                pulling = false;
                if (pulled >= 1f) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefreshStarted(pulledView);
                    }
                } else {
                    headerTransformer.onReset();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                headerTransformer.onReset();
                return true;
            default:
                return true;
        }
    }

    private View pullableViewAt(float x, float y) {
        int[] frame = new int[2];
        getLocationOnScreen(frame);
        int[] child = new int[2];
        Rect rect = new Rect();
        for (View view : pullableViews) {
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            view.getLocationOnScreen(child);
            rect.set(child[0] - frame[0], child[1] - frame[1],
                    child[0] - frame[0] + view.getWidth(), child[1] - frame[1] + view.getHeight());
            if (rect.contains((int) x, (int) y)) {
                return view;
            }
        }
        return null;
    }
}
