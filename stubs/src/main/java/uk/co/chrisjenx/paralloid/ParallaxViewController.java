/*
 * Stand-in for Chris Jenkins' paralloid parallax library (uk.co.chrisjenx.paralloid, in the fork with
 * ParallaxViewWrapper), which no registry serves.
 * Kept by a scrolling view: on each scroll change it scrolls every wrapped view's content by its
 * multiplier times the scroll offset, then tells the wrapper the offset.
 */
package uk.co.chrisjenx.paralloid;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ParallaxViewController {

    private final View scrollingView;
    private final List<ParallaxViewWrapper> wrappers = new ArrayList<>();
    private final List<Float> multipliers = new ArrayList<>();

    private ParallaxViewController(View scrollingView) {
        this.scrollingView = scrollingView;
    }

    public static ParallaxViewController wrap(View scrollingView) {
        return new ParallaxViewController(scrollingView);
    }

    public void parallaxViewBy(ParallaxViewWrapper wrapper, float multiplier) {
        if (wrapper == null) {
            return;
        }
        wrappers.add(wrapper);
        multipliers.add(multiplier);
        apply(wrapper, multiplier, scrollingView.getScrollX(), scrollingView.getScrollY());
    }

    public void onScrollChanged(View who, int l, int t, int oldl, int oldt) {
        for (int i = 0; i < wrappers.size(); i++) {
            apply(wrappers.get(i), multipliers.get(i), l, t);
        }
    }

    private static void apply(ParallaxViewWrapper wrapper, float multiplier, int x, int y) {
        View view = wrapper.getView();
        if (view != null) {
            view.scrollTo(0, (int) (y * multiplier));
        }
        wrapper.onParallaxChanged(view, y);
    }
}
