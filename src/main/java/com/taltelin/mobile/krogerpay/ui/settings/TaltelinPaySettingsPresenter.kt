package com.taltelin.mobile.krogerpay.ui.settings

import com.taltelin.mobile.krogerpay.TaltelinPayUser
import javax.inject.Inject

class TaltelinPaySettingsPresenter @Inject constructor() : TaltelinPaySettingsContract.Presenter {

    @Inject
    lateinit var taltelinPayUser: TaltelinPayUser

    /**
     * Delegates to TaltelinPayUser, the same reset used when the attempt limit is reached.
     */
    override fun resetPin() {
        taltelinPayUser.resetPin()
    }
}
