package com.taltelin.mobile.navigation

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.navigation.analytics.NavigationAnalytics
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import kotlin.UninitializedPropertyAccessException

class NavigationDrawerFragment : AbstractFragment() {

    private lateinit var drawerLayout: DrawerLayout

    @Inject
    lateinit var navigationAnalytics: NavigationAnalytics

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so every fragment in that activity shares the same
     * NavigationViewModel instance.
     */
    private val viewModel: NavigationViewModel by lazy {
        ViewModelProviders
            .of(requireActivity(), viewModelFactory)
            .get(NavigationViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Reading the lateinit factory throws if injection has not run yet, so this probe
            // decides whether to inject here; it also avoids injecting twice when something else
            // already did.
            viewModelFactory.toString()
        } catch (e: UninitializedPropertyAccessException) {
            // The application context is expected to implement HasSupportFragmentInjector; any
            // other application class makes this cast throw.
            val activity = context.applicationContext
            (activity as HasSupportFragmentInjector).supportFragmentInjector().inject(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = NavigationDrawerAdapter(
            requireContext(),
            getTaltelinContext(),
            navigationAnalytics,
            { navItem ->
                viewModel.selectedNavigationItem = navItem
                // Closes whichever drawer sits at the start edge, so this assumes the navigation
                // drawer is placed there.
                drawerLayout.closeDrawer(Gravity.START)
            }
        )

        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(activity)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            this.adapter = adapter
        }

        // Observes with the fragment as owner, so updates stop only when the fragment itself is
        // destroyed.
        viewModel.navigationMenuItems.observe(this, Observer { adapter.items = it })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Walks up the parent chain from this fragment's view to the first DrawerLayout ancestor;
        // it must run before any tap calls closeDrawer.
        val matching = view?.let { generateSequence(it.parent) { view -> view.parent } }?.find { viewCandidate ->
            viewCandidate is DrawerLayout
        }
        if (matching == null) {
            // Without a DrawerLayout ancestor, selecting an item could not close the drawer, so
            // setup fails early.
            throw IllegalStateException("NavigationDrawerFragment must be a descendant of a DrawerLayout")
        } else {
            drawerLayout = matching as DrawerLayout
        }

        // onAttach must occur before onActivityCreated
        // if not we need to add injection work around here also
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Forwards to the view model so it can refresh the drawer's display state.
     */
    fun poke() {
        viewModel.poke()
    }

    override fun getLayoutId() = R.layout.fragment_navigation_drawer
}
