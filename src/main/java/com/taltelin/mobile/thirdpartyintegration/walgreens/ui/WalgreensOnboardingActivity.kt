package com.taltelin.mobile.thirdpartyintegration.walgreens.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.thirdpartyintegration.walgreens.di.WalgreensComponentProvider
import com.taltelin.mobile.thirdpartyintegration.walgreens.viewmodel.WalgreensViewModel
import javax.inject.Inject
import javax.inject.Named

class WalgreensOnboardingActivity : AbstractFragmentActivity() {

    @Inject
    @field:Named(WalgreensComponentProvider.WALGREENS_VIEW_MODEL_PROVIDER)
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: WalgreensViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_walgreens_welcome)
        // Injection must run before line 229 reads viewModelFactory, or the lateinit throws.
        WalgreensComponentProvider.getComponent().inject(this)
        setupToolbar()
        viewModel = ViewModelProviders.of(this, viewModelFactory)[WalgreensViewModel::class.java]
        // The ViewModel outlives a configuration change but not the process, so the intent extras
        // are copied whenever it is new; the fragment is restored by the framework on recreation.
        if (lastNonConfigurationInstance == null) {
            updateViewModel()
        }
        if (savedInstanceState == null) {
            addFragment()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.run {
            setHomeButtonEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(false)
        }
    }

    private fun updateViewModel() {
        // Any extra passed as null or missing arrives here as null.
        viewModel.setStoreId(intent.getStringExtra(EXTRA_STORE_ID))
        viewModel.setCampaignId(intent.getStringExtra(EXTRA_CAMPAIGN_ID))
        viewModel.customerId = intent.getStringExtra(EXTRA_CUSTOMER_ID)
    }

    private fun addFragment() {
        // replace rather than add, so a second call would not stack duplicate welcome fragments.
        supportFragmentManager.beginTransaction().replace(
            R.id.content,
            WalgreensWelcomeFragment.newInstance(),
            "WalgreensWelcomeFragmentTag"
        ).commit()
    }

    companion object {

        private const val EXTRA_STORE_ID = "EXTRA_STORE_ID"
        private const val EXTRA_CAMPAIGN_ID = "EXTRA_CAMPAIGN_ID"
        private const val EXTRA_CUSTOMER_ID = "EXTRA_CUSTOMER_ID"

        @JvmStatic
        fun newInstance(
            context: Context,
            storeId: String?,
            campaignId: String?,
            customerId: String?
        ): Intent =
            Intent(context, WalgreensOnboardingActivity::class.java).apply {
                // The extras may be null; the activity copies them into the ViewModel unchanged.
                putExtra(EXTRA_CAMPAIGN_ID, campaignId)
                putExtra(EXTRA_CUSTOMER_ID, customerId)
                putExtra(EXTRA_STORE_ID, storeId)
            }
    }
}
