package com.taltelin.mobile.user.registration.domain;

/**
 * Mutable request holder; all fields except the card type are public and may be left null.
 */
@Deprecated
public class RegistrationShopperCardRequest {
	
	/**
	 * Card type is fixed at construction and exposed only through its getter.
	 */
	private CardType cardType;
	
	public String username;
	public String password;
	public String firstName;
	public String lastName;
	
	public String virtualCardAlternateID;
	
	public String banner;
	public String storeDivisionNumber;
	public String shopperCardNumber;
	
	public String shopperCardZipCode;
	public String customerZipCode;
	
	public String customerAddress1;
	public String customerAddress2;
	public String customerCity;
	public String customerState;
	public String customerCountryCode;
	public String customerStateCode;
	
	public boolean emailOptIn;
	
	public String relatedCardFirstName;
	public String relatedCardLastName;
	
	/**
	 * Starts false and is never set within this class.
	 */
	public boolean unhandledScanEvent = false;

	public enum CardType {
		physical, virtual
	}

	/**
	 * Leaves every other field at its default, null or false, for the caller to fill in.
	 */
	public RegistrationShopperCardRequest(CardType cardType) {
		this.cardType = cardType;
	}

	/**
	 * Sets only the core account and card fields; address, division, banner and related-card
	 * fields stay unset.
	 */
	public RegistrationShopperCardRequest(CardType cardType, String username, String password, String shopperCardNumber, 
			String firstName, String lastName, String shopperCardZipCode, String customerZipCode, boolean emailOptIn) {
		this.cardType = cardType;
		this.username = username;
		this.password = password;
		this.shopperCardNumber = shopperCardNumber;
		this.firstName = firstName;
		this.lastName = lastName;
		this.shopperCardZipCode = shopperCardZipCode;
		this.customerZipCode = customerZipCode;
		this.emailOptIn = emailOptIn;
	}

	/**
	 * @return the cardType
	 */
	public CardType getCardType() {
		return cardType;
	}
}
