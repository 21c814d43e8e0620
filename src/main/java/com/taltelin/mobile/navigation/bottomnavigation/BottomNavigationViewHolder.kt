package com.taltelin.mobile.navigation.bottomnavigation

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.navigation.BottomNavigation
import com.taltelin.mobile.navigation.Selectable

/**
 * Recycler view holder for BottomNavigation item.
 */
class BottomNavigationViewHolder(
    view: View,
    private val listener: BottomNavListener
) : RecyclerView.ViewHolder(view) {

    private val container: ConstraintLayout = view.findViewById(R.id.bottom_nav_container)
    private val imageView: ImageView = view.findViewById(R.id.bottom_nav_image)
    private val title: TextView = view.findViewById(R.id.bottom_nav_title)
    private val badge: TextView = view.findViewById(R.id.navigation_badge)
    private val divider: View = view.findViewById(R.id.divider)
    private val colorNotSelected: Int = ContextCompat.getColor(
        itemView.context, R.color.searchBarHint
    )
    private val colorSelected: Int = ContextCompat.getColor(
        itemView.context, R.color.modalIconColor
    )
    /**
     * Built once per holder rather than per bind, since bind runs on every scroll.
     */
    private val robotoMedium: Typeface = Typeface.create(SANS_SERIF_MEDIUM, Typeface.NORMAL)
    private val roboto: Typeface = Typeface.create(SANS_SERIF, Typeface.NORMAL)

    /**
     * Clicks can arrive after the holder is unbound or while its removal animates, when
     * adapterPosition is NO_POSITION; those are dropped so the listener never gets -1.
     */
    init {
        container.setOnClickListener {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onItemAction(adapterPosition = adapterPosition)
            }
        }
    }

    /**
     * Given a bottom navigation item, update the icon and the text.
     */
    fun bind(bottomNavItem: Selectable<BottomNavigation.Item>, showDivider: Boolean) {
        imageView.setImageResource((bottomNavItem.it.iconResource))
        title.setText(bottomNavItem.it.titleRes)

        // Both branches set tint, color and typeface, because a recycled holder keeps the last
        // item's styling; skipping either would leak a selected look onto other items.
        when {
            bottomNavItem.selected -> {
                ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(colorSelected))
                title.setTextColor(colorSelected)
                title.typeface = robotoMedium
            }
            bottomNavItem.selected.not() -> {
                ImageViewCompat.setImageTintList(
                    imageView, ColorStateList.valueOf(
                        colorNotSelected
                    )
                )
                title.setTextColor(colorNotSelected)
                title.typeface = roboto
            }
        }

        val badgeStrategy = bottomNavItem.it.badgeStrategy
        // Text is only written when shown; a hidden badge keeps stale text, which is harmless
        // since it is invisible.
        when {
            badgeStrategy.isShown == false -> badge.isVisible = false
            badgeStrategy.isShown -> {
                badge.isVisible = true
                badge.text = badgeStrategy.text
            }
        }
        // Announces title and badge together, e.g. "Cart. 3 items"; this is rebuilt on every bind
        // so recycled views never read an old badge.
        itemView.contentDescription = "${title.text}. ${badgeStrategy.contentDescription}"

        divider.isVisible = showDivider
    }

    /**
     * This interface notifies of the user's actions within the Bottom Navigation
     */
    interface BottomNavListener {

        fun onItemAction(adapterPosition: Int)
    }

    companion object {

        /**
         * Exposed as a field so the adapter can inflate the layout this holder's findViewById
         * calls expect.
         */
        @LayoutRes
        @JvmField
        val LAYOUT_ID = R.layout.bottom_nav_item_view
        private const val SANS_SERIF_MEDIUM = "sans-serif-medium"
        private const val SANS_SERIF = "sans-serif"
    }
}
