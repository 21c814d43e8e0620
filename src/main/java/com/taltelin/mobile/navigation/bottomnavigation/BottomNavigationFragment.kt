package com.taltelin.mobile.navigation.bottomnavigation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.navigation.BottomNavigation
import com.taltelin.mobile.navigation.NavigationViewModel
import com.taltelin.mobile.navigation.Selectable
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

class BottomNavigationFragment : AbstractFragment(), BottomNavigationAdapter.BottomNavigationAdapterHost {

  @Inject
  lateinit var configurationComponent: ConfigurationComponent

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  /**
   * Scoped to the activity so this fragment shares the view model with other screens of that
   * activity.
   */
  private val viewModel: NavigationViewModel by lazy {
    ViewModelProviders.of(requireActivity(), viewModelFactory).get(NavigationViewModel::class.java)
  }

  private val navigationAdapter: BottomNavigationAdapter by lazy {
    BottomNavigationAdapter(this)
  }

  private lateinit var bottomNavContainer: TaltelinBottomNavigation

  override fun getLayoutId(): Int = R.layout.fragment_bottom_nav

  /**
   * If the factory was not injected yet, reading it throws, and the fragment injects itself
   * through the application.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    try {
      viewModelFactory.toString()
    } catch (e: UninitializedPropertyAccessException) {
      (context.applicationContext as HasSupportFragmentInjector).supportFragmentInjector().inject(this)
    }
  }

  /**
   * Observing with the fragment as owner starts in onCreate, before the view exists; the adapter
   * just buffers items until it is attached. Null emissions are ignored.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModel.bottomNavigationItems.observe(this, Observer {
      if (it != null) {
        handleUpdates(it)
      }
    })
  }

  private fun handleUpdates(it: List<Selectable<BottomNavigation.Item>>) {
    navigationAdapter.updateNavigationItems(it)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // One grid column per slot, so all NAV_ITEM_COUNT entries fit in a single row.
    val layoutManager = GridLayoutManager(activity, NAV_ITEM_COUNT)

    requireView().findViewById<RecyclerView>(R.id.bottom_nav_recycler_view).run {
      this.layoutManager = layoutManager
      adapter = navigationAdapter
    }

    bottomNavContainer = requireView().findViewById(R.id.bottomNav)
  }

  /**
   * Launch is delayed 35 ms and posted on the container view, which must be set by onViewCreated
   * first.
   */
  override fun onNavSelected(navItem: BottomNavigation.Item) {
    bottomNavContainer.postDelayed({
      viewModel.launchBottomItem(navItem)
    }, 35L)
  }

  /**
   * hide and show need onViewCreated to have run, otherwise the lateinit container throws.
   */
  fun hide() {
    bottomNavContainer.visibility = View.GONE
  }

  fun show() {
    bottomNavContainer.visibility = View.VISIBLE
  }

  companion object {
    const val NAV_ITEM_COUNT = 5
  }
}
