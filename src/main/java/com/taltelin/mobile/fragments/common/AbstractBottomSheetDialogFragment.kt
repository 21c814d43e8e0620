package com.taltelin.mobile.fragments.common

import android.content.Context
import android.os.Bundle
import androidx.annotation.CallSuper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.taltelin.fragments.common.AnalyticsFragment
import com.taltelin.mobile.CrashlyticsConfigComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinContextProvider
import dagger.android.support.AndroidSupportInjection

/**
 * Base class for bottom sheet fragments that need analytics support and
 * [com.taltelin.mobile.context.TaltelinContext] injection.
 */
abstract class AbstractBottomSheetDialogFragment: BottomSheetDialogFragment(),
    AnalyticsFragment, TaltelinContextProvider {

    private lateinit var taltelinContext: TaltelinContext

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Relies on onAttach having run first, which the fragment lifecycle guarantees before
        // onCreate.
        taltelinContext.getComponent(CrashlyticsConfigComponent::class.java)?.setLastViewedFragment(this::class.java.simpleName)
        taltelinContext.getComponent(CrashlyticsConfigComponent::class.java)?.setLog(this::class.java.simpleName)
    }

    @CallSuper
    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, as dagger-android requires for support fragments,
        // so injected members exist before any base-class attach logic runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // taltelinContext is only set here; reading it earlier throws
        // UninitializedPropertyAccessException.
        taltelinContext = (context.applicationContext as TaltelinContextProvider).taltelinContext
    }

    override fun getTaltelinContext(): TaltelinContext {
        return taltelinContext
    }

    override fun getPageViewContextData(): Map<String, Any> {
        return emptyMap()
    }

    /**
     * Zero is the default suite; subclasses override it to tag their page views.
     */
    override fun getAnalyticsSuite(): Int {
        return 0
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
