package com.taltelin.mobile.registration.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.fragments.common.ProgressDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.registration.domain.HandlesBackPress
import com.taltelin.mobile.registration.domain.LoyaltyType
import com.taltelin.mobile.registration.domain.RegistrationStep
import com.taltelin.mobile.registration.domain.RewardsView
import com.taltelin.mobile.registration.service.RegistrationService
import com.taltelin.mobile.registration.util.RegistrationAnalyticsUtil
import com.taltelin.mobile.user.registration.ShopperCardScannerActivity
import com.taltelin.mobile.util.app.GUIUtil
import com.taltelin.mobile.util.permission.PermissionUtil

import javax.inject.Inject

class RegistrationRewardsFragment : AbstractFragment(),
    HandlesBackPress {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var registrationViewModel: RegistrationViewModel
    private lateinit var internalViewModel: InternalViewModel

    companion object {
        private const val CAMERA_PERMISSION_REQUEST_CODE = 1001
        /**
         * The name says eleven digits while the message text says 10.
         */
        const val PLUS_CARD_AT_LEAST_ELEVEN_DIGITS = "Plus Card # or Alt Id must be at least 10 digits."
        const val CREATE_AN_ACCOUNT_PLUS_CARD = "create an account-plus card"
        const val CREATE_AN_ACCOUNT_VIRTUAL_CARD = "create an account-virtual card"
        const val CREATE_AN_ACCOUNT_NO_CARD = "create an account-no card"
        const val CREATE_AN_ACCOUNT_SKIP_CARD = "create an account-skip card"
        const val ALT_ID_UNAVAILABLE = "Alt ID is unavailable"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Scoped to the activity so every registration step shares one instance; internalViewModel
        // is scoped to this fragment and is rebuilt with it.
        registrationViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[RegistrationViewModel::class.java]
        internalViewModel = ViewModelProviders.of(this, viewModelFactory)[InternalViewModel::class.java]
        // Both view models are assigned before super.onCreate, so they exist by the time any later
        // callback uses them.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_registration_rewards, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each screen value replaces the whole child in rewards_content, so only one child
        // fragment is shown at a time.
        internalViewModel.screen.observe(this, Observer {
            if (it == RewardsView.Initial) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.rewards_content, InitialFragment(), InitialFragment::class.java.simpleName)
                    .commit()
            } else if (it == RewardsView.Connect) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.rewards_content, ConnectFragment(), ConnectFragment::class.java.simpleName)
                    .commit()
            } else if (it == RewardsView.Create) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.rewards_content, CreateFragment(), CreateFragment::class.java.simpleName)
                    .commit()
            }
        })

        internalViewModel.scanner.observe(this, Observer {
            showScanner()
        })

        registrationViewModel.rewardsLoadingDialogLiveData.observe(this, Observer {
            if (it != null) {
                showLoadingDialog(it)
            }
        })

        // Clearing the shared value first stops a result left over from an earlier visit from
        // replaying when the observer attaches, since the view model is scoped to the activity and
        // outlives this fragment.
        registrationViewModel.rewardsValidationResultsLiveData.value = null
        registrationViewModel.rewardsValidationResultsLiveData.observe(this, Observer { rewardsValidationResults ->
            when (rewardsValidationResults) {
                RegistrationService.RewardsResult.Failure -> {
                    // Every result branch hides the progress dialog before showing its outcome, so
                    // the dialog never stays up over an error or the next step.
                    showLoadingDialog(false)
                    Toast.makeText(context, context?.getString(R.string.technical_difficulty_error), Toast.LENGTH_SHORT).show()
                }
                RegistrationService.RewardsResult.ExistingCardNumberAvailable -> {
                    showLoadingDialog(false)
                    registrationViewModel.moveToStep(RegistrationStep.CONFIRM_PREFERENCES)
                    RegistrationAnalyticsUtil.registrationAddCardEvent(taltelinContext, "app:account:create:plus-card", CREATE_AN_ACCOUNT_PLUS_CARD).post()
                }
                is RegistrationService.RewardsResult.ExistingCardUnavailable -> {
                    showLoadingDialog(false)
                    val reason = rewardsValidationResults.response.reason
                    showErrorDialog(reason)
                }
                else -> {}
            }
        })

        // The child screen is picked from loyalty information already saved, so returning to this
        // step reopens Connect or Create instead of the Initial screen. When no loyalty
        // information exists, no screen is set and no child fragment is added.
        val loyaltyType = registrationViewModel.registrationInformationLiveData.value?.loyaltyInformation?.type
        if (loyaltyType != null)
        when (loyaltyType) {
            LoyaltyType.EXISTING -> {
                internalViewModel.screen.value = RewardsView.Connect
            }
            LoyaltyType.CREATED_NEW -> {
                internalViewModel.screen.value = RewardsView.Create
            }
            else -> {
                internalViewModel.screen.value = RewardsView.Initial
            }
        }
    }

    override fun handleBackPress(): Boolean {
        val currentFragment = childFragmentManager.findFragmentById(R.id.rewards_content)
        // The class simple name is matched because each child is added with that same name as its
        // tag; an empty container gives "", which falls through to false.
        val currentFragmentTag = currentFragment?.javaClass?.simpleName ?: ""
        // Returning true consumes the back press and goes back to the Initial screen; false lets
        // the host handle it, including when Initial is already showing.
        return when (currentFragmentTag) {
            ConnectFragment::class.java.simpleName -> {
                GUIUtil.hideSoftKeyboard(currentFragment?.view)
                internalViewModel.screen.value = RewardsView.Initial
                true
            }
            CreateFragment::class.java.simpleName -> {
                GUIUtil.hideSoftKeyboard(currentFragment?.view)
                internalViewModel.screen.value = RewardsView.Initial
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults means the request was interrupted, so it is treated as not granted
        // and the scanner does not open.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 202 must match the request code checked in onActivityResult and used in showScanner.
            startActivityForResult(ShopperCardScannerActivity.buildShopperCardScannerActivityIntent(requireContext()), 202)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 202) {
            GUIUtil.hideSoftKeyboard(view)
            val result = data?.getStringExtra("EXTRA_RESULT")
            // A null or empty scan result is ignored, so loyalty information stays as it was and
            // no scan event is posted.
            if (result != null && result.isNotEmpty()) {
                registrationViewModel.setLoyaltyInformation(result, LoyaltyType.EXISTING)
                RegistrationAnalyticsUtil.registrationScanPlusCardEvent(taltelinContext).post()
            }
        }
    }

    private fun showLoadingDialog(loadingDialog: Boolean) {
        if (loadingDialog) {
            val progressDialog = ProgressDialogFragment.buildProgressDialogFragment(
                getString(R.string.common_please_wait))
            progressDialog.isCancelable = false
            progressDialog.showDialogInFragment(this)
        } else {
            (fragmentManager?.findFragmentByTag("ProgressDialog") as? ProgressDialogFragment)?.dismiss()
        }
    }

    private fun showErrorDialog(message: String) {
        // An empty reason falls back to the generic technical difficulty message instead of an
        // empty alert.
        if (message.isEmpty()) {
            GUIUtil.displayMessage(requireContext(), R.string.technical_difficulty_error)
        } else {
            AlertDialogFragment.alertDialogFragment(getString(R.string.common_ok), message).build().show(fragmentManager, "AlertDialogNoListener")
        }
    }

    private fun showScanner() {
        // Without camera permission the request is made first; the scanner is then opened from
        // onRequestPermissionsResult once the permission is granted.
        if (!PermissionUtil.checkPermissionsGranted(requireContext(), Manifest.permission.CAMERA)) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST_CODE)
        } else {
            startActivityForResult(ShopperCardScannerActivity.buildShopperCardScannerActivityIntent(requireContext()), 202)
        }
    }
}
