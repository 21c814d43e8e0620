package com.taltelin.mobile.navigation

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.R
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.banner.Banners
import com.taltelin.mobile.components.extensions.visibleIf
import com.taltelin.mobile.components.recyclerview.DelegatingItemDividerDecoration
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.navigation.analytics.NavigationAnalytics

/**
 * RecyclerView adapter that binds a flat [MenuRow] list: group headers, [NavigationItemRow]s, and a
 * footer compound.
 */
class NavigationDrawerAdapter(
    private val context: Context,
    private val taltelinContext: TaltelinContext,
    val navigationAnalytics: NavigationAnalytics,
    val onItemClicked: ((NavItem) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = listOf<MenuRow>()
        set(value) {
            // The whole list is replaced, so every row is rebound.
            field = value
            notifyDataSetChanged()
        }

    init {
        // Stable ids let RecyclerView keep holders matched to rows across the full refreshes
        // triggered by the items setter.
        setHasStableIds(true)
    }

    /**
     * The theme attribute is resolved once, on the first bind, and its resource id is reused for
     * every unselected row.
     */
    private val selectableBackground by lazy {
        TypedValue().apply {
            context.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                this,
                true
            )
        }.resourceId
    }

    override fun getItemCount() = items.size

    /** The view type maps directly to a representative layout resource id. */
    override fun getItemViewType(position: Int): Int {
        // The layout id doubles as the view type, so onCreateViewHolder can switch on the same
        // constants it inflates.
        return when (items[position]) {
            is GroupHeader -> R.layout.nav_drawer_group_header
            is NavigationItemRow -> R.layout.nav_drawer_row
            is Footer -> R.layout.drawer_row_footer_compound
        }
    }

    /**
     * Ids must stay unique and fixed per row because stable ids are on. Headers count down from
     * Long.MAX_VALUE by group ordinal (the first group gets MAX_VALUE, the second MAX_VALUE - 1),
     * nav rows use their item id, and the single footer uses -1.
     */
    override fun getItemId(position: Int): Long {
        return when (val row = items[position]) {
            is GroupHeader -> Long.MAX_VALUE - row.group.ordinal
            is NavigationItemRow -> row.item.id.toLong()
            Footer -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.nav_drawer_group_header -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.nav_drawer_group_header, parent, false)
                GroupHeaderViewHolder(itemView)
            }
            R.layout.nav_drawer_row -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.nav_drawer_row, parent, false)
                val holder = NavItemViewHolder(itemView)

                holder.itemView.setOnClickListener {
                    // The position is NO_POSITION while the holder is being removed or rebound, so
                    // a click in that window is ignored rather than indexing the list with -1.
                    if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                        // This cast holds because this listener is only attached to holders
                        // created for the nav_drawer_row view type.
                        val row = items[holder.adapterPosition] as NavigationItemRow
                        val clickedItem = row.item
                        // The item is launched first, then analytics are sent, then the caller's
                        // callback runs.
                        clickedItem.launchStrategy.launch(clickedItem.navItem)
                        navigationAnalytics.sendHamburgerNavigationAnalytic(clickedItem)
                        onItemClicked.invoke(clickedItem)
                    }
                }

                holder
            }
            R.layout.drawer_row_footer_compound -> {
                // The footer is built in code from the adapter's context, not inflated from the
                // view-type layout.
                val itemView = DrawerFooter(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                FooterViewHolder(itemView)
            }
            else -> throw IllegalArgumentException("No view holder for view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            R.layout.nav_drawer_group_header ->
                bindGroupHeader(
                    holder = holder as GroupHeaderViewHolder,
                    group = (items[position] as GroupHeader).group
                )
            R.layout.nav_drawer_row ->
                bindNavItem(
                    holder = holder as NavItemViewHolder,
                    navItemRow = items[position] as NavigationItemRow
                )
            else ->
                Unit
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(
            DelegatingItemDividerDecoration(
                recyclerView.context,
                object : DelegatingItemDividerDecoration.DividerDecider {
                    override fun shouldDrawDivider(indexOfItem: Int): Boolean {
                        // Only rows that are group headers get a divider. NO_POSITION is checked
                        // first so a row being animated out never indexes the list.
                        return indexOfItem != RecyclerView.NO_POSITION &&
                            items[indexOfItem] is GroupHeader
                    }
                }
            )
        )
    }

    private fun bindNavItem(
        holder: NavItemViewHolder,
        navItemRow: NavigationItemRow
    ) {
        val context = holder.itemView.context
        val item = navItemRow.item
        // The background is set on every bind because recycled holders may still show the selected
        // background.
        holder.itemView.background = context.getDrawable(
            if (navItemRow.selected) {
                R.drawable.selected_menu_item_background
            } else {
                selectableBackground
            }
        )

        // Smith's has different rewards text
        val navText = if (taltelinContext.banner == Banners.SMITHS && item.id == ApplicationNavigationItem.COMMUNITY_REWARDS) {
            context.getString(R.string.side_menu_community_rewards_smiths)
        } else {
            BannerizeHelper.bannerize(context, item.titleRes, taltelinContext)
        }
        holder.navigationText.text = navText
        holder.navigationText.contentDescription = navText

        // The icon is hidden when absent so a recycled row never shows the previous item's icon.
        item.iconResource?.let {
            holder.leftIcon.setImageResource(it)
            holder.leftIcon.visibility = View.VISIBLE
        } ?: run {
            holder.leftIcon.visibility = View.GONE
        }
        holder.rightIcon.visibleIf(item.navItem is ExternalLink)

        // Text is only set when a description exists; otherwise the view is hidden, so stale text
        // is never visible.
        holder.descriptionText.visibleIf(item.descriptionRes != null)
        item.descriptionRes?.let { holder.descriptionText.text = context.getString(it) }

        holder.badge.visibleIf(item.badgeStrategy.isShown)
        holder.badge.text = item.badgeStrategy.text
    }

    class GroupHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.nav_drawer_header)
    }

    private fun bindGroupHeader(holder: GroupHeaderViewHolder, group: Group) {
        holder.title.visibleIf(group.titleRes != null)
        group.titleRes?.let {
            val titleString = BannerizeHelper.bannerize(context, it, taltelinContext)
            holder.title.text = titleString
            holder.title.contentDescription = titleString
        }
    }

    class NavItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var leftIcon: ImageView = itemView.findViewById(R.id.navigation_icon_left)
        var navigationText: TextView = itemView.findViewById(R.id.navigation_text)
        var descriptionText: TextView = itemView.findViewById(R.id.navigation_text_description)
        var rightIcon: ImageView = itemView.findViewById(R.id.navigation_icon_right)
        var badge: TextView = itemView.findViewById(R.id.navigation_badge)
    }

    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
