package com.taltelin.mobile.rx.domain;

import android.content.Intent;
import android.os.Bundle;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Domain object for an Rx refill
 */
public class RxRefill {

    /**
     * Handles validation of an Rx Refill
     */
    public static interface RxRefillValidationHandler {

        /**
         * Called when the Rx refill prescription number is invalid
         */
        void rxRefillPrescriptionNumberInvalid();

        /**
         * Called when the Rx refill prescription number is valid
         */
        void rxRefillPrescriptionNumberValid();

        /**
         * Called when the Rx refill customer phone line number is invalid
         */
        void rxRefillCustomerPhoneLineNumberInvalid();

        /**
         * Called when the Rx refill customer phone line number is valid
         */
        void rxRefillCustomerPhoneLineNumberValid();

        /**
         * Called when the Rx refill pharmacy phone number is invalid
         */
        void rxRefillPharmacyPhoneNumberInvalid();

        /**
         * Called when the Rx refill pharmacy phone number is valid
         */
        void rxRefillPharmacyPhoneNumberValid();

        /**
         * Called when the Rx refill is invalid
         */
        void rxRefillInvalid();

        /**
         * Called when the Rx refill is valid
         */
        void rxRefillValid();
    }

    /**
     * Provides a default empty implementation of {@link RxRefillValidationHandler} to ease
     * implementation
     */
    public static class RxRefillValidationHandlerAdapter implements RxRefillValidationHandler {

        @Override
        public void rxRefillPrescriptionNumberInvalid() {
            // default do nothing
        }

        @Override
        public void rxRefillPrescriptionNumberValid() {
            // default -- do nothing
        }

        @Override
        public void rxRefillCustomerPhoneLineNumberInvalid() {
            // default -- do nothing
        }

        @Override
        public void rxRefillCustomerPhoneLineNumberValid() {
            // default -- do nothing
        }

        @Override
        public void rxRefillPharmacyPhoneNumberInvalid() {
            // default -- do nothing
        }

        @Override
        public void rxRefillPharmacyPhoneNumberValid() {
            // default -- do nothing
        }

        @Override
        public void rxRefillInvalid() {
            // default -- do nothing
        }

        @Override
        public void rxRefillValid() {
            // default -- do nothing
        }
    }

    /**
     * The prescription number, generally seven digits and unique to a particular prescription
     */
    public final String prescriptionNumber;

    /**
     * The customer phone line number, generally the last four digits.
     */
    public final String customerPhoneLineNumber;

    /**
     * The customer's pharmacy phone number.
     */
    public final String pharmacyPhoneNumber;

    /**
     * True if you want it tomorrow, false if it's okay for the pharmacy
     * to take up to 3 days to get the prescription ready.
     */
    public final boolean pickupTomorrowAcceptable;

    /**
     * Constructs an RxRefill object from its field values
     * 
     * @param prescriptionNumber
     *            the prescription's number
     * @param customerPhoneLineNumber
     *            the customer phone line number
     * @param pharmacyPhoneNumber
     *            the pharmacy's phone number
     * @param pickupTomorrowAcceptable
     *            whether pickup tomorrow is acceptable
     */
    public RxRefill(String prescriptionNumber, String customerPhoneLineNumber,
            String pharmacyPhoneNumber, boolean pickupTomorrowAcceptable) {
        this.prescriptionNumber = prescriptionNumber;
        this.customerPhoneLineNumber = customerPhoneLineNumber;
        this.pharmacyPhoneNumber = pharmacyPhoneNumber;
        this.pickupTomorrowAcceptable = pickupTomorrowAcceptable;
    }

    /**
     * Reads a RxRefill from a bundle
     * 
     * @param bundle
     *            bundle to read from
     * @return a populated RxRefill
     */
    public static RxRefill readFromBundle(Bundle bundle) {
        // Keys must stay identical to those in writeToBundle and writeToIntent, since a mismatch
        // silently yields null fields.
        String prescriptionNumber = bundle.getString("rxrefill_prescriptionNumber");
        String customerPhoneLineNumber = bundle.getString("rxrefill_customerPhoneLineNumber");
        String pharmacyPhoneNumber = bundle.getString("rxrefill_pharmacyPhoneNumber");
        // Bundle.getBoolean returns false when the key is absent.
        boolean pickupTomorrowAcceptable = bundle.getBoolean("rxrefill_pickupTomorrowAcceptable");

        return new RxRefill(prescriptionNumber, customerPhoneLineNumber, pharmacyPhoneNumber,
                pickupTomorrowAcceptable);
    }

    /**
     * Reads a RxRefill from an intent extra
     * 
     * @param intent
     *            intent to read from
     * @return a populated RxRefill
     */
    public static RxRefill readFromIntent(Intent intent) {
        String prescriptionNumber = intent.getStringExtra("rxrefill_prescriptionNumber");
        String customerPhoneLineNumber =
                intent.getStringExtra("rxrefill_customerPhoneLineNumber");
        String pharmacyPhoneNumber = intent.getStringExtra("rxrefill_pharmacyPhoneNumber");
        // A missing extra defaults to true here, whereas readFromBundle gives false for a missing
        // key, so the two readers disagree on absent data.
        boolean pickupTomorrowAcceptable =
                intent.getBooleanExtra("rxrefill_pickupTomorrowAcceptable", true);

        return new RxRefill(prescriptionNumber, customerPhoneLineNumber, pharmacyPhoneNumber,
                pickupTomorrowAcceptable);
    }

    /**
     * The prescription number, generally seven digits and unique to a particular prescription
     * 
     * @return the prescription number
     */
    @JsonProperty("PrescriptionNumber")
    public String getPrescriptionNumber() {
        // The JsonProperty names on these getters set the field names of the JSON that
        // PharmacyJsonEncoder sends.
        return prescriptionNumber;
    }

    /**
     * The customer phone line number, generally the last four digits.
     * 
     * @return the customer's pharmacy phone line number
     */
    @JsonProperty("CustomerPhoneLineNumber")
    public String getCustomerPhoneLineNumber() {
        return customerPhoneLineNumber;
    }

    /**
     * The customer's pharmacy phone number.
     * 
     * @return the customer's pharmacy phone number
     */
    @JsonProperty("PharmacyPhoneNumber")
    public String getPharmacyPhoneNumber() {
        return pharmacyPhoneNumber;
    }

    /**
     * True if you want it tomorrow, false if it's okay for the pharmacy to take up to 3 days to
     * get the prescription ready.
     * 
     * @return true if the customer wants his prescription tomorrow, false if it's okay for the
     *         pharmacy to take up to 3 days.
     */
    @JsonProperty("PickupTomorrowAcceptable")
    public boolean isPickupTomorrowAcceptable() {
        return pickupTomorrowAcceptable;
    }

    /**
     * Creates a valid RxRefill instance for submission.
     * 
     * @return a valid RxRefill instance
     */
    public final RxRefill createSubmittableInstance() {
        String cleanedPharmacyPhoneNumber = pharmacyPhoneNumber;
        // strip out non-numeric characters
        if (cleanedPharmacyPhoneNumber != null) {
            // Removes every non-digit, so "(513) 555-1234" becomes "5135551234", which is the ten
            // digits validatePharmacyPhoneNumber requires. Null is left as null.
            cleanedPharmacyPhoneNumber = cleanedPharmacyPhoneNumber.replaceAll("[^0-9]", "");
        }
        // Returns a new object rather than altering this one, because all fields are final.
        return new RxRefill(prescriptionNumber, customerPhoneLineNumber, cleanedPharmacyPhoneNumber,
                pickupTomorrowAcceptable);
    }

    /**
     * Validates the Rx Refill, notifying the {@link RxRefillValidationHandler} of success or
     * failure
     * 
     * @param rxRefillValidationHandler
     *            callback for validation success or failure handling
     */
    public final void validate(RxRefillValidationHandler rxRefillValidationHandler) {
        // Uses non-short-circuit &= so every field check runs and notifies the handler even after
        // an earlier failure, letting a form flag all bad fields at once.
        boolean valid = true;
        valid &= validatePrescriptionNumber(rxRefillValidationHandler);
        valid &= validateCustomerPhoneLineNumber(rxRefillValidationHandler);
        valid &= validatePharmacyPhoneNumber(rxRefillValidationHandler);

        // The overall callback fires only after all three per-field callbacks.
        if (valid) {
            rxRefillValidationHandler.rxRefillValid();
        } else {
            rxRefillValidationHandler.rxRefillInvalid();
        }
    }

    /**
     * Validates the prescription number, notifying the
     * {@link RxRefillValidationHandler} of success or failure
     * 
     * @param rxRefillValidationHandler
     *            callback for validation success or failure handling
     * @return true if the prescription number is valid
     */
    public final boolean validatePrescriptionNumber(
            RxRefillValidationHandler rxRefillValidationHandler) {
        // matches() must cover the whole string, so exactly seven digits pass; "123456" or
        // "12345678" fail, and null fails without throwing.
        if (prescriptionNumber == null || !prescriptionNumber.matches("\\d{7}")) {
            rxRefillValidationHandler.rxRefillPrescriptionNumberInvalid();
            return false;
        } else {
            rxRefillValidationHandler.rxRefillPrescriptionNumberValid();
            return true;
        }
    }

    /**
     * Validates the customer phone line number, notifying the
     * {@link RxRefillValidationHandler} of success or failure
     * 
     * @param rxRefillValidationHandler
     *            callback for validation success or failure handling
     * @return true if the customer phone line number is valid
     */
    public final boolean validateCustomerPhoneLineNumber(
            RxRefillValidationHandler rxRefillValidationHandler) {
        // Exactly four digits, for example "1234"; spaces or dashes make it invalid.
        if (customerPhoneLineNumber == null || !customerPhoneLineNumber.matches("\\d{4}")) {
            rxRefillValidationHandler.rxRefillCustomerPhoneLineNumberInvalid();
            return false;
        } else {
            rxRefillValidationHandler.rxRefillCustomerPhoneLineNumberValid();
            return true;
        }
    }

    /**
     * Validates the pharmacy phone number, notifying the {@link RxRefillValidationHandler} of
     * success or failure
     * 
     * @param rxRefillValidationHandler
     *            callback for validation success or failure handling
     * @return true if the pharmacy phone number is valid
     */
    public final boolean validatePharmacyPhoneNumber(
            RxRefillValidationHandler rxRefillValidationHandler) {
        // Exactly ten digits with no punctuation, so a raw number such as "513-555-1234" fails
        // until createSubmittableInstance strips it.
        if (pharmacyPhoneNumber == null || !pharmacyPhoneNumber.matches("\\d{10}")) {
            rxRefillValidationHandler.rxRefillPharmacyPhoneNumberInvalid();
            return false;
        } else {
            rxRefillValidationHandler.rxRefillPharmacyPhoneNumberValid();
            return true;
        }
    }

    /**
     * Writes the RxRefill to a Bundle
     * 
     * @param bundle
     *            bundle to write to
     */
    public final void writeToBundle(Bundle bundle) {
        // Both writers use the same keys, so a refill written to an intent or a bundle can be read
        // back by either reader.
        bundle.putString("rxrefill_prescriptionNumber", prescriptionNumber);
        bundle.putString("rxrefill_customerPhoneLineNumber", customerPhoneLineNumber);
        bundle.putString("rxrefill_pharmacyPhoneNumber", pharmacyPhoneNumber);
        bundle.putBoolean("rxrefill_pickupTomorrowAcceptable", pickupTomorrowAcceptable);
    }

    /**
     * Writes the RxRefill to an Intent extra
     * 
     * @param intent
     *            intent to write to
     */
    public final void writeToIntent(Intent intent) {
        intent.putExtra("rxrefill_prescriptionNumber", prescriptionNumber);
        intent.putExtra("rxrefill_customerPhoneLineNumber", customerPhoneLineNumber);
        intent.putExtra("rxrefill_pharmacyPhoneNumber", pharmacyPhoneNumber);
        intent.putExtra("rxrefill_pickupTomorrowAcceptable", pickupTomorrowAcceptable);
    }
}
