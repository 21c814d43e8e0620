/*
 * Stand-in for Chris Jenkins' paralloid parallax library (uk.co.chrisjenx.paralloid, in the fork with
 * ParallaxViewWrapper), which no registry serves.
 * Wraps a view moved by parallax; told of each new scroll position.
 */
package uk.co.chrisjenx.paralloid;

import android.view.View;

public abstract class ParallaxViewWrapper {

    private final View view;

    public ParallaxViewWrapper(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /** Called after each scroll with the wrapped view and the scrolling view's vertical offset. */
    public abstract void onParallaxChanged(View view, int positionY);
}
