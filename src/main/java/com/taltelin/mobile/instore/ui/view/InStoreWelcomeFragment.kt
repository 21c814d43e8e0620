package com.taltelin.mobile.instore.ui.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.banner.Banners
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.instore.ui.controller.InStoreHomeActivity
import com.taltelin.mobile.instore.ui.controller.InStoreWelcomeActivity
import com.taltelin.mobile.instore.utils.InStorePreferences
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import com.taltelin.mobile.store.model.TaltelinStore
import javax.inject.Inject

/**
 * Fragment for greeting user and starting selection of next course of action.
 */
internal class InStoreWelcomeFragment : AbstractFragment() {

    private var shoppingStore: String? = null
    val REQUEST_LOCATION_CODE = 1

    @Inject
    lateinit var configurationComponent: ConfigurationComponent

    @Inject
    lateinit var inStorePreferences: InStorePreferences

    override fun getLayoutId() = R.layout.in_store_welcome_fragment_new

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The in-store flag is set as soon as the view exists, before any store data is checked.
        inStorePreferences.setInStore(true)

        val store: TaltelinStore? = arguments?.getParcelable(InStoreWelcomeActivity.TALTELIN_STORE)

        // vanity name of the store in the current shopping context
        val userStoreManager = taltelinContext.getComponent(UserStoreManagerComponent::class.java)
        // Every step of the chain may be null, so shoppingStore ends up null when any part of the
        // shopping context is missing.
        shoppingStore = userStoreManager?.getCurrentShoppingContext()
                ?.getLocation()?.getDestination()?.getStore()?.getVanityName()

        val logo: ImageView = requireView().findViewById(R.id.taltelin_logo)
        // The logo follows the current banner key, so each banner shows its own logo on the same
        // layout.
        val banners = Banners.fromKey(taltelinContext.banner.getBannerKey())
        logo.setImageResource(banners.logoResourceId)

        // Without a store from the arguments the screen keeps its layout defaults and the button
        // is never enabled here.
        onReceiveStoreResult(store)

        // The activity is finished before the home screen starts; with no store the tap only
        // closes the screen and sends the event.
        requireView().findViewById<Button>(R.id.btnGoToInStoreLanding).setOnClickListener { view ->
            activity?.finish()
            val startNavigateEvent = StartNavigateEvent(
                taltelinContext,
                "start shopping",
                "in store modal",
                "app:home:in-store"
            )
            startNavigateEvent.post()
            if (store != null) {
                activity?.let { activity ->
                    activity.startActivity(buildInStoreHomeIntent(activity))
                    activity.finish()
                }
            }
        }

        // This event fires each time the view is created, apart from the button's own event.
        StartNavigateEvent(
            taltelinContext,
            "enter in store",
            "in store",
            "app:home:in-store"
        ).post()
    }

    private fun onReceiveStoreResult(taltelinStore: TaltelinStore?) {
        // determine if we've got store info
        val address: String? = taltelinStore?.getAddress()
            ?.streetAddress
        val storeName: String? = taltelinStore?.getVanityName()

        // Both the street address and the vanity name are needed; if either is missing, nothing on
        // the screen changes.
        if (address == null || storeName == null) {
            // No store info
        } else {

            // Got store info
            requireView().findViewById<TextView>(R.id.txtStoreInfoPreamble).setText(
                    resources.getString(R.string.in_store_welcome_body_text))

            requireView().findViewById<TextView>(R.id.txtStoreName).setText(storeName)
            requireView().findViewById<Button>(R.id.btnGoToInStoreLanding).setEnabled(true)

            val shopping_at_layout: LinearLayout =
                    requireView().findViewById(R.id.shopping_at_layout)

            // The layout is read aloud as one item, for example "<body text>, <store name>",
            // instead of reading its parts one by one.
            val description = "${getString(R.string.in_store_welcome_body_text)}, " +
                    requireView().findViewById<TextView>(R.id.txtStoreName).text

            shopping_at_layout.setContentDescription(description)
        }
    }

    companion object {
        /**
         * Builds the fragment with the store in its arguments so onViewCreated can read it back
         * under TALTELIN_STORE.
         */
        fun buildInStoreWelcomeFragment(
            store: TaltelinStore
        ): InStoreWelcomeFragment {
            val fragment = InStoreWelcomeFragment()
            fragment.arguments = buildInStoreFragmentArgs(store)
            return fragment
        }

        private fun buildInStoreFragmentArgs(store: TaltelinStore): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(InStoreWelcomeActivity.TALTELIN_STORE, store)

            return bundle
        }

        fun buildInStoreHomeIntent(context: Context): Intent {
            return InStoreHomeActivity.buildIntent(context)
        }
    }
}
