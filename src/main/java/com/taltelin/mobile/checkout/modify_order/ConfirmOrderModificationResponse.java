package com.taltelin.mobile.checkout.modify_order;

import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class ConfirmOrderModificationResponse {
	@Expose
	private boolean alreadyAuthorized;
	@Expose
	private PaymentInformation paymentInformation;

	/**
	 * Lets tests build a response directly instead of deserializing one.
	 */
	@VisibleForTesting
	public ConfirmOrderModificationResponse(boolean alreadyAuthorized, PaymentInformation paymentInformation) {
		this.alreadyAuthorized = alreadyAuthorized;
		this.paymentInformation = paymentInformation;
	}

	public boolean isAlreadyAuthorized() {
		return alreadyAuthorized;
	}

	/**
	 * May be null when the JSON carries no paymentInformation object.
	 */
	public PaymentInformation getPaymentInformation() {
		return paymentInformation;
	}

	/**
	 * Data class containing the information about the user's payment for an order modification
	 */

	public static class PaymentInformation {
		/**
		 * Amounts are BigDecimal so currency values keep exact decimal digits instead of binary
		 * rounding.
		 */
		@Expose
		private BigDecimal originalTotalOrderAmount;
		@Expose
		private BigDecimal newTotalOrderAmount;
		@Expose
		private BigDecimal incrementalAuthAmount;

		public PaymentInformation(BigDecimal originalTotalOrderAmount, BigDecimal newTotalOrderAmount, BigDecimal incrementalAuthAmount) {
			this.originalTotalOrderAmount = originalTotalOrderAmount;
			this.newTotalOrderAmount = newTotalOrderAmount;
			this.incrementalAuthAmount = incrementalAuthAmount;
		}

		public BigDecimal getOriginalTotalOrderAmount() {
			return originalTotalOrderAmount;
		}

		public BigDecimal getNewTotalOrderAmount() {
			return newTotalOrderAmount;
		}

		public BigDecimal getIncrementalAuthAmount() {
			return incrementalAuthAmount;
		}
	}
}
