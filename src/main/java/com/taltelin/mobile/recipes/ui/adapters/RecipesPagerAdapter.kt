package com.taltelin.mobile.recipes.ui.adapters

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.taltelin.mobile.recipes.ui.fragment.TaltelinPagerFragment

/**
 * Fragments are supplied up front; the page count and titles come straight from this list.
 */
class RecipesPagerAdapter(
    fm: FragmentManager,
    val fragments: List<TaltelinPagerFragment>
) : FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): TaltelinPagerFragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * Each page title comes from its fragment, so titles stay in step with the list order.
     */
    override fun getPageTitle(position: Int): CharSequence? = fragments[position].fragmentTitleName
}
