package com.taltelin.mobile.registration.domain

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.taltelin.mobile.registration.ui.RegistrationAccountInformationFragment
import com.taltelin.mobile.registration.ui.RegistrationConfirmPreferencesFragment
import com.taltelin.mobile.registration.ui.RegistrationPickPreferredStoreFragment
import com.taltelin.mobile.registration.ui.RegistrationRewardsFragment

/**
 * [RegistrationFragmentPagerAdapter], handles all of the pages for registration
 */
class RegistrationFragmentPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * Page order is the registration flow order: account, store, rewards, then confirmation;
     * position indexes this list.
     */
    val fragments: List<Fragment> = listOf(
            RegistrationAccountInformationFragment(),
            RegistrationPickPreferredStoreFragment(),
            RegistrationRewardsFragment(),
            RegistrationConfirmPreferencesFragment())

    /**
     * Always returns the same instance per position, so each page is built once for the adapter's
     * life.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
