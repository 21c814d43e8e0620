package com.taltelin.mobile.circular.view.adapter

import com.flipp.flyerkit.FlyerView

/**
 * Every flyer callback defaults to a no-op, so listeners override only the events they handle.
 */
public interface SimpleFlyerViewListener : FlyerView.FlyerViewListener {

    override fun onFlyerLoading(flyer: FlyerView) {}

    override fun onFlyerLoaded(flyer: FlyerView) {}

    override fun onFlyerLoadError(flyer: FlyerView?, error: Exception?) {}

    override fun onSingleTap(
        flyer: FlyerView,
        annotation: FlyerView.TapAnnotation?,
        x: Int,
        y: Int
    ) {}

    override fun onDoubleTap(flyer: FlyerView, annotation: FlyerView.TapAnnotation?, x: Int, y: Int) {}

    override fun onLongPress(flyer: FlyerView?, annotation: FlyerView.TapAnnotation?, x: Int, y: Int) {}

    override fun onScroll(flyer: FlyerView?) {}
}
