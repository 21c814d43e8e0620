/*
 * Hosts the gift card mall in a WebView. The injected factory supplies the view model, whose URL
 * is loaded only on a fresh start. The WebView's history is saved into, and restored from, the
 * activity's state bundle. Back walks that history before closing, while the up button closes the
 * activity at once.
 */
package com.taltelin.mobile.giftcard.buyandmanage

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.giftcard.config.GiftCardComponentProvider
import com.taltelin.mobile.giftcard.model.BuyAndManageGiftCardsViewModel
import javax.inject.Inject

/**
 * Shows the banner's gift card mall, where gift cards are bought and managed.
 */
class BuyAndManageGiftCardsActivity : AbstractFragmentActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: BuyAndManageGiftCardsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        GiftCardComponentProvider.getComponent().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_and_manage_gift_cards)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.side_menu_buy_manage_gift_cards)

        // ViewModelProviders keeps the view model across configuration changes, so the factory
        // builds it only the first time for this activity.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[BuyAndManageGiftCardsViewModel::class.java]
        findViewById<WebView>(R.id.gift_card_mall_web_view).apply {
            settings.javaScriptEnabled = true
            // A plain WebViewClient keeps clicked links inside this WebView instead of handing
            // them to another app.
            webViewClient = WebViewClient()
            if (savedInstanceState == null) {
                loadUrl(viewModel.giftCardMallUrl)
            } else {
                // Restoring instead of reloading keeps the page history that onSaveInstanceState
                // stored.
                restoreState(savedInstanceState)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<WebView>(R.id.gift_card_mall_web_view).saveState(outState)
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.gift_card_mall_web_view)
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
}
