package com.taltelin.mobile.service;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;

/**
 * A {@link ServiceHandler} whose callbacks can reach the application's {@link TaltelinContext}
 * through the activity given with {@link #setReceiverReady(boolean, android.app.Activity)}.
 */
public abstract class ApplicationServiceHandler extends ServiceHandler {

    /**
     * @return the TaltelinContext of the current activity's application
     */
    protected TaltelinContext getTaltelinContext() {
        return ((TaltelinContextProvider) getActivity().getApplication()).getTaltelinContext();
    }
}
