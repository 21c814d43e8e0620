package com.taltelin.mobile.home.carousels

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent

/**
 * Super Class for carousels
 *
 */
abstract class CarouselFragment : AbstractFragment() {
    var lastSelectedPosition: Int = 0

    /**
     * Binds the fragment to a viewpager that is layed out as the actionbar, linear page indicator, action button.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Tabs are bound here and again in setViewPagerAdapter, because the adapter is set after
        // the view is created.
        requireView().findViewById<TabLayout>(R.id.carousel_tabs).setupWithViewPager(
            requireView().findViewById<ViewPager>(R.id.carousel_view_pager)
        )
        requireView().findViewById<Button>(R.id.carousel_action_button).setOnClickListener {
            onActionButtonClick()
        }
        // Reports the first page at once, since the listener below is added afterwards and does
        // not fire for the initial page.
        onPageViewerSelected(0)
        requireView().findViewById<ViewPager>(R.id.carousel_view_pager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    this@CarouselFragment.onPageViewerScrollStateChanged(state)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    this@CarouselFragment.onPageViewerScrolled(
                        position,
                        positionOffset,
                        positionOffsetPixels
                    )
                }

                override fun onPageSelected(position: Int) {
                    // Stored so onResume can report the same page again.
                    lastSelectedPosition = position
                    onPageViewerSelected(position)
                }
            })
    }

    abstract fun onPageViewerSelected(position: Int)
    abstract fun onPageViewerScrollStateChanged(state: Int)
    abstract fun onActionButtonClick()

    abstract fun onPageViewerScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
    /**
     * Re-notifies the last selected page
     *
     */
    override fun onResume() {
        super.onResume()
        // Also runs after onViewCreated on the first start, so page 0 can be reported twice.
        onPageViewerSelected(lastSelectedPosition)
    }

    /**
     * Set the carousels internal viewpager
     *
     * @param adapter
     */
    internal fun setViewPagerAdapter(adapter: FragmentPagerAdapter) {
        // Keeps every page of the adapter alive offscreen, so pages are not destroyed as the user
        // swipes. This is set before the adapter.
        requireView().findViewById<ViewPager>(R.id.carousel_view_pager).offscreenPageLimit =
            adapter.count
        requireView().findViewById<ViewPager>(R.id.carousel_view_pager).adapter = adapter
        requireView().findViewById<TabLayout>(R.id.carousel_tabs).setupWithViewPager(
            requireView().findViewById<ViewPager>(R.id.carousel_view_pager)
        )
    }

    internal fun setHeaderText(header: String) {
        requireView().findViewById<TextView>(R.id.header_text).setText(header)
    }

    internal fun setActionButtonText(buttonText: String) {
        requireView().findViewById<Button>(R.id.carousel_action_button).setText(buttonText)
    }

    /**
     * Sends a navigation analytic for the action button
     *
     * @param componentName
     */
    internal fun sendActionButtonAnalytic(componentName: String) {
        // Uses the button's current label as the event text, so setActionButtonText must run first
        // for the event to carry the right label.
        StartNavigateEvent(
            taltelinContext,
            requireView().findViewById<Button>(R.id.carousel_action_button).text.toString(),
            componentName,
            "app:home"
        ).post()
    }

    internal fun getCurrenPosition(): Int =
        requireView().findViewById<ViewPager>(R.id.carousel_view_pager).currentItem

    internal fun updateTabTitle(position: Int, text: String) {
        // Below RESUMED the change is skipped and not queued, so a title set too early is lost.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
            requireView().findViewById<TabLayout>(R.id.carousel_tabs).getTabAt(position)
                ?.setText(text)
    }

    /**
     * Layout shared by all carousels
     */
    override fun getLayoutId(): Int = R.layout.carousel_fragment
}
