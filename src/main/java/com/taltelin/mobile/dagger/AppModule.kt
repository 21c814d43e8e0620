package com.taltelin.mobile.dagger

import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.taltelin.mobile.cart.config.CartRepositoryModule
import com.taltelin.mobile.modality.di.ModalityServiceModule
import com.taltelin.mobile.oauth.manager.OAuthTokenManager
import com.taltelin.mobile.oauth.manager.OAuthTokenManagerImpl
import com.taltelin.mobile.searchhistory.dagger.SearchHistoryModule
import com.taltelin.mobile.shoppinglist.single_list.dependency_injection.ShoppingListRepositoryModule
import com.taltelin.mobile.store.StoreManagerModule
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.service.PostExecutionThread
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.fraud_check.FraudCheckService
import com.taltelin.mobile.util.fraud_check.FraudCheckServiceImpl
import com.taltelin.mobile.viewmodel.ProvidingViewModelFactory
import dagger.Binds
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Singleton

/**
 * The application-wide bindings: the Android context and its services, the banner, the
 * preferences, the configuration, the user manager, and the threads work runs on.
 */
@Module(
    includes = [
        StoreManagerModule::class,
        CartRepositoryModule::class,
        ShoppingListRepositoryModule::class,
        SearchHistoryModule::class,
        ModalityServiceModule::class
    ]
)
abstract class AppModule {

    /**
     * The OAuth tokens, as the network component binds them.
     */
    @Binds
    internal abstract fun bindOAuthTokenManager(tokenManager: OAuthTokenManagerImpl): OAuthTokenManager

    /**
     * Callers asking for the configuration receive the configuration client.
     */
    @Binds
    internal abstract fun bindConfigurationComponent(
        configurationClient: ConfigurationClient
    ): ConfigurationComponent

    /**
     * Screens asking for a ViewModelProvider.Factory receive the factory of the view models that
     * the modules put in the ViewModel map.
     */
    @Binds
    internal abstract fun bindViewModelFactory(
        factory: ProvidingViewModelFactory
    ): ViewModelProvider.Factory

    @Module
    companion object {

        /**
         * The application's Android context.
         */
        @Provides
        @JvmStatic
        internal fun provideContext(taltelinContext: TaltelinContext): Context =
            taltelinContext.applicationContext

        @Provides
        @JvmStatic
        internal fun provideContentResolver(context: Context): ContentResolver =
            context.contentResolver

        /**
         * The banner the application runs as.
         */
        @Provides
        @JvmStatic
        internal fun providerBanner(kontext: TaltelinContext): TaltelinBanner = kontext.banner

        @Provides
        @JvmStatic
        internal fun providePreferencesManager(kontext: TaltelinContext): TaltelinPreferencesManager =
            kontext.preferencesManager

        /**
         * One pool of background threads for the application's work.
         */
        @Provides
        @Singleton
        @JvmStatic
        internal fun provideExecutor(): Executor = Executors.newCachedThreadPool()

        /**
         * Results of background work are posted to the main thread.
         */
        @Provides
        @Singleton
        @JvmStatic
        internal fun providePostExecutionThread(): PostExecutionThread {
            val mainHandler = Handler(Looper.getMainLooper())
            return PostExecutionThread { runnable -> mainHandler.post(runnable) }
        }

        /**
         * Not a binding: NetworkModule binds Gson, which the component installs through
         * SharedNetworkModule. The generated AppModule_ProvideGson factory still calls it.
         */
        @JvmStatic
        internal fun provideGson(): Gson = Gson()

        @Provides
        @Singleton
        @JvmStatic
        internal fun providesTaltelinUserManagerComponent(
            taltelinContext: TaltelinContext
        ): TaltelinUserManagerComponent =
            taltelinContext.getComponent(TaltelinUserManagerComponent::class.java)

        @Provides
        @Singleton
        @JvmStatic
        internal fun providerFraudService(kontext: TaltelinContext): FraudCheckService =
            FraudCheckServiceImpl(kontext)

        @Provides
        @JvmStatic
        internal fun providesAndroidAccountManager(taltelinContext: TaltelinContext): AccountManager =
            AccountManager.get(taltelinContext.applicationContext)
    }
}
