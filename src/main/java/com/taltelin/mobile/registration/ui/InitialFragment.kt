package com.taltelin.mobile.registration.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.banner.BannerizeHelper
import javax.inject.Inject

/**
 * Frame for the initial connect rewards screen.
 * @see Fragment
 */
class InitialFragment : AbstractFragment() {

	@Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory

	private lateinit var internalViewModel: InternalViewModel

	/**
	 * All resources and internal viewModels should be initialized here.
	 * @see androidx.fragment.app.Fragment.onCreate
	 */
	override fun onCreate(savedInstanceState: Bundle?) {

		// The view model is scoped to the parent fragment, so sibling registration screens share
		// one InternalViewModel instance. With no parent fragment it stays unassigned, and the
		// button clicks below would then throw on first access.
		parentFragment?.run {
			internalViewModel = ViewModelProviders.of(this, viewModelFactory)
					.get(InternalViewModel::class.java)
		}

		// The view model is resolved before super.onCreate, so it is already set once the base
		// fragment's creation finishes.
		super.onCreate(savedInstanceState)
	}

	/**
	 * Layout of this View is solely based off of inflating the layout XMLs.
	 * @see androidx.fragment.app.Fragment.onCreateView
	 * @param inflater how we get our hooks into layout filez
	 */
	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View? = LayoutInflater.from(context).inflate(R.layout.fragment_registration_rewards_initial_view, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Each click first switches the shared screen state and then builds the navigation
		// analytics event, tagged with this page's analytics name.
		view.findViewById<Button>(R.id.connect_button)
			.setOnClickListener {
				internalViewModel.showConnectView()
				StartNavigateEvent(taltelinContext, "connect your existing plus card", "create account", analyticsPageName)
			}

		view.findViewById<Button>(R.id.create_button)
			.setOnClickListener {
				internalViewModel.showCreateView()
				StartNavigateEvent(taltelinContext, "create a digital plus card", "create account", analyticsPageName)
			}

		// Runs after the listeners are attached and replaces the button and title text with
		// bannerized copies of the inflated strings.
		bannerizeViews(view)
	}

	/**
	 * Reads each view's current text and writes back the result of BannerizeHelper.bannerize, so
	 * the layout strings are adjusted at runtime rather than used as written.
	 */
	private fun bannerizeViews(view: View) {
		view.findViewById<TextView>(R.id.connect_card_title).text =
			BannerizeHelper.bannerize(view.findViewById<TextView>(R.id.connect_card_title).text.toString(), taltelinContext)
		view.findViewById<Button>(R.id.connect_button).text =
			BannerizeHelper.bannerize(view.findViewById<Button>(R.id.connect_button).text.toString(), taltelinContext)
		view.findViewById<Button>(R.id.create_button).text =
			BannerizeHelper.bannerize(view.findViewById<Button>(R.id.create_button).text.toString(), taltelinContext)
	}

	/**
	 * @see AbstractFragment.getAnalyticsPageName
	 */
	override fun getAnalyticsPageName(): String =
		"app:account:create:step3"
}
