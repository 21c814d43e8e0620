package com.taltelin.mobile.deeplink

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

import com.taltelin.fragments.common.FeatureLauncher
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.service.CouponDetailTask
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponDetailsActivity
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.util.StringUtil
import com.taltelin.mobile.util.app.GUIUtil
import com.taltelin.mobile.util.log.Log

class HeroCouponFeatureNavigator(
    private val applicationNavigationItem: ApplicationNavigationItem,
    private val hasAuxFeature: Boolean,
    private val isDeviceSmall: Boolean
) : CouponDetailTask.CouponDetailTaskHost {
    private var progressDialog: ProgressDialog? = null
    private var couponDetailServiceAsyncTask: CouponDetailTask? = null
    private var taltelinContext: TaltelinContext? = null
    private var position: String? = null
    private var activity: Context? = null
    fun navigateToCouponActivity(
        activity: Context,
        taltelinContext: TaltelinContext,
        withExtras: String,
        position: String?
    ) {
        this.taltelinContext = taltelinContext
        this.activity = activity
        // A null or blank position becomes "-2" so the later Integer.parseInt in
        // launchCouponDetailActivity always gets a number.
        this.position = if (StringUtil.isNullOrBlank(position)) "-2" else position
        // Small devices fetch the coupon and open its detail screen directly; larger devices pass
        // the id to the feature; without the aux feature the extra is treated as a category.
        if (hasAuxFeature && isDeviceSmall) {
            downloadCouponDetailFromService(withExtras)
        } else if (hasAuxFeature && !isDeviceSmall) {
            launchCouponActivityWithId(
                withExtras
            )
        } else {
            launchCouponActivityWithCategory(
                withExtras
            )
        }
    }

    /**
     * Shows the error in the stored activity context after closing any progress dialog.
     */
    override fun couponDetailTaskError(errorMessage: String) {
        hideProgress()
        GUIUtil.displayMessage(activity, errorMessage)
    }

    /**
     * A null coupon closes the progress dialog and opens nothing.
     */
    override fun couponDetailTaskComplete(coupon: Coupon?) {
        hideProgress()
        if (null != coupon) {
            launchCouponDetailActivity(coupon)
        }
    }

    private fun downloadCouponDetailFromService(couponId: String) {
        // Only the first call starts a download; the task is never cleared, so later calls on the
        // same instance do nothing.
        if (null == couponDetailServiceAsyncTask) {
            couponDetailServiceAsyncTask =
                CouponDetailTask(
                    taltelinContext
                )
            couponDetailServiceAsyncTask!!.host = this
            // Characters at or below a space, including control characters, are trimmed from both
            // ends of the id.
            couponDetailServiceAsyncTask!!.performGetCouponDetailAsyncTask(couponId.trim { it <= ' ' })
        }
    }

    private fun launchCouponActivityWithCategory(deepLinkExtra: String) {
        val args = Bundle()
        args.putString(
            "promoCouponCategoryFilter",
            deepLinkExtra
        )
        FeatureLauncher.launch(
            activity,
            taltelinContext,
            args,
            applicationNavigationItem.id
        )
    }

    private fun launchCouponActivityWithId(deepLinkExtra: String) {
        val args = Bundle()
        args.putString(
            "promoCouponIdFilter",
            deepLinkExtra
        )
        FeatureLauncher.launch(
            activity,
            taltelinContext,
            args,
            applicationNavigationItem.id
        )
    }

    private fun launchCouponDetailActivity(coupon: Coupon) {
        // Throws NumberFormatException if the caller passed a non-blank position that is not an
        // integer.
        val couponAnalytics =
            CouponAnalytics.buildCouponAnalyticWithoutSearch(
                Integer.parseInt(position!!),
                "home hero",
                "app:coupon:detail"
            )
        activity!!.startActivity(
            CouponDetailsActivity.buildIntent(
                taltelinContext!!.applicationContext,
                coupon,
                couponAnalytics
            )
        )
    }

    private fun showProgress(
        activity: Activity,
        resourceMessageId: Int,
        cancelListener: DialogInterface.OnCancelListener
    ) {
        // Reuses an existing dialog by updating its message and cancel listener instead of
        // creating a second one.
        if (progressDialog == null) {
            progressDialog = GUIUtil.createAndStartIndeterminateProgressDialog(
                activity,
                resourceMessageId,
                cancelListener
            )
        } else {
            val message = activity.resources.getString(resourceMessageId)
            val pd = progressDialog
            pd!!.setMessage(message)
            pd.setOnCancelListener(cancelListener)
            pd.show()
        }
    }

    private fun handleCancelCouponLoadingDialog() {
        hideProgress()
    }

    private fun hideProgress() {
        val pd = progressDialog
        // Dismissal failures are only logged, and the reference is cleared regardless, so the next
        // showProgress builds a fresh dialog.
        if (pd != null) {
            try {
                pd.dismiss()
            } catch (ignoreAnyException: Exception) {
                Log.v(
                    HeroCouponFeatureNavigator::class.java.simpleName,
                    "Error dismissing progress dialog",
                    ignoreAnyException
                )
            }
            progressDialog = null
        }
    }

    companion object {
        private const val EXTRA_PROMO_COUPON_CATEGORY = "PROMO_COUPON_CATEGORY"
        private const val EXTRA_PROMO_COUPON_ID = "PROMO_COUPON_ID"
    }
}
