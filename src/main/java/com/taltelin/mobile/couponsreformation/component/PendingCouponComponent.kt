package com.taltelin.mobile.couponsreformation.component

import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.core.application.ApplicationComponent
import com.taltelin.mobile.digitalcoupons.helper.PendingCouponPersistor
import javax.inject.Inject

/**
 * Component that holds the injected [PendingCouponPersistor].
 */
class PendingCouponComponent : ApplicationComponent {

    /**
     * Filled by injection after construction; reading it before injection runs throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var pendingCouponPersistor: PendingCouponPersistor

    /**
     * Empty list, so this component declares no other components it depends on.
     */
    override fun getComponentDependencies(): List<Class<out TaltelinComponent>> = ArrayList()

    override fun onLoad(taltelinContext: TaltelinContext) {
    }

    override fun onCreate(taltelinContext: TaltelinContext?) {
    }
}
