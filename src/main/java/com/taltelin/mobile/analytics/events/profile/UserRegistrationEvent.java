package com.taltelin.mobile.analytics.events.profile;

import com.taltelin.mobile.analytics.AnalyticsEvent;

import java.util.Locale;

/**
 * Analytics Event relating to the posting of events for various parts of user registration. This
 * includes selecting a preferred store, registering a card and opting into emails.
 * 
 */
@Deprecated
public class UserRegistrationEvent extends AnalyticsEvent {

    /**
     * Various actions related to the user registration analytics events
     * 
     * 
     */
    public enum RegistrationSteps {
        /**
         * User has arrived at the store listing before making a store selection
         */
        Step1_PreferredStore,

        /**
         * has saved their preferred store and is on the sign up form
         */
        Step2_SignInInfo,

        /**
         * Account created and sign in successful
         */
        Step2_AccountCreated,

        /**
         * Registration of a Taltelin Card (Successful or not)
         */
        Step3_RegisterCard,

        /**
         * Canceled Card Registration step
         * 
         * for when user chooses "Remind me later"
         */
        Step3_RegisterCard_Canceled;
    }

    /**
     * Card types
     * 
     * 
     */
    public enum CardType {
        /**
         * Physical card
         */
        Physical,

        /**
         * Virtual card
         */
        Virtual;
    }

    /**
     * Card add point
     */
    public enum CardAddPoint {
        /**
         * Registration
         */
        Registration,
        /**
         * Other
         */
        Other;
    }

    private CardType mCardType = CardType.Physical;
    private CardAddPoint mCardAddPoint = CardAddPoint.Registration;
    private boolean mEmailOptIn = false;
    private boolean mAdvertisingOptIn = false;
    /**
     * Decides the action code and which context data is put; all three constructors set it.
     */
    private final RegistrationSteps mRegStep;

    /**
     * To be used for the first step of the user registration flow - the
     * registration step is required
     * 
     * 
     * @param regStep Registration step
     */
    public UserRegistrationEvent(RegistrationSteps regStep) {
        mRegStep = regStep;
        mapRegistrationEvars();
    }

    /**
     * To be used for step 2 of user registration - the registration step is required as well as if
     * registration was successful or not.
     * 
     * @param regStep Registration step
     * @param emailOptIn True for "I agree to recieve emails" was checked, false otherwise
     * @param advertisingOptIn True for "Advertising Options" checked, false otherwise
     */
    public UserRegistrationEvent(RegistrationSteps regStep,
            boolean emailOptIn,
            Boolean advertisingOptIn) {
        mRegStep = regStep;
        mEmailOptIn = emailOptIn;
        // Auto-unboxing a null advertisingOptIn throws NullPointerException here.
        mAdvertisingOptIn = advertisingOptIn;
        // Must run after the fields are set, because it reads them to choose the context data.
        mapRegistrationEvars();
    }

    /**
     * To be used for step 3 of user registration - the registration step is required as well as the
     * card type and the card add point.
     * 
     * @param regStep Registration step
     * @param cardType Physical or Virtual
     * @param addPoint Registration or other
     */
    public UserRegistrationEvent(RegistrationSteps regStep,
            CardType cardType,
            CardAddPoint addPoint) {
        mRegStep = regStep;
        mCardType = cardType;
        mCardAddPoint = addPoint;
        mapRegistrationEvars();
    }

    @Override
    public String getAction() {
        return mapRegistrationEvent();
    }

    private String mapRegistrationEvent() {
        String event = null;
        if (mRegStep == RegistrationSteps.Step1_PreferredStore) {
            event = "e56";
        } else if (mRegStep == RegistrationSteps.Step2_SignInInfo) {
            event = "e57";
        } else if (mRegStep == RegistrationSteps.Step2_AccountCreated) {
            event = "e58";
        } else if (mRegStep == RegistrationSteps.Step3_RegisterCard
                || mRegStep == RegistrationSteps.Step3_RegisterCard_Canceled) {
            // A canceled card step reports the same code as a completed one.
            event = "e59";
        }
        return event;
    }

    private void mapRegistrationEvars() {        
        // If registration was successful add the email opt-in info, otherwise leave null
        if(mRegStep == RegistrationSteps.Step2_AccountCreated) {
            // Step2_AccountCreated is only reachable through the one-argument constructor, which
            // leaves mEmailOptIn false, so this always sends "false" there.
            putContextData("registrationOptIn", Boolean.toString(mEmailOptIn).toLowerCase(Locale.US));
        }

        if(mRegStep == RegistrationSteps.Step3_RegisterCard) {
            // Physical lowers to "physical"; a null card type throws NullPointerException here.
            putContextData("cardType", mCardType.toString().toLowerCase(Locale.US));
        }
        
        // Put for every step, so events without an advertising argument always report PBAP_0.
        if (mAdvertisingOptIn) {
            putContextData("advertisingPreferences", "PBAP_1");
        } else {
            putContextData("advertisingPreferences", "PBAP_0");
        }
    }

    @Override
    public String getChannel() {
        return "Profile";
    }

}
