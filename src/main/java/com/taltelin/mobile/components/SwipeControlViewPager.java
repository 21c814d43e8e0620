package com.taltelin.mobile.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * This class allows swiping of the view pager to be disabled.
 */
public class SwipeControlViewPager extends ViewPager {

    /**
     * Default constructor.
     * 
     * @param context
     *            the context
     */
    public SwipeControlViewPager(Context context) {
        super(context);
    }

    /**
     * Constructor.
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attribute set
     */
    public SwipeControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A boxed Boolean, so passing null to disableScroll makes the touch handlers throw when they
     * unbox it.
     */
    private Boolean swipeDisable = false;

    /**
     * Intercepts touch events only while swiping is enabled.
     * 
     * @param ev
     *            touch event
     * @return false if swiping is disabled, otherwise the result of the default handling
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits before super, so while disabled the pager neither intercepts nor tracks
        // drags, and child views get every touch.
        return !swipeDisable && (super.onInterceptTouchEvent(ev));
    }

    /**
     * Handles touch events only while swiping is enabled.
     * 
     * @param event
     *            the touch event
     * @return false if swiping is disabled, otherwise the result of the default handling
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled makes the pager ignore the gesture, so the current page
        // cannot be changed by dragging.
        return !swipeDisable && (super.onTouchEvent(event));
    }

    /**
     * Sets the state of the swiping functionality.
     * 
     * @param swipeDisable
     *            on/off switch for the swiping control
     */
    public void disableScroll(Boolean swipeDisable) {
        // true turns swiping off and false turns it back on. It does not affect setCurrentItem.
        this.swipeDisable = swipeDisable;
    }
}
