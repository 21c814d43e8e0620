package com.taltelin.mobile.pharmacy.checkout.cards

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.taltelin.fragments.common.AbstractFragment
import com.taltelin.fragments.common.AlertDialogFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.checkout.ui.CheckoutAlertDialog
import com.taltelin.mobile.util.log.Log
import javax.inject.Inject

/**
 * The MVP fragment containing the webview that will load card related data from the website
 */
class AddOrEditCardFragment : AbstractFragment(), AddOrEditCardContract.View {

    companion object Builder {
        const val CARD_ID = "CARD_ID"
        const val FROM_PAYMENT = "FROM_PAYMENT"
        const val TAG = "AddOrEditCardFragment"
        /**
         * Method to build instance of AddOrEditCardFragment for add card
         */
        fun buildForAdd(fromPayment: Boolean) : AddOrEditCardFragment {
            return AddOrEditCardFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(FROM_PAYMENT, fromPayment)
                }
            }
        }
        /**
         * Method to build instance of AddOrEditCardFragment for edit card
         */
        fun buildForEdit(cardId: String, fromPayment: Boolean) : AddOrEditCardFragment {
            return AddOrEditCardFragment().apply {
                arguments = Bundle().apply {
                    putString(CARD_ID, cardId)
                    putBoolean(FROM_PAYMENT, fromPayment)
                }
            }
        }
    }

    private val logTag = AddOrEditCardFragment::class.simpleName

    @Inject
    lateinit var presenter: AddOrEditCardContract.Presenter

    private val requestCodeGoBack = 1
    private var launchedFromPayment: Boolean = false

    init {
        // The instance and presenter survive configuration changes; the view is still recreated,
        // so view-bound work stays in the view lifecycle methods.
        this.retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or key default to false, as with buildForAdd(false).
        launchedFromPayment = arguments?.getBoolean(FROM_PAYMENT) ?: false
    }

    /**
     * @inheritDoc
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.webview_loading_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_close_24px)
        drawable?.let {
            // The close icon replaces the up arrow; if the drawable cannot be loaded the fragment
            // fails fast instead of showing a default indicator.
            it.setTint(ContextCompat.getColor(requireContext(), R.color.material_grey_white_1000))
            (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(it)
        } ?: throw IllegalStateException("Unable to load close icon")
    }

    /**
     * @inheritDoc
     */
    override fun getAnalyticsPageName(): String {
        // Page and feature names depend only on whether a card id was supplied at build time.
        return if (isEditMode()) {
            "app:account:my-wallet:edit-card"
        } else {
            "app:account:my-wallet:add-card"
        }
    }

    /**
     * @inheritDoc
     */
    override fun getAnalyticsFeatureName(): String {
        return if (isEditMode()) {
            "edit card"
        } else {
            "add card"
        }
    }

    /**
     * Init the webview component
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onStart() {
        super.onStart()
        // These settings and the client are reapplied on every start, because onStop clears the
        // client and the view may outlive a stop/start cycle.
        requireView().findViewById<WebView>(R.id.webview_view).settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.webview_view).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webview_view).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                Log.d(logTag, "onPageFinished: Incoming URL: $url")
                presenter.onPageLoaded(url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.d(logTag, "shouldOverrideUrlLoading: Incoming URL: $url")
                return presenter.onRedirect(url)
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                Log.d(logTag, "onReceivedError:  **** $description Incoming URL: $failingUrl")
                presenter.onWebViewError()
            }
        }
        // The view must be attached before initialize, since initialize may immediately call back
        // into view methods such as loadPage or showLoading.
        presenter.attachView(this)
        presenter.initialize(getIncomingCardId(), launchedFromPayment)
    }

    /**
     * Remove the Webview client.
     */
    override fun onStop() {
        // Clearing the client stops page callbacks from reaching the presenter while the fragment
        // is stopped; onStart installs a new one.
        requireView().findViewById<WebView>(R.id.webview_view).webViewClient = null
        super.onStop()
    }

    /**
     * Detaches this view from the presenter
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so the view hierarchy is torn down before the presenter lets go of this
        // view.
        presenter.detachView()
    }

    /** @inheritDoc */
    override fun showLoading() {
        requireView().findViewById<LinearLayout>(R.id.webview_loading_group).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.webview_web_group).visibility = View.GONE
    }

    /** @inheritDoc */
    override fun loadPage(url: String) {
        Log.d(tag, "Webview loading: $url")
        requireView().findViewById<WebView>(R.id.webview_view)?.loadUrl(url)
    }

    /** @inheritDoc */
    override fun signInToWebView(authJs: String) {
        Log.d(tag, "Signing in to webview")
        // The card page is loaded only in the completion callback, so it is requested after the
        // sign-in script has finished running.
        requireView().findViewById<WebView>(R.id.webview_view).evaluateJavascript(authJs) {
            loadPage(presenter.addOrEditCardUrl)
        }
    }

    /** @inheritDoc */
    override fun showWebView() {
        requireView().findViewById<LinearLayout>(R.id.webview_loading_group).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.webview_web_group).visibility = View.VISIBLE
        // The WebView is shown explicitly as well as its group, because showErrorNavigateBack
        // hides it separately.
        requireView().findViewById<WebView>(R.id.webview_view).visibility = View.VISIBLE
    }

    override fun showErrorNavigateBack() {
        requireView().findViewById<LinearLayout>(R.id.webview_loading_group).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.webview_web_group).visibility = View.GONE
        requireView().findViewById<WebView>(R.id.webview_view).visibility = View.GONE
        val dialog = CheckoutAlertDialog.createAlertDialog(
            this,
            requestCodeGoBack,
            null,
            null,
            object : AlertDialogFragment.AlertDialogClickListener {
                override fun onClick(requestCode: Int, which: Int) {
                    // The listener is shared with the dialog, so only clicks tagged with this
                    // fragment's request code trigger navigation.
                    if (requestCode == requestCodeGoBack) {
                        presenter.onNavigateBack()
                    }
                }
            })
        ErrorMessenger.from(getTaltelinContext()).showAlertDialog(
            dialog,
            this.requireFragmentManager(),
            "AlertDialogWithListener",
            getString(R.string.checkout_login_generic_error),
            analyticsFeatureName,
            analyticsPageName,
            ErrorEventConstants.NO_SERVICE,
            "payment")
    }

    override fun navigateBack() {
        requireActivity().onBackPressed()
    }

    override fun navigateBackFinishActivity(cardId: String?) {
        // The host activity is checked at call time; any other activity is treated as a
        // programming error rather than ignored.
        if (activity is CardOperationsHost) {
            (activity as CardOperationsHost).onNavigateBackFinishActivity(cardId)
        } else {
            throw IllegalStateException("Fragment must be called from CardOperationsHost activity")
        }
    }

    private fun getIncomingCardId(): String {
        // An absent CARD_ID yields an empty string, which isEditMode reads as add mode;
        // buildForEdit with an empty id also lands in add mode.
        return arguments?.getString(CARD_ID) ?: ""
    }

    fun isEditMode(): Boolean {
        return getIncomingCardId().isNotEmpty()
    }
}
