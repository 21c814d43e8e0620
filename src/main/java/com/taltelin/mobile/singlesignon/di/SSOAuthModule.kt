package com.taltelin.mobile.singlesignon.di

import android.accounts.AccountManager
import android.content.Context
import com.taltelin.mobile.oauth.manager.OAuthTokenManager
import com.taltelin.mobile.singlesignon.auth.AccountManagerInteractor
import com.taltelin.mobile.singlesignon.auth.OAuthTokenManagerInteractor
import com.taltelin.mobile.singlesignon.auth.SSOAccountAuthenticator
import com.taltelin.mobile.singlesignon.util.SSOUtil
import dagger.Module
import dagger.Provides

/**
 * Includes SSO dependencies for the app context
 */
@Module
class SSOAuthModule {
    /**
     * See [SSOAccountAuthenticator]
     */
    @Provides
    fun bindSSOAccountAuthenticator(
        context: Context,
        tokenInteractor: OAuthTokenManagerInteractor
    ): SSOAccountAuthenticator =
        SSOAccountAuthenticator(context, tokenInteractor)

    /**
     * See [OAuthTokenManagerInteractor]
     */
    @Provides
    fun bindOAuthTokenManagerInteractor(tokenManager: OAuthTokenManager): OAuthTokenManagerInteractor =
        OAuthTokenManagerInteractor(tokenManager)

    /**
     * See [AccountManagerInteractor]
     */
    @Provides
    fun bindAccountManagerInteractor(
        accountManager: AccountManager,
        ssoUtil: SSOUtil
    ): AccountManagerInteractor =
        AccountManagerInteractor(accountManager, ssoUtil)
}
