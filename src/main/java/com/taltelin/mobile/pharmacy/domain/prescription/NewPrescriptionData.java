package com.taltelin.mobile.pharmacy.domain.prescription;

/**
 * The new prescription request kept between the screens of its flow: the transaction being
 * filled in and, once it is submitted, the confirmation number or the error message.
 */
public class NewPrescriptionData {

    private NewPrescriptionTransaction newPrescriptionTransaction;
    private String confirmationNumber;
    private String errorMessage;

    public NewPrescriptionData(NewPrescriptionTransaction newPrescriptionTransaction,
            String confirmationNumber, String errorMessage) {
        this.newPrescriptionTransaction = newPrescriptionTransaction;
        this.confirmationNumber = confirmationNumber;
        this.errorMessage = errorMessage;
    }

    public NewPrescriptionTransaction getNewPrescriptionTransaction() {
        return newPrescriptionTransaction;
    }

    public void setNewPrescriptionTransaction(NewPrescriptionTransaction newPrescriptionTransaction) {
        this.newPrescriptionTransaction = newPrescriptionTransaction;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
