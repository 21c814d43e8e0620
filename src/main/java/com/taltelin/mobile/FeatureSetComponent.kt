package com.taltelin.mobile

import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.core.application.ApplicationComponent
import com.taltelin.mobile.mobileserviceselector.client.adapter.MobileServiceSelectorAdapter
import com.taltelin.mobile.mobileserviceselector.client.dto.Environment
import javax.inject.Inject

/**
 * Exposes the feature list and environment from a MobileServiceSelectorAdapter, which is either
 * injected or built in onCreate.
 */
class FeatureSetComponent : ApplicationComponent {
    private lateinit var adapter: MobileServiceSelectorAdapter

    /**
     * Reading this before onCreate or injection throws, because adapter is lateinit.
     */
    val enabledFeatures: List<String>
        get() = adapter.enabledFeatures

    val selectedEnvironment: Environment
        get() = adapter.selectedEnvironment

    constructor()

    @Inject
    constructor(adapter: MobileServiceSelectorAdapter) : this() {
        this.adapter = adapter
    }

    /**
     * Returning null declares no other components this one depends on.
     */
    override fun getComponentDependencies(): List<Class<out TaltelinComponent>>? {
        return null
    }

    override fun onCreate(taltelinContext: TaltelinContext) {
        // Replaces any injected adapter with one built on the application context.
        adapter = MobileServiceSelectorAdapter(taltelinContext.applicationContext)
    }

    override fun onLoad(taltelinContext: TaltelinContext) {
    }
}
