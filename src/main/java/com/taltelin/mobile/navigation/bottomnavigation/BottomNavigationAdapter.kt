package com.taltelin.mobile.navigation.bottomnavigation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.navigation.BottomNavigation
import com.taltelin.mobile.navigation.Selectable

/**
 * Holds the bottom bar entries and forwards taps to the host by adapter position.
 */
class BottomNavigationAdapter(private val listener: BottomNavigationAdapterHost) :
  RecyclerView.Adapter<BottomNavigationViewHolder>(), BottomNavigationViewHolder.BottomNavListener {

  private val bottomNavItems: ArrayList<Selectable<BottomNavigation.Item>> = ArrayList()

  init {
    setHasStableIds(true)
  }

  /**
   * Stable ids come from the entry's hashCode, so two equal entries share an id and an entry whose
   * hash changes is treated as a new row.
   */
  override fun getItemId(position: Int): Long {
    return bottomNavItems[position].hashCode().toLong()
  }

  override fun getItemCount(): Int {
    return bottomNavItems.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomNavigationViewHolder {
    val sheet = LayoutInflater.from(parent.context).inflate(
      R.layout.bottom_nav_item_view,
      parent,
      false
    )
    return BottomNavigationViewHolder(sheet, this)
  }

  /**
   * The overflow flag depends on NAV_ITEM_COUNT, so a list longer or shorter than that misplaces
   * it.
   */
  override fun onBindViewHolder(holder: BottomNavigationViewHolder, position: Int) {
    // the last slot is the overflow item
    holder.bind(bottomNavItems[position], position == BottomNavigationFragment.NAV_ITEM_COUNT - 1)
  }

  override fun onItemAction(adapterPosition: Int) {
    listener.onNavSelected(bottomNavItems[adapterPosition].it)
  }

  /**
   * Replaces the whole list and redraws every row; no diffing is done.
   */
  fun updateNavigationItems(navItems: List<Selectable<BottomNavigation.Item>>) {
    bottomNavItems.clear()
    bottomNavItems.addAll(navItems)
    notifyDataSetChanged()
  }

  interface BottomNavigationAdapterHost {
    fun onNavSelected(navItem: BottomNavigation.Item)
  }
}
