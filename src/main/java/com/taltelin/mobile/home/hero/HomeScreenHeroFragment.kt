/*
 * Shows a swipeable pager of promotion images and turns a tap on one into an analytics event and a
 * deep link. The view model's live data feeds the adapter and sets the pager's off-screen limit.
 * Each resume starts the promotion service again. The fragment is the adapter's listener, so taps
 * come back to onPromoClicked.
 */
package com.taltelin.mobile.home.hero

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.HeroClickScenario
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.deeplink.DeepLinkLauncher
import com.taltelin.mobile.home.hero.adapter.HomeHeroPagerAdapter
import com.taltelin.mobile.home.hero.viewmodel.HeroViewModel
import com.taltelin.mobile.home.hero.viewmodel.HeroViewState
import com.taltelin.mobile.promotion.domain.PromotionImage
import com.taltelin.mobile.promotion.service.`is`.PromotionIntentService
import com.taltelin.mobile.service.FakeHandler
import javax.inject.Inject

/**
 * The hero promotions at the top of the home screen: a pager of promotion images, each opening
 * its link. The promotions come from [HeroViewModel], which rebuilds them whenever the
 * [PromotionIntentService] reports new ones.
 */
class HomeScreenHeroFragment : AbstractFragment(), HomeHeroPagerAdapter.HeroPagerAdapterListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var configurationComponent: ConfigurationComponent

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Created on first use, so it must not be touched before injection has set viewModelFactory.
     * It is scoped to this fragment, so it outlives configuration changes.
     */
    private val heroViewModel: HeroViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(HeroViewModel::class.java)
    }

    private lateinit var adapter: HomeHeroPagerAdapter

    override fun getLayoutId(): Int = R.layout.fragment_home_screen_hero

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is made for each created view, because the pager belongs to that view.
        adapter = HomeHeroPagerAdapter(taltelinContext, this)
        val pager = view.findViewById<ViewPager>(R.id.hero_pager)
        pager.adapter = adapter

        // Observing with viewLifecycleOwner ends updates once this view is destroyed, so a pager
        // from an earlier view is not fed.
        heroViewModel.heroLiveData.observe(viewLifecycleOwner, Observer<HeroViewState> { state ->
            state?.let {
                adapter.setFavoritesList(it.promotions)
                // The pager keeps this many pages built on each side of the current one.
                pager.offscreenPageLimit = it.getOffScreenLimit
            }
        })
        // Shows what the cache holds now; the service reports when it has fresher promotions.
        heroViewModel.createPromotionList()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from a launched deep link, so promotions are
        // requested each time the screen comes back.
        requireActivity().startService(
            PromotionIntentService.buildPromotionsIntent(
                requireContext(),
                taltelinContext.getComponent(FakeHandler::class.java)
            )
        )
    }

    /**
     * A fragment without an activity also returns early, since requireActivity below would throw.
     */
    override fun onPromoClicked(promoImage: PromotionImage, position: Int) {
        val link = promoImage.link
        // Blank links open nothing.
        if (link.isNullOrBlank() || activity == null) {
            return
        }
        // The index is one-based: the page at position 0 is reported as "1".
        val index = (position + 1).toString()
        // Analytics are sent before the launch. A missing caption is sent as an empty usage
        // context.
        analyticsManager.sendScenarioAnalytics(
            HeroClickScenario(
                ComponentName.HomeHero,
                UsageContext.Custom(promoImage.caption ?: ""),
                AnalyticsPageName.HomePages.Home,
                index,
                link
            )
        )
        // The same link, caption and index go along as extras for the screen that the link opens.
        DeepLinkLauncher.launch(
            requireActivity(), taltelinContext, link,
            mapOf(
                "exitLink" to link,
                "componentName" to "home hero",
                "usageContext" to (promoImage.caption ?: ""),
                "itemIndex" to index
            )
        )
    }
}
