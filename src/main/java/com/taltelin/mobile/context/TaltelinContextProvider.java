package com.taltelin.mobile.context;

/**
 * Implemented by the application: hands out the application's {@link TaltelinContext}.
 */
public interface TaltelinContextProvider {

    /**
     * @return The TaltelinContext of the application.
     */
    TaltelinContext getTaltelinContext();
}
