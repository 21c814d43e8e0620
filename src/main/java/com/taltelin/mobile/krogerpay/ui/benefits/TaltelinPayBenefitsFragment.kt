package com.taltelin.mobile.krogerpay.ui.benefits

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.checkout.payment.PaymentAnalyticsWrapper
import com.taltelin.mobile.krogerpay.Navigation
import com.taltelin.mobile.util.app.TextViewHelper
import javax.inject.Inject

/**
 * This is the class for the Taltelin Pay benefits widget.
 */
class TaltelinPayBenefitsFragment : AbstractFragment() {

    @Inject
    lateinit var navigation: Navigation

    @Inject
    lateinit var paymentAnalyticsWrapper: PaymentAnalyticsWrapper

    private lateinit var button: Button

    private lateinit var termsOfService: TextView

    private lateinit var benefitText1: TextView

    private lateinit var benefitText3: TextView

    override fun getLayoutId() = R.layout.fragment_taltelin_pay_benefits

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The view is fully inflated by now, so requireView() cannot throw here; all lookups below
        // depend on that.
        button = requireView().findViewById(R.id.taltelin_pay_bottom_toolbar_button)
        button.setOnClickListener {
            paymentAnalyticsWrapper.sendAnalyticsForOverviewButton()
            navigation.markOnBoardingSeen()
        }

        termsOfService = requireView().findViewById(R.id.terms_of_service)
        // The continuing text is followed by the terms text drawn in the accent color, so the
        // whole label reads as a link.
        val coloredTOS = TextViewHelper.appendTextWithColorizedText(
            getString(R.string.taltelin_pay_continuing),
            getString(R.string.taltelin_pay_terms_and_conditions),
            ContextCompat.getColor(requireContext(), R.color.colorAccent)
        )
        termsOfService.text = coloredTOS

        // Looks up the same view again; the click listener is set on the label that already holds
        // the colored text.
        termsOfService = requireView().findViewById(R.id.terms_of_service)
        termsOfService.setOnClickListener {
            // The terms address comes from a string resource, so it can differ per build without
            // code changes.
            val termsAndConditionsUri = Uri.parse(getString(R.string.url_terms_and_conditions))
            val intent = Intent(Intent.ACTION_VIEW, termsAndConditionsUri)
            startActivity(intent)
        }

        benefitText1 = requireView().findViewById(R.id.benefit_text_1)
        // Benefit text is passed through bannerize so the wording matches the current banner.
        benefitText1.text = BannerizeHelper.bannerize(
            getString(R.string.taltelin_pay_benefit_1), getTaltelinContext()
        )
        benefitText3 = requireView().findViewById(R.id.benefit_text_3)
        benefitText3.text = BannerizeHelper.bannerize(
            getString(R.string.taltelin_pay_benefit_3), getTaltelinContext()
        )
    }

    override fun getAnalyticsFeatureName() = "taltelin pay"

    override fun getAnalyticsPageName() = "app:krogerpay:overview"

    companion object {
        const val FRAGMENT_TAG = "TaltelinPayBenefitsFragment"
    }
}
