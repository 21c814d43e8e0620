package com.taltelin.mobile.pharmacy.domain.prescription;

/**
 * The transfer prescription request kept between the screens of its flow: the transaction being
 * filled in and, once it is submitted, the confirmation number or the error message.
 */
public class TransferPrescriptionData {

    private TransferPrescriptionTransaction transferPrescriptionTransaction;
    private String confirmationNumber;
    private String errorMessage;

    /**
     * The pharmacy to transfer to, as TaltelinStore.persistIntoString writes it.
     */
    private String taltelinStoreData;

    public TransferPrescriptionData(TransferPrescriptionTransaction transferPrescriptionTransaction,
            String confirmationNumber, String errorMessage) {
        this.transferPrescriptionTransaction = transferPrescriptionTransaction;
        this.confirmationNumber = confirmationNumber;
        this.errorMessage = errorMessage;
    }

    public TransferPrescriptionTransaction getTransferPrescriptionTransaction() {
        return transferPrescriptionTransaction;
    }

    public void setTransferPrescriptionTransaction(TransferPrescriptionTransaction transferPrescriptionTransaction) {
        this.transferPrescriptionTransaction = transferPrescriptionTransaction;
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

    public String getTaltelinStoreData() {
        return taltelinStoreData;
    }

    public void setTaltelinStoreData(String taltelinStoreData) {
        this.taltelinStoreData = taltelinStoreData;
    }
}
