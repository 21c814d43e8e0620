package com.taltelin.mobile.myaccount.sms_preferences

import android.os.Bundle

import com.taltelin.mobile.service.ServiceHandlerListener

class UpdateProfilerListener : ServiceHandlerListener<SmsPreferencesActivity> {

    override fun onSuccess(
        currentActivity: SmsPreferencesActivity,
        bundle: Bundle
    ) {
        // Success carries no data; the bundle is ignored.
        currentActivity.onUpdateProfilerSuccess()
    }

    override fun onError(
        currentActivity: SmsPreferencesActivity,
        errorMsg: String
    ) {
        // The service error message is passed through so the activity can show or log it.
        currentActivity.onUpdateProfilerError(errorMsg)
    }

    override fun onAfterHandleMessage(
        currentActivity: SmsPreferencesActivity,
        bundle: Bundle
    ) {
        // do nothing
    }
}
