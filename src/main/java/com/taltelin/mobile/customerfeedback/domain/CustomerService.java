package com.taltelin.mobile.customerfeedback.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.GeneralUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * Data transfer object (value object) holding information necessary to send a message to Customer
 * Service.
 */
public class CustomerService {

  /**
   * Minimum count of non-whitespace characters a comment needs to pass
   * isCustomerFeedbackCommentValid.
   */
  public static final int CUSTOMER_COMMENT_NON_BLANK_CHARACTERS_REQUIRED = 5;

  @Expose
  @SerializedName("channel")
  public final String channel;
  @SerializedName("firstName")
  @Expose
  public final String customerFirstName;
  @SerializedName("lastName")
  @Expose
  public final String customerLastName;
  @Expose
  @SerializedName("customerEmailAddress")
  public final String customerEmailAddress;
  @Expose
  @SerializedName("reasonCode")
  public final String customerSubject;
  @Expose
  @SerializedName("comment")
  public final String customerComment;
  @Expose
  @SerializedName("deviceInfo")
  public final CustomerFeedbackDeviceInformation customerDeviceInformation;
  @Expose
  @SerializedName("phone")
  public final String customerPhoneNumber;
  @Expose
  @SerializedName("loyaltyCardIdentifier")
  public final String customerCardNumber;
  @Expose
  @SerializedName("store")
  public final CustomerTaltelinStore customerTaltelinStore;

  public CustomerService(final String customerFirstName, final String customerLastName,
      final String customerEmailAddress, final String customerSubject,
      final String customerComment, CustomerFeedbackDeviceInformation customerDeviceInformation,
      final String customerPhoneNumber, final String customerCardNumber,
      final TaltelinStore preferredStore
 ) {
    // Always "mobile"; equals skips it because it cannot differ, while hashCode mixes in the same
    // constant.
    channel = "mobile";
    this.customerFirstName = customerFirstName;
    this.customerLastName = customerLastName;
    this.customerEmailAddress = customerEmailAddress;
    this.customerSubject = customerSubject;
    this.customerComment = customerComment;
    this.customerDeviceInformation = customerDeviceInformation;
    this.customerPhoneNumber = customerPhoneNumber;
    this.customerCardNumber = customerCardNumber;
    // A null preferred store leaves the "store" field null, which equals and hashCode treat as a
    // value.
    if (preferredStore != null) {
      customerTaltelinStore = new CustomerTaltelinStore(preferredStore);
    } else {
      customerTaltelinStore = null;
    }

  }

  /**
   * validation of firstName. Disallows ASCII control characters.
   */
  public static boolean isCustomerFirstNameValid(final String firstNameString) {
    // rejects empty input and a single whitespace character
    boolean result = false;

    // matches() checks the whole string, so only a name of exactly one whitespace character fails
    // here; "  " (two spaces) still passes.
    if (!StringUtils.isEmpty(firstNameString) && !firstNameString.matches("\\s")
        && StringUtil.isBasicAscii(firstNameString)) {
      result = true;
    }

    return result;

  }

  /**
   * validation of lastName. Disallows ASCII control characters
   */
  public static boolean isCustomerLastNameValid(final String lastNameString) {
    // rejects empty input and a single whitespace character
    boolean result = false;

    if (!StringUtils.isEmpty(lastNameString) && !lastNameString.matches("\\s")
        && StringUtil.isBasicAscii(lastNameString)) {
      result = true;
    }

    return result;
  }

  /**
   * validation of customerEmailAddress.
   */
  public static boolean isCustomerEmailAddressValid(final String customerEmailAddress) {
    // validation exists in util
    // true if customerEmailAddress is NOT invalid
    return GeneralUtil.validateEmailAddress(customerEmailAddress, 0)
        && StringUtil.isBasicAscii(customerEmailAddress);
  }

  /**
   * validation of customerSubject.
   */
  public static boolean isCustomerFeedbackSubjectValid(final String subject) {
    return !StringUtils.isEmpty(subject);
  }

  /**
   * validation of customerComment. Disallows ASCII control characters.
   */
  public static boolean isCustomerFeedbackCommentValid(final String customerComment) {
    return !StringUtils.isEmpty(customerComment) && StringUtil.isBasicAscii(customerComment)
        && GeneralUtil.containsMinimumNonWhitespace(customerComment,
            CUSTOMER_COMMENT_NON_BLANK_CHARACTERS_REQUIRED);
  }

  /**
   * Sends phone number in correct format in Customer Feedback Service Call.
   */
  public static String preparePhoneNumberForServiceCall(final String customerPhoneNumber) {
    // Null and "" are returned unchanged rather than normalised.
    if (StringUtils.isEmpty(customerPhoneNumber)) {
      return customerPhoneNumber;
    } else {
      // Removes every non-digit, e.g. "+1 (513) 555-0100" becomes "15135550100".
      final String strippedPhoneNumber = customerPhoneNumber.replaceAll("\\D", "");
      // strip leading digit from phone numbers that are 11 digits long
      if (strippedPhoneNumber.length() == 11) {
        // Drops the first digit of an 11-digit result, e.g. "15135550100" becomes "5135550100";
        // other lengths are sent as stripped.
        return strippedPhoneNumber.substring(1);
      } else {
        return strippedPhoneNumber;
      }
    }
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null || CustomerService.class != obj.getClass()) {
      return false;
    } else {
      final CustomerService that = (CustomerService) obj;

      if (customerFirstName != null ? !customerFirstName.equals(that.customerFirstName)
          : that.customerFirstName != null) {
        return false;
      }
      if (customerLastName != null ? !customerLastName.equals(that.customerLastName)
          : that.customerLastName != null) {
        return false;
      }
      if (customerEmailAddress != null ? !customerEmailAddress.equals(that.customerEmailAddress)
          : that.customerEmailAddress != null) {
        return false;
      }
      if (customerSubject != null ? !customerSubject.equals(that.customerSubject)
          : that.customerSubject != null) {
        return false;
      }
      if (customerComment != null ? !customerComment.equals(that.customerComment)
          : that.customerComment != null) {
        return false;
      }
      if (customerDeviceInformation != null ? !customerDeviceInformation
          .equals(that.customerDeviceInformation) : that.customerDeviceInformation != null) {
        return false;
      }
      if (customerPhoneNumber != null ? !customerPhoneNumber.equals(that.customerPhoneNumber)
          : that.customerPhoneNumber != null) {
        return false;
      }
      if (customerCardNumber != null ? !customerCardNumber.equals(that.customerCardNumber)
          : that.customerCardNumber != null) {
        return false;
      }
      if (customerTaltelinStore != null ? !customerTaltelinStore.equals(that.customerTaltelinStore)
          : that.customerTaltelinStore != null) {
        return false;
      }

      return true;
    }
  }

  @Override
  public int hashCode() {
    int result = customerFirstName != null ? customerFirstName.hashCode() : 0;
    result = 31 * result + (customerLastName != null ? customerLastName.hashCode() : 0);
    result = 31 * result + (customerEmailAddress != null ? customerEmailAddress.hashCode() : 0);
    result = 31 * result + (customerSubject != null ? customerSubject.hashCode() : 0);
    result = 31 * result + (customerComment != null ? customerComment.hashCode() : 0);
    result =
        31 * result + (customerDeviceInformation != null ? customerDeviceInformation.hashCode() : 0);
    result = 31 * result + (customerPhoneNumber != null ? customerPhoneNumber.hashCode() : 0);
    result = 31 * result + (customerCardNumber != null ? customerCardNumber.hashCode() : 0);
    result = 31 * result + (customerTaltelinStore != null ? customerTaltelinStore.hashCode() : 0);
    // Mixes in the constant channel last; equals never compares channel, which is consistent since
    // it is always "mobile".
    result = 31 * result + "mobile".hashCode();

    return result;
  }

  /**
   * Store address sent along with the message to Customer Service.
   */
  public class CustomerTaltelinStore {


    @Expose
    public final String addressLine1;
    @Expose
    public final String city;
    @Expose
    public final String state;

    public CustomerTaltelinStore(final TaltelinStore taltelinStore) {
      // Assumes the store has a non-null address; otherwise construction of CustomerService throws
      // NullPointerException.
      addressLine1 = taltelinStore.getAddress().getStreetAddress();
      city = taltelinStore.getAddress().getCity();
      state = taltelinStore.getAddress().getState();
    }

  }

}
