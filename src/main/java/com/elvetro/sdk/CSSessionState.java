package com.elvetro.sdk;

// Possible states for a CSSession.
public enum CSSessionState{

    /**
     * Starting state; it leaves only on a validation result.
     */
    Unknown {
        @Override
        public CSSessionState onEvent(CSSessionStateEvent event) {
            switch (event) {
                case ValidateSuccess:
                    return ValidAuth;
                case ValidateFailure:
                    return InvalidAuth;
                default:
                    return this;
            }
        }
    },
    /**
     * Only a successful validation leads out of this state.
     */
    InvalidAuth { // The token is invalid.

        @Override
        public CSSessionState onEvent(CSSessionStateEvent event) {
            switch (event) {
                case ValidateSuccess:
                    return ValidAuth;
                default:
                    return this;
            }
        }
    },
    /**
     * Registration is only reachable from here; registering while unauthenticated has no effect on
     * the state.
     */
    ValidAuth {

        @Override
        public CSSessionState onEvent(CSSessionStateEvent event) {
            switch (event) {
                case ValidateFailure:
                    return InvalidAuth;
                case RegisterSuccess:
                    return Registered;
                default:
                    return this;
            }
        }
    },
    /**
     * Tracking begins either on a started trip or when an existing trip list turns out not to be
     * empty.
     */
    Registered {

        @Override
        public CSSessionState onEvent(CSSessionStateEvent event) {
            switch (event) {
                case ValidateFailure:
                    return InvalidAuth;
                case UnregisterSuccess:
                    return ValidAuth;
                case StartTripSuccess:
                case TripsListNotEmpty:
                    return Tracking;
                default:
                    return this;
            }
        }
    },
    /**
     * Any of an empty trip list, a completed trip or a cancelled trip goes back to Registered,
     * even if other trips may still be active.
     */
    Tracking {

        @Override
        public CSSessionState onEvent(CSSessionStateEvent event) {
            switch (event) {
                case ValidateFailure:
                    return InvalidAuth;
                case RegisterSuccess:
                    return Registered;
                case UnregisterSuccess:
                    return ValidAuth;
                case TripsListEmpty:
                case CompleteTripSuccess:
                case CancelTripSuccess:
                    return Registered;
                default:
                    return this;
            }
        }
    };

    /**
     * Returns the next state; events with no transition return the current state unchanged.
     */
    public abstract CSSessionState onEvent(CSSessionStateEvent event);
}
