package com.elvetro.sdk;

// Possible events that contribute to the state of a CSSession.
public enum CSSessionStateEvent {
    ValidateSuccess,
    ValidateFailure,
    RegisterSuccess,
    /**
     * Failure events are not handled by any state, so they never change it.
     */
    RegisterFailure,
    UnregisterSuccess,
    UnregisterFailure,
    StartTripSuccess,
    StartTripFailure,
    CompleteTripSuccess,
    CompleteTripFailure,
    TripsListEmpty,
    TripsListNotEmpty,
    /**
     * No state reacts to this or to GotFirstLocationLock.
     */
    IAMHereSuccess,
    IAMHereFailure,
    GotFirstLocationLock,
    CancelTripSuccess,
    CancelTripFailure
}
