package com.taltelin.mobile.deeplink.moderndeeplink.view

import android.os.Bundle
import android.os.Handler
import com.taltelin.mobile.bootstrap.service.`is`.BootstrapFeaturesIntentService
import com.taltelin.mobile.cache.BootstrapFeatureCache
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.deeplink.AbstractDeepLinkActivity
import com.taltelin.mobile.deeplink.DeepLinkHandler
import com.taltelin.mobile.navigation.Navigation
import com.taltelin.mobile.service.HandleService
import com.taltelin.mobile.service.ServiceEventHandler
import dagger.android.AndroidInjection
import javax.inject.Inject

class DeepLinkingActivity : AbstractDeepLinkActivity() {

    @Inject
    protected override lateinit var deepLinkHandler: DeepLinkHandler

    @Inject
    lateinit var configuration: ConfigurationComponent

    @Inject
    lateinit var navigation: Navigation

    @Inject
    lateinit var banner: TaltelinBanner

    private val taltelinContext: TaltelinContext
        get() = (this.application as TaltelinContextProvider).taltelinContext

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate so the injected fields, including
        // deepLinkHandler, are already set while the base activity runs its own onCreate.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Reads the cached bootstrap features for the current TaltelinContext before the refresh
        // service is started below.
        BootstrapFeatureCache
            .getInstance()
            .getCachedData(taltelinContext)

        // The service reports completion through a BootstrapFeaturesServiceEvent, which
        // bootStrapServiceHandler turns into navigation.
        startService(
            BootstrapFeaturesIntentService.buildGetBootstrapWithCacheIntent(
                this,
                Handler()
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // The handler is registered only between onResume and onPause, so an event posted while
        // the activity is paused is not handled here.
        bootStrapServiceHandler.register()
    }

    override fun onPause() {
        super.onPause()
        bootStrapServiceHandler.unregister()
    }

    // Navigates once the bootstrap features have been refreshed
    private val bootStrapServiceHandler: ServiceEventHandler = object : ServiceEventHandler() {

        // RunOnUiThread makes navigateTo run on the main thread, whatever thread the service event
        // comes from.
        @HandleService(RunOnUiThread = true)
        fun handleBootstrapRefresh(event: BootstrapFeaturesIntentService.BootstrapFeaturesServiceEvent) = navigateTo(resolvedIntent)
    }
}
