package com.taltelin.mobile.checkout.cards

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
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
import com.taltelin.mobile.checkout.config.CheckoutComponentProvider
import com.taltelin.mobile.checkout.ui.CheckoutAlertDialog
import com.taltelin.mobile.util.log.Log

import javax.inject.Inject

/**
 * This fragment is responsible for navigation to the web app for adding or
 * editing a payment card.
 */
class AddEditCardFragment : AbstractFragment(), AddEditCardContract.View {

    private val logTag = AddEditCardFragment::class.simpleName
    private var finishActivityAfterwards = false

    init {
        // The instance is kept across configuration changes, so the injected presenter and the
        // flags read in onCreate stay in place.
        retainInstance = true
    }

    @Inject
    lateinit var presenter: AddEditCardContract.Presenter
    private val requestCodeGoBack = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CheckoutComponentProvider.INSTANCE.component.inject(this)
        // Read once, because the value is passed to the presenter on every onStart. It is false
        // when there are no arguments.
        finishActivityAfterwards = arguments?.getBoolean(FINISH_ACTIVITY_AFTERWARDS) ?: false
    }

    /**
     * Edit mode is decided only by a non-empty card id. An id that is missing or empty means add
     * mode.
     */
    fun isEditMode(): Boolean = incomingCardId.isNotEmpty()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.webview_loading_fragment, container, false)

    // region Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);

        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing icon or a missing action bar stops the screen with an error, because the close
        // button is the way out of this flow.
        val closeIcon = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_baseline_close_24px
        ) ?: error("Unable to load close icon")

        closeIcon.setTint(ContextCompat.getColor(requireContext(), R.color.material_grey_white_1000))
        val actionBar = (requireActivity() as AppCompatActivity).supportActionBar
            ?: error("Unable to load close icon")
        actionBar.setHomeAsUpIndicator(closeIcon)
    }

    override fun getAnalyticsPageName(): String {
        return if (isEditMode()) {
            "app:account:my-wallet:edit-card"
        } else {
            "app:account:my-wallet:add-card"
        }
    }

    override fun getAnalyticsFeatureName(): String {
        return if (isEditMode()) {
            "edit card"
        } else {
            "add card"
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onStart() {
        super.onStart()

        // DOM storage and JavaScript are switched on before the client is set and the presenter
        // starts, because the sign-in script in signInToWebView runs through evaluateJavascript
        // and the page it opens relies on them.
        requireView().findViewById<WebView>(R.id.webview_view).settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.webview_view).settings.javaScriptEnabled = true
        requireView()
            .findViewById<WebView>(R.id.webview_view)
            .webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                Log.d(logTag, "onPageFinished: Incoming URL: $url")
                presenter.onPageLoaded(url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                Log.d(logTag, "shouldOverrideUrlLoading: Incoming URL: $url");
                // Whether the WebView loads the URL itself is left to the presenter. Returning
                // true means the presenter handled the redirect.
                return presenter.onRedirect(url)
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                Log.d(logTag, "onReceivedError:  **** $description Incoming URL: $failingUrl")
                presenter.onWebViewError()
            }
        }

        presenter.attachView(this)
        // Started only after the client is installed and the view attached, so the page callbacks
        // and view calls the presenter triggers always reach a live view. This runs on every
        // onStart, so a return to the screen starts the flow again.
        presenter.initialize(incomingCardId, finishActivityAfterwards, autosaveCards)
    }

    override fun onStop() {
        // The client is cleared on stop, so a page that finishes or redirects in the background
        // never reaches the presenter while the fragment is not visible.
        requireView().findViewById<WebView>(R.id.webview_view).webViewClient = null
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is detached only after the view is gone. With the fragment retained, the
        // same presenter serves a new view after a configuration change.
        presenter.detachView()
    }
    // endregion

    // region View implementation
    override fun showLoading() {
        requireView().findViewById<LinearLayout>(R.id.webview_loading_group)
            .visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.webview_web_group)
            .visibility = View.GONE
    }

    override fun loadPage(url: String) {
        Log.d(tag, "Webview loading: $url")
        requireView().findViewById<WebView>(R.id.webview_view)?.loadUrl(url)
    }

    override fun signInToWebView(authJs: String) {
        Log.d(this.tag, "Signing in to webview")
        requireView().findViewById<WebView>(R.id.webview_view)
            .evaluateJavascript(
                authJs,
                object : ValueCallback<String> {
                    override fun onReceiveValue(s: String?) {
                        // The card page loads only once the sign-in script has finished, whatever
                        // value it returns, so the page opens with the session the script set up.
                        loadPage(presenter.addOrEditCardUrl)
                    }
                }
            )
    }

    override fun showWebView() {
        requireView().findViewById<LinearLayout>(R.id.webview_loading_group)
            .visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.webview_web_group)
            .visibility = View.VISIBLE
        requireView().findViewById<WebView>(R.id.webview_view)
            .visibility = View.VISIBLE
    }

    override fun showErrorNavigateBack() {
        requireView().findViewById<LinearLayout>(R.id.webview_loading_group)
            .visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.webview_web_group)
            .visibility = View.GONE
        requireView().findViewById<WebView>(R.id.webview_view)
            .visibility = View.GONE

        // The web content is hidden first, so only the error dialog stays in view.
        val alertDialog = CheckoutAlertDialog.createAlertDialog(
            this,
            requestCodeGoBack,
            null,
            null,
            object : AlertDialogFragment.AlertDialogClickListener {
                override fun onClick(requestCode: Int, buttonId: Int) {
                    // The listener reacts only to the dialog opened with requestCodeGoBack, and
                    // any button leads back.
                    if (requestCode == requestCodeGoBack) {
                        presenter.onNavigateBack()
                    }
                }
            }
        )
        ErrorMessenger.from(taltelinContext).showAlertDialog(
            alertDialog,
            requireFragmentManager(),
            "AlertDialogWithListener",
            getString(R.string.checkout_login_generic_error),
            analyticsFeatureName,
            analyticsPageName,
            ErrorEventConstants.NO_SERVICE,
            "payment"
        )
    }

    override fun navigateBack() {
        requireActivity().onBackPressed()
    }

    override fun navigateBackFinishActivity(cardId: String?) {
        (activity as? CardManagementHost)?.onNavigateBackFinishActivity(cardId)
            ?: error("Fragment must be called from CardManagementHost activity")
    }
    // endregion

    // region Utility
    private val incomingCardId: String
        get() = arguments?.getString(CARD_ID) ?: ""

    private val autosaveCards: Boolean
        get() = arguments?.getBoolean(AUTO_SAVE_CARDS) ?: false
    // endregion

    /** Creates instances of the fragment  */
    companion object Builder {
        const val AUTO_SAVE_CARDS = "AUTO_SAVE_CARDS"
        const val CARD_ID = "CARD_ID"
        const val FINISH_ACTIVITY_AFTERWARDS = "FINISH_ACTIVITY_AFTERWARDS"
        const val TAG = "AddEditCardFragment"

        /*
            Both flags are stored in the arguments and handed to the presenter in onStart.
         */
        fun buildForAdd(finishActivityAfterwards: Boolean, autosaveCards: Boolean = false): AddEditCardFragment {
            return AddEditCardFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(FINISH_ACTIVITY_AFTERWARDS, finishActivityAfterwards)
                    putBoolean(AUTO_SAVE_CARDS, autosaveCards)
                }
            }
        }

        fun buildForEdit(cardId: String, finishActivityAfterwards: Boolean): AddEditCardFragment {
            return AddEditCardFragment().apply {
                arguments = Bundle().apply {
                    putString(CARD_ID, cardId)
                    putBoolean(FINISH_ACTIVITY_AFTERWARDS, finishActivityAfterwards)
                }
            }
        }
    }
}
