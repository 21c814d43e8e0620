package com.taltelin.mobile.registration.util

import com.taltelin.mobile.analytics.events.GenericErrorEvent
import com.taltelin.mobile.analytics.events.PhoneNumberClickEvent
import com.taltelin.mobile.analytics.events.registration.CreateAccountCompleteEvent
import com.taltelin.mobile.analytics.events.registration.CreateAccountSelectStoreEvent
import com.taltelin.mobile.analytics.events.registration.CreateAccountSetPreferredStoreEvent
import com.taltelin.mobile.analytics.events.registration.EnableLocationServiceEvent
import com.taltelin.mobile.analytics.events.registration.RegistrationAddCardEvent
import com.taltelin.mobile.analytics.events.registration.RegistrationCompleteEvent
import com.taltelin.mobile.analytics.events.registration.RegistrationScanPlusCardEvent
import com.taltelin.mobile.analytics.events.registration.RegistrationSignInEvent
import com.taltelin.mobile.analytics.events.registration.RegistrationStepEvent
import com.taltelin.mobile.analytics.events.registration.StoreSearchEvent
import com.taltelin.mobile.analyticsmanager.UserFacingErrorEvent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.registration.domain.LoyaltyType

/**
 * Utility class to handle all common analytics objects required by the Registration Module
 */
class RegistrationAnalyticsUtil {
    /**
     * Every builder here only constructs an event. Nothing is sent until the caller invokes post()
     * on it.
     */
    companion object {

        /**
         * Used as the channel value and in several other fields. For example, step events get
         * "create account step1", and the phone and error events pass it twice.
         */
        const val CHANNEL = "create account"

        /**
         * Creates an analytics object representing the start of the registration flow
         *
         * @param taltelinContext TaltelinContext
         * @param componentName Name of the component that initiated the creation flow
         *
         * @return a new [RegistrationStepEvent]
         */
        fun registrationAnalyticCaseOpenRegistrationStep1(
            taltelinContext: TaltelinContext,
            componentName: String
        ): RegistrationStepEvent {

            // The start step is the only step event that takes a caller-supplied component name.
            // The others fill that slot with CHANNEL.
            val analyticsEvent = RegistrationStepEvent(
                taltelinContext,
                "app:signin",
                "accounts",
                "create-account-start",
                componentName,
                CHANNEL
            )

            return analyticsEvent
        }

        /**
         * Creates an analytics object representing the step 1 of the registration flow
         *
         * @param taltelinContext TaltelinContext
         * @return a new [RegistrationStepEvent]
         */
        fun registrationAnalyticCaseRegistrationMoveToStep2(taltelinContext: TaltelinContext): RegistrationStepEvent {

            val analyticsEvent = RegistrationStepEvent(
                taltelinContext,
                "app:account:create:step1",
                "accounts",
                "create-account-step1",
                CHANNEL,
                "$CHANNEL step1"
            )

            return analyticsEvent
        }

        /**
         * Creates an analytics object representing user account already exist with email
         *
         * @param taltelinContext TaltelinContext
         * @return a new [RegistrationStepEvent]
         */
        fun registrationAnalyticCaseRegistrationStep1ExistingEmail(taltelinContext: TaltelinContext): RegistrationStepEvent {

            // This uses the "navigation" category, while the other step events use "accounts".
            val analyticsEvent = RegistrationStepEvent(
                taltelinContext,
                "app:account:create",
                "navigation",
                "sign-in-start",
                CHANNEL,
                "sign in"
            )

            return analyticsEvent
        }

        /**
         * Creates an analytics object representing the step 2 of the registration flow
         *
         * @param taltelinContext TaltelinContext
         * @return a new [RegistrationStepEvent]
         */
        fun registrationAnalyticCaseRegistrationMoveToStep3(taltelinContext: TaltelinContext): RegistrationStepEvent {

            val analyticsEvent = RegistrationStepEvent(
                taltelinContext,
                "app:account:create:step2",
                "accounts",
                "create-account-step2",
                CHANNEL,
                "$CHANNEL step2"
            )

            return analyticsEvent
        }

        /**
         * Creates an analytics object representing navigation from step 1 of the registration flow to sign in
         *
         * @param taltelinContext TaltelinContext
         * @return a new [RegistrationStepEvent]
         */
        fun registrationAnalyticNavigateToSignIn(taltelinContext: TaltelinContext): RegistrationStepEvent {

            // Same page as the step 2 event, but with the "sign-in-start" action, so step1 exits
            // to sign in can be told apart from moving to step 2.
            val analyticsEvent = RegistrationStepEvent(
                taltelinContext,
                "app:account:create:step1",
                "accounts",
                "sign-in-start",
                CHANNEL,
                "sign in"
            )

            return analyticsEvent
        }

        /**
         * Creates an analytics object representing user clicking on the phone number
         *
         * @param taltelinContext TaltelinContext
         * @return a new [PhoneNumberClickEvent]
         */
        fun registrationAnalyticCaseRegistrationClickedPhoneNumber(
            taltelinContext: TaltelinContext,
            phoneNumber: String
        ): PhoneNumberClickEvent {

            // Both the channel and the following field are set to CHANNEL.
            val analyticsEvent = PhoneNumberClickEvent(
                taltelinContext,
                phoneNumber,
                CHANNEL,
                CHANNEL
            )

            return analyticsEvent
        }

        /**
         * Creates an analytics object representing the account created
         *
         * @param taltelinContext TaltelinContext
         * @return a new [RegistrationCompleteEvent]
         */
        fun registrationAnalyticAccountCreated(
            taltelinContext: TaltelinContext,
            emailOptIn: Boolean,
            adOptIn: Boolean,
            loyaltyType: LoyaltyType?,
            accountSource: String
        ): RegistrationCompleteEvent {

            // loyaltyType may be null and is passed through as is.
            val analyticsEvent = RegistrationCompleteEvent(
                taltelinContext,
                "accounts",
                "account-created",
                CHANNEL,
                "account created",
                emailOptIn,
                adOptIn,
                loyaltyType,
                accountSource
            )

            return analyticsEvent
        }

        /**
         * Creates an analytics object representing the create account complete event
         *
         * @param taltelinContext TaltelinContext
         * @param advertisingOptInFlag Whether or not the user opted in to advertising
         * @param emailOptInFlag Whether or not the user opted in to email
         * @param cardType the loyalty card type
         * @return a new [CreateAccountCompleteEvent]
         */
        fun registrationNewCompleteEvent(
            taltelinContext: TaltelinContext,
            advertisingOptInFlag: Boolean,
            emailOptInFlag: Boolean,
            cardType: String
        ): CreateAccountCompleteEvent {

            // Unlike registrationAnalyticAccountCreated, the card type here is a plain string.
            return CreateAccountCompleteEvent(
                taltelinContext,
                advertisingOptInFlag,
                emailOptInFlag,
                cardType
            )
        }

        /**
         * Creates an analytics object representing the create account select store event
         *
         * @param taltelinContext TaltelinContext
         * @param storeAmenities a concatenated string of store amenities
         * @return a new [CreateAccountSelectStoreEvent]
         */
        fun registrationNewSelectStoreEvent(
            taltelinContext: TaltelinContext,
            storeAmenities: String
        ): CreateAccountSelectStoreEvent {

            return CreateAccountSelectStoreEvent(
                taltelinContext,
                storeAmenities
            )
        }

        /**
         * Creates an analytics object representing the create account set preferred store event
         *
         * @param taltelinContext TaltelinContext
         * @param itemIndex integer value to represent the location in a list
         * @param divisionAndStoreNumber a concatenated string of store to help identify the location
         * @return a new [CreateAccountSetPreferredStoreEvent]
         */
        fun registrationNewSetPreferredStoreEvent(
            taltelinContext: TaltelinContext,
            itemIndex: Int,
            divisionAndStoreNumber: String
        ): CreateAccountSetPreferredStoreEvent {
            // itemIndex is the store's position in the result list. divisionAndStoreNumber is a
            // single pre-joined string built by the caller.
            return CreateAccountSetPreferredStoreEvent(
                taltelinContext,
                itemIndex,
                divisionAndStoreNumber
            )
        }

        /**
         * Creates an analytics object representing the enable location service event
         *
         * @param taltelinContext TaltelinContext
         * @return a new [EnableLocationServiceEvent]
         */
        fun registrationNewEnableLocationServiceEvent(taltelinContext: TaltelinContext): EnableLocationServiceEvent {
            return EnableLocationServiceEvent(
                taltelinContext
            )
        }

        /**
         * Creates an analytics object representing the store search event
         *
         * @param taltelinContext TaltelinContext
         * @param searchText entered search text
         * @see StoreSearchEvent for list of remaining parameters
         * @return a new [StoreSearchEvent]
         */
        fun registrationNewStoreSearchEvent(
            taltelinContext: TaltelinContext,
            searchText: String,
            useMyLocation: Boolean,
            storeFilters: String,
            storeResults: Int,
            zoomRaidus: String,
        ): StoreSearchEvent {
            // The zoom radius stays a string, as the UI passes it, while the result count is an
            // Int.
            return StoreSearchEvent(
                taltelinContext,
                searchText,
                useMyLocation,
                storeFilters,
                storeResults,
                zoomRaidus
            )
        }

        /**
         * Builds a user-facing error event, not a rewards-specific type. Note that the arguments
         * are reordered: errorEndPoint is passed ahead of errorCategory.
         */
        fun registrationRewardsUnavailableErrorEvent(
            taltelinContext: TaltelinContext,
            pageName: String,
            errorCategory: String,
            errorEndPoint: String,
            responseCorrelationId: String?,
            userFacingMessage: String,
            responseCode: Int
        ): UserFacingErrorEvent {
            // Always tagged with CHANNEL. responseCorrelationId may be null when the response had
            // none.
            return UserFacingErrorEvent(
                taltelinContext,
                CHANNEL,
                pageName,
                errorEndPoint,
                errorCategory,
                responseCorrelationId,
                userFacingMessage,
                responseCode
            )
        }

        /**
         * Creates an analytics object representing the registration add card event
         *
         * @param taltelinContext TaltelinContext
         * @param pageName current page name
         * @param cardType card type
         * @return a new [RegistrationAddCardEvent]
         */
        fun registrationAddCardEvent(
            taltelinContext: TaltelinContext,
            pageName: String,
            cardType: String
        ): RegistrationAddCardEvent {
            return RegistrationAddCardEvent(
                taltelinContext,
                pageName,
                cardType
            )
        }

        /**
         * Creates an analytics object representing the registration sign in event
         *
         * @param taltelinContext TaltelinContext
         * @param pageName current page name
         * @return a new [RegistrationSignInEvent]
         */
        fun registrationSignInEvent(
            taltelinContext: TaltelinContext,
            pageName: String
        ): RegistrationSignInEvent {
            return RegistrationSignInEvent(
                taltelinContext,
                pageName
            )
        }

        /**
         * Creates an analytics object representing the scan plus card event
         *
         * @param taltelinContext TaltelinContext
         * @return a new [RegistrationScanPlusCardEvent]
         */
        fun registrationScanPlusCardEvent(taltelinContext: TaltelinContext): RegistrationScanPlusCardEvent {
            return RegistrationScanPlusCardEvent(
                taltelinContext
            )
        }

        /**
         * Creates an analytics object representing the registration api error
         *
         * @param taltelinContext TaltelinContext
         * @param errorMessage the error message for api
         * @param errorName the error name for api
         * @param endpoint API endpoint
         * @return a new [GenericErrorEvent]
         */
        fun registrationAnalyticCaseRegistrationError(
            taltelinContext: TaltelinContext,
            errorMessage: String,
            errorName: String,
            endpoint: String
        ): GenericErrorEvent {
            // The response code is always 0 and the error type is always "log-error", since these
            // come from the registration API path.
            return GenericErrorEvent(
                taltelinContext,
                errorMessage,
                errorName,
                endpoint,
                CHANNEL,
                CHANNEL,
                0,
                "log-error"
            )
        }
    }
}
