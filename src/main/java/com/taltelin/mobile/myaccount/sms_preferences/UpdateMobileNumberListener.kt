package com.taltelin.mobile.myaccount.sms_preferences

import android.os.Bundle

import com.taltelin.mobile.service.ServiceHandlerListener

class UpdateMobileNumberListener : ServiceHandlerListener<SmsPreferencesActivity> {

    override fun onSuccess(
        currentActivity: SmsPreferencesActivity,
        bundle: Bundle
    ) {
        // Only the outcome is passed on; the result bundle and the error message are both dropped.
        currentActivity.onUpdateMobileNumberSuccess()
    }

    override fun onError(
        currentActivity: SmsPreferencesActivity,
        errorMsg: String
    ) {
        // The error text is not forwarded, unlike the profiler listener, so the activity cannot
        // show the service message.
        currentActivity.onUpdateMobileNumberError()
    }

    override fun onAfterHandleMessage(
        currentActivity: SmsPreferencesActivity,
        bundle: Bundle
    ) {
        // do nothing
    }
}
