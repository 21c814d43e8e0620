package com.taltelin.mobile.user.config

import com.taltelin.mobile.checkout.payment.CustomerProfileProvider
import com.taltelin.mobile.checkout.ui.login.LoginService
import com.taltelin.mobile.checkout.ui.login.LoginWebService
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.fingerprint.FingerprintSigninManager
import com.taltelin.mobile.user.ui.BaseLoginContract
import com.taltelin.mobile.user.ui.BaseLoginPresenter
import com.taltelin.mobile.user.ui.LoginContract
import com.taltelin.mobile.user.ui.LoginPresenter

import dagger.Module
import dagger.Provides

/**
 * This Module provides all of the login related services via Dagger.  Basically, it responsible
 * for creating the presenter and any other services needed by the presenter.
 */
@Module
class LoginModule {

    /**
     * Supplies BaseLoginContract.Presenter; every argument must be bindable in the subcomponent
     * that installs LoginModule.
     */
    @Provides
    @JvmName("provideBaseLoginPresenter\$app_taltelinRelease")
    internal fun provideBaseLoginPresenter(taltelinContext: TaltelinContext,
                                           banner: TaltelinBanner,
                                           configurationComponent: ConfigurationComponent,
                                           loginService: LoginService,
                                           fingerprintSigninManager: FingerprintSigninManager,
                                           customerProfileProvider: CustomerProfileProvider,
                                           preferences: TaltelinPreferencesManager
                                           ): BaseLoginContract.Presenter {
        // Arguments are positional and must follow BaseLoginPresenter's constructor order.
        return BaseLoginPresenter(taltelinContext,
            banner,
            configurationComponent,
            loginService,
            fingerprintSigninManager,
            customerProfileProvider,
            preferences)
    }

    /**
     * provideLoginService provides the implementation for the LoginService interface
     *
     * Returns the LoginService
     */
    @Provides
    @JvmName("provideLoginService\$app_taltelinRelease")
    internal fun provideLoginService(taltelinContext: TaltelinContext): LoginService {
        // Unscoped, so each injection site that asks for LoginService gets a new LoginWebService.
        return LoginWebService(taltelinContext)
    }

    /**
     * provideLoginPresenter creates a LoginPresenter
     *
     * @param loginService The LoginService to provide to the presenter
     *
     * Returns the LoginPresenter
     */
    @Provides
    @JvmName("provideLoginPresenter\$app_taltelinRelease")
    internal fun provideLoginPresenter(taltelinContext: TaltelinContext,
                                       loginService: LoginService,
                                       fingerprintSigninManager: FingerprintSigninManager,
                                       configurationComponent: ConfigurationComponent
                                       ): LoginContract.Presenter {
        // Takes the LoginService from provideLoginService, so swapping that binding changes the
        // service used here too.
        return LoginPresenter(taltelinContext,
            loginService,
            fingerprintSigninManager,
            configurationComponent)
    }
}
