package com.taltelin.mobile.thirdpartyintegration.walgreens.di

import androidx.annotation.NonNull
import com.taltelin.mobile.dagger.LegacyAppComponent

object WalgreensComponentProvider {

    const val WALGREENS_VIEW_MODEL_PROVIDER = "walgreens-view-model-provider"

    /**
     * Held for the process lifetime and not synchronized, so the first build should happen on the
     * main thread.
     */
    private var component: WalgreensComponent? = null

    @NonNull
    fun getComponent(): WalgreensComponent {
        // Built lazily and cached for later calls
        if (component == null) {
            // LegacyAppComponent.component must already be set before the first call, or the
            // builder receives it unset.
            component = DaggerWalgreensComponent.builder()
                .legacyAppComponent(LegacyAppComponent.component)
                .build()
        }
        return component as WalgreensComponent
    }
}
