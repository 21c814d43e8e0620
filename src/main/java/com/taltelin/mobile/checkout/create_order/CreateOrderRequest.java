package com.taltelin.mobile.checkout.create_order;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.checkout.domain.Item;
import com.taltelin.mobile.checkout.domain.PendingOrder;

import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class CreateOrderRequest {
    /**
     * The JSON key is plural but the value is a single PendingOrder; Gson writes it under this
     * name only when non-null, and it stays null when built through the one-argument constructor.
     */
    @SerializedName("pendingOrderIds")
    @Expose
    @Nullable
    private PendingOrder pendingOrder;

    @Expose
    @SerializedName("paymentCompletionRedirectUrl")
    private String paymentCompletionRedirectUrl;

    @Expose
    @SerializedName("order")
    private Order order;

    /**
     * Order and redirect URL are required here and fail fast with NullPointerException; the
     * pending order may be absent.
     */
    CreateOrderRequest(Order order, String redirectUrl, @Nullable PendingOrder pendingOrder) {
        this.order = Objects.requireNonNull(order);
        this.paymentCompletionRedirectUrl = Objects.requireNonNull(redirectUrl);
        this.pendingOrder = pendingOrder;
    }

    /**
     * Only the order is set; the redirect URL and pending order stay null and so are left out of
     * Gson output by default.
     */
    public CreateOrderRequest(Order order) {
        this.order = Objects.requireNonNull(order);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Equality is exact-class: a subclass instance never equals a CreateOrderRequest, and all
        // three fields, including the nullable ones, take part.
        if (obj == null || CreateOrderRequest.class != obj.getClass()) return false;
        CreateOrderRequest createOrderRequest = (CreateOrderRequest) obj;
        return Objects.equals(pendingOrder, createOrderRequest.pendingOrder) &&
                Objects.equals(paymentCompletionRedirectUrl, createOrderRequest.paymentCompletionRedirectUrl) &&
                Objects.equals(order, createOrderRequest.order);
    }

    public Order getOrder() {
        return order;
    }

    @Override
    public String toString() {
        // Fails with NullPointerException if the order's items list is null, since size() is
        // called without a check.
        return order.items.size() + " items via " + order.fulfillmentType + " from " + order.banner + " store " + order.store;
    }

    public static class Order {
        @Expose
        @SerializedName("adjustmentFinalPrice")
        @Nullable
        private Double adjustmentFinalPrice;

        @Expose
        @SerializedName("division")
        private String division;

        @Expose
        @SerializedName("destinationAddress")
        @Nullable
        private DestinationAddress destinationAddress;

        @Expose
        @SerializedName("contactInfo")
        private ContactInfo contactInfo;

        @Expose
        @SerializedName("reservationId")
        @Nullable
        private String reservationId;

        @Expose
        @SerializedName("banner")
        private String banner;

        @Expose
        @SerializedName("store")
        private String store;

        @Expose
        @SerializedName("fulfillmentType")
        private String fulfillmentType;

        @Expose
        @SerializedName("items")
        private List<Item> items;

        @Expose
        @SerializedName("basketId")
        private String basketId;

        @Expose
        @SerializedName("timeSlot")
        private TimeSlotCreateOrder timeSlot;

        @Expose
        @SerializedName("specialInstructions")
        @Nullable
        private String specialInstructions;

        @Expose
        @SerializedName("fulfillmentChannelData")
        @Nullable
        private FulfillmentChannelData fulfillmentChannelData;

        /**
         * Sets reservationId on the order itself and leaves basketId, timeSlot,
         * specialInstructions and fulfillmentChannelData null, unlike the other constructors.
         */
        @Deprecated
        public Order(String banner, String division, String store,
                     String fulfillmentType, @Nullable Double adjustmentFinalPrice,
                     @Nullable DestinationAddress destinationAddress, ContactInfo contactInfo,
                     @Nullable String reservationId, List<Item> items) {
            this.adjustmentFinalPrice = adjustmentFinalPrice;
            this.division = division;
            this.destinationAddress = destinationAddress;
            this.contactInfo = contactInfo;
            this.reservationId = reservationId;
            this.banner = banner;
            this.store = store;
            this.fulfillmentType = fulfillmentType;
            this.items = items;
        }

        /**
         * Delegates with a null destination address, special instructions and channel data;
         * reservationId is never set on this path.
         */
        public Order(String banner, String division, String store, String fulfillmentType,
                     Double adjustmentFinalPrice, ContactInfo contactInfo, List<Item> items,
                     String basketId, TimeSlotCreateOrder timeSlotCreateOrder) {
            this(
                    banner, division, store, fulfillmentType, adjustmentFinalPrice, null, contactInfo,
                    items, basketId, timeSlotCreateOrder, null, null
            );
        }

        /**
         * Never sets the order-level reservationId, so it serializes only through the deprecated
         * constructor; the time slot carries its own reservationId.
         */
        public Order(String banner, String division, String store,
                     String fulfillmentType, @Nullable Double adjustmentFinalPrice,
                     @Nullable DestinationAddress destinationAddress, ContactInfo contactInfo,
                     List<Item> items, String basketId,
                     TimeSlotCreateOrder timeSlotCreateOrder, @Nullable String specialInstructions,
                     @Nullable FulfillmentChannelData fulfillmentChannelData) {
            this.adjustmentFinalPrice = adjustmentFinalPrice;
            this.division = division;
            this.destinationAddress = destinationAddress;
            this.contactInfo = contactInfo;
            this.banner = banner;
            this.store = store;
            this.fulfillmentType = fulfillmentType;
            this.items = items;
            this.basketId = basketId;
            this.timeSlot = timeSlotCreateOrder;
            this.specialInstructions = specialInstructions;
            this.fulfillmentChannelData = fulfillmentChannelData;
        }

        public void setFulfillmentChannelData(@Nullable FulfillmentChannelData fulfillmentChannelData) {
            this.fulfillmentChannelData = fulfillmentChannelData;
        }

        /**
         * Stores the caller's list as given, so later changes to that list show up in this order.
         */
        public void setItems(List<Item> items) { this.items = items; }

        public List<Item> getItems() { return items; }

        public ContactInfo getContactInfo() { return contactInfo; }

        public TimeSlotCreateOrder getTimeSlot() { return timeSlot; }
    }

    /**
     * Wraps the properties so the JSON nests them under a "properties" key.
     */
    public static class FulfillmentChannelData {
        @Expose
        @SerializedName("properties")
        private FulfillmentChannelDataProperties properties;

        public FulfillmentChannelData(FulfillmentChannelDataProperties properties) {
            this.properties = properties;
        }
    }

    public static class FulfillmentChannelDataProperties {
        @Expose
        @SerializedName("access_token")
        @Nullable
        private String access_token;

        @Expose
        @SerializedName("initial_tip")
        @Nullable
        private Double initial_tip;

        @Expose
        @SerializedName("business_name")
        @Nullable
        private String business_name;

        @Expose
        @SerializedName("dateOfBirth")
        @Nullable
        private String dateOfBirth;

        public FulfillmentChannelDataProperties(
                @Nullable String access_token,
                @Nullable Double initial_tip,
                @Nullable String business_name,
                @Nullable String dateOfBirth) {
            this.access_token = access_token;
            this.initial_tip = initial_tip;
            this.business_name = business_name;
            this.dateOfBirth = dateOfBirth;
        }
    }

    public static class DestinationAddress {
        @Expose
        @SerializedName("city")
        private String city;

        @Expose
        @SerializedName("streetAddress")
        private String streetAddress;

        @Expose
        @SerializedName("postalCode")
        private String postalCode;

        @Expose
        @SerializedName("county")
        private String county;

        @Expose
        @SerializedName("addressLine2")
        private String addressLine2;

        @Expose
        @SerializedName("state")
        private String state;

        public DestinationAddress(
            String city, String streetAddress, String postalCode,
            String county, String addressLine2, String state
        ) {
            this.city = city;
            this.streetAddress = streetAddress;
            this.postalCode = postalCode;
            this.county = county;
            this.addressLine2 = addressLine2;
            this.state = state;
        }
    }

    /**
     * Phone numbers are checked only when built through the public constructors; the Parcel
     * constructor takes whatever was written, so parcel order must match writeToParcel exactly.
     */
    public static class ContactInfo implements Parcelable {
        /**
         * Exactly ten ASCII digits, e.g. "5135551234"; separators, spaces or a leading country
         * code are rejected.
         */
        private static final String VALIDATION_REGEX = "^\\d{10}$";

        @Expose
        @SerializedName("firstName")
        private String firstName;

        @Expose
        @SerializedName("lastName")
        private String lastName;

        @Expose
        @SerializedName("phoneNumber")
        private String phoneNumber;

        @Expose
        @SerializedName("smsOptIn")
        private Boolean smsOptIn;

        @Expose
        @SerializedName("smsPhoneNumber")
        @Nullable
        private String smsPhoneNumber;

        public static final Creator<ContactInfo> CREATOR = new Creator<ContactInfo>() {
            @Override
            public ContactInfo createFromParcel(Parcel in) {
                return new ContactInfo(in);
            }

            @Override
            public ContactInfo[] newArray(int size) {
                return new ContactInfo[size];
            }
        };

        public ContactInfo(String firstName, String lastName, String phoneNumber, Boolean smsOptIn) {
            this(firstName, lastName, phoneNumber, smsOptIn, null);
        }

        /**
         * Reads fields in the same order writeToParcel writes them; reordering either side
         * corrupts every field after the change.
         */
        protected ContactInfo(Parcel in) {
            firstName = in.readString();
            lastName = in.readString();
            phoneNumber = in.readString();
            byte tmpSmsOptIn = in.readByte();
            // Tri-state byte: 0 is null, 1 is true, any other value (2 is written) is false.
            smsOptIn = tmpSmsOptIn == 0 ? null : tmpSmsOptIn == 1;
            smsPhoneNumber = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(firstName);
            dest.writeString(lastName);
            dest.writeString(phoneNumber);
            // Encodes the nullable Boolean as 0 = null, 1 = true, 2 = false so null survives the
            // round trip.
            dest.writeByte((byte) (smsOptIn == null ? 0 : smsOptIn ? 1 : 2));
            dest.writeString(smsPhoneNumber);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public Boolean getSmsOptIn() {
            return smsOptIn;
        }

        public void setSmsOptIn(Boolean smsOptIn) { this.smsOptIn = smsOptIn; }

        /**
         * Throws NullPointerException for a null phone number and IllegalArgumentException for a
         * bad format; a null SMS number is allowed and skips validation.
         */
        public ContactInfo(
                String firstName, String lastName, String phoneNumber,
                Boolean smsOptIn, @Nullable String smsPhoneNumber) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.phoneNumber = validatePhoneNumber(phoneNumber);
            this.smsOptIn = smsOptIn;
            if (smsPhoneNumber != null) {
                this.smsPhoneNumber = validatePhoneNumber(smsPhoneNumber);
            } else {
                this.smsPhoneNumber = null;
            }
        }

        private String validatePhoneNumber(String phoneNumber) {
            Objects.requireNonNull(phoneNumber);
            // The length test is redundant with the anchored pattern but short-circuits before
            // compiling the regex, which is compiled anew on every call.
            if (!(phoneNumber.length() == 10) || !Pattern.compile(VALIDATION_REGEX)
                    .matcher(phoneNumber).matches()) {
                throw new IllegalArgumentException(
                        String.format("The given string %s was not a valid phone number format.",
                                phoneNumber));
            }
            return phoneNumber;
        }
    }

    public static class TimeSlotCreateOrder implements Parcelable {
        @Expose
        @SerializedName("reservationId")
        @Nullable
        private String reservationId;

        @Expose
        @SerializedName("pickupDate")
        private String pickupDate;

        @Expose
        @SerializedName("immediateHour")
        @Nullable
        private Integer immediateHour;

        @Expose
        @SerializedName("pickupBeginTime")
        @Nullable
        private String pickupBeginTime;

        @Expose
        @SerializedName("pickupEndTime")
        @Nullable
        private String pickupEndTime;

        public static final Creator<TimeSlotCreateOrder> CREATOR =
                new Creator<TimeSlotCreateOrder>() {
                    @Override
                    public TimeSlotCreateOrder createFromParcel(Parcel in) {
                        return new TimeSlotCreateOrder(in);
                    }

                    @Override
                    public TimeSlotCreateOrder[] newArray(int size) {
                        return new TimeSlotCreateOrder[size];
                    }
                };

        public TimeSlotCreateOrder(
                @Nullable String reservationId,
                String pickupDate,
                @Nullable Integer immediateHour,
                @Nullable String pickupBeginTime,
                @Nullable String pickupEndTime) {
            this.reservationId = reservationId;
            this.pickupDate = pickupDate;
            this.immediateHour = immediateHour;
            this.pickupBeginTime = pickupBeginTime;
            this.pickupEndTime = pickupEndTime;
        }

        /**
         * A leading 0 byte marks a null immediateHour; any other byte means an int follows. Must
         * mirror writeToParcel's order.
         */
        protected TimeSlotCreateOrder(Parcel in) {
            reservationId = in.readString();
            pickupDate = in.readString();
            if (in.readByte() == 0) {
                immediateHour = null;
            } else {
                immediateHour = in.readInt();
            }
            pickupBeginTime = in.readString();
            pickupEndTime = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(reservationId);
            dest.writeString(pickupDate);
            // Presence flag precedes the int so the reader knows whether to consume one.
            if (immediateHour == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(immediateHour);
            }
            dest.writeString(pickupBeginTime);
            dest.writeString(pickupEndTime);
        }

        public String getPickupDate() {
            return pickupDate;
        }

        @Nullable
        public Integer getImmediateHour() {
            return immediateHour;
        }

        @Nullable
        public String getPickupBeginTime() {
            return pickupBeginTime;
        }

        @Nullable
        public String getPickupEndTime() {
            return pickupEndTime;
        }
    }
}
