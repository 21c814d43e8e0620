package com.taltelin.mobile.components.bottom_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The bar gets BottomBarBehavior by default whenever it is a direct child of a CoordinatorLayout,
 * so snackbars dodge it without any XML setup.
 */
@CoordinatorLayout.DefaultBehavior(BottomBar.BottomBarBehavior.class)
public class BottomBar extends LinearLayout {
    public BottomBar(Context context) {
        super(context);
        // Vertical orientation is forced in every constructor, so children stack top to bottom
        // whatever the XML declares.
        this.setOrientation(VERTICAL);
    }

    public BottomBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
    }

    public BottomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(VERTICAL);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.setOrientation(VERTICAL);
    }

    /**
     * Keeps a FloatingActionButton sitting just above a BottomBar sibling, on top of the standard
     * FAB behavior.
     */
    public static class FabBehavior extends FloatingActionButton.Behavior {
        public FabBehavior() {
            super();
        }

        @Keep
        public FabBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
            // Declaring the BottomBar a dependency makes CoordinatorLayout lay it out first and
            // call onDependentViewChanged when it moves.
            return dependency instanceof BottomBar || super.layoutDependsOn(parent, child, dependency);
        }

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, FloatingActionButton child, int layoutDirection) {
            // The parent layout runs first; the offset below corrects the position it picked.
            boolean handled = super.onLayoutChild(parent, child, layoutDirection);

            int offset = 0;
            BottomBar footer = findBottomBarDependency(parent, child);

            if (footer != null) {
                int margin = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;
                // Moves the FAB so its bottom edge lands one bottom margin above the bar's top.
                // With FAB bottom 1000, bar top 900 and margin 16, offset is -116.
                offset = -(child.getBottom() - footer.getTop() + margin);
                ViewCompat.offsetTopAndBottom(child, offset);
            }

            // A nonzero offset counts as handled even if the parent layout did nothing.
            return handled || offset != 0;
        }

        @Override
        public boolean onDependentViewChanged(final CoordinatorLayout parent, final FloatingActionButton child,
                                              final View dependency) {
            boolean handled = super.onDependentViewChanged(parent, child, dependency);
            int offset = 0;

            if (dependency instanceof BottomBar) {
                int margin = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;
                // Adds the bar's rounded translationY so the FAB follows the bar while it slides.
                // With translationY 40 and the numbers above, offset is -76.
                offset = -(child.getBottom() - dependency.getTop() + margin - Math.round(dependency.getTranslationY()));
                ViewCompat.offsetTopAndBottom(child, offset);
            }

            return handled || offset != 0;
        }

        /**
         * Returns the first BottomBar among the child's dependencies, or null if there is none.
         */
        private @Nullable BottomBar findBottomBarDependency(CoordinatorLayout parent, FloatingActionButton child) {
            for (View view : parent.getDependencies(child)) {
                if (view instanceof BottomBar) {
                    return (BottomBar) view;
                }
            }

            return null;
        }
    }


    /**
     * AppBarLayout Behavior whose onStartNestedScroll always returns true, so the app bar
     * reacts to every nested scroll.
     */
    public static class AppBarScrollingBehavior extends AppBarLayout.Behavior {
        public AppBarScrollingBehavior() {}

        public AppBarScrollingBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child,
                                           View directTargetChild, View target, int nestedScrollAxes, int type) {
            // The parent call still runs for its side effects, but its result is ignored.
            super.onStartNestedScroll(parent, child,
                    directTargetChild, target, nestedScrollAxes, type);
            return true;
        }
    }

    /**
     * Scrolling content behavior that also reserves room for a visible BottomBar, so the content
     * does not end up under the bar.
     */
    public static class ScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {
        public ScrollingViewBehavior() {
            super();
        }

        @Keep
        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            return dependency instanceof BottomBar || super.layoutDependsOn(parent, child, dependency);
        }

        @Override
        public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull View child,
                                      int parentWidthMeasureSpec, int widthUsed,
                                      int parentHeightMeasureSpec, int heightUsed) {
            int footerHeight = 0;

            // Find the height of the BottomBar
            for (View view : parent.getDependencies(child)) {
                // Only a VISIBLE bar is counted; a GONE or INVISIBLE one reserves no height. If
                // there are several bars, the last one wins.
                if (view instanceof BottomBar && view.getVisibility() == View.VISIBLE) {
                    footerHeight = view.getMeasuredHeight();
                }
            }

            // Subtract the height of the BottomBar from the parent height
            // passed down to child
            int height = View.MeasureSpec.getSize(parentHeightMeasureSpec) - footerHeight;
            // The parent's measure mode is kept and only the size shrinks. A 1920 parent with a
            // 168 bar leaves 1752.
            parentHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
                    View.MeasureSpec.getMode(parentHeightMeasureSpec));

            return super.onMeasureChild(parent, child, parentWidthMeasureSpec,
                widthUsed, parentHeightMeasureSpec, heightUsed);
        }
    }

    public static class BottomBarBehavior extends CoordinatorLayout.Behavior<BottomBar> {
        public BottomBarBehavior() {
            super();
        }

        @Keep
        public BottomBarBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Sets the dodgeInsetEdges on the CoordinatorLayoutChild to {@link Gravity#BOTTOM} so
         * SnackBars (and other sibling views) can know that this view exists and dodge it.
         */
        @Override
        public void onAttachedToLayoutParams(@NonNull CoordinatorLayout.LayoutParams params) {
            // This overwrites any dodgeInsetEdges set on the bar's layout params.
            params.dodgeInsetEdges = Gravity.BOTTOM;
        }
    }
}
