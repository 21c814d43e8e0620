/*
 * Carries one feature flag as the bootstrap service sends it: Gson fills the fields through the
 * serialized names, and the object passes between Android components as a Parcelable. The nested
 * BootstrapFeature enum lists the feature ids the app knows. byName maps a received id or constant
 * name back to a constant, and getAllPossibleBootstrapConfigurationFeatures turns the whole list
 * into sorted ConfigurationFeature entries. Equality and hashing use only the id and the enabled
 * flag, not the optional value. The parcel methods write and read the three fields in one fixed
 * order.
 */
package com.taltelin.mobile.bootstrap.domain;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.mobileserviceselector.client.dto.ConfigurationFeature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A bootstrap feature as the bootstrap service returns it: its id, whether it is enabled for the
 * user experience, and an optional value (e.g. the stores a feature is on for).
 */
public class BootstrapFeatureWrapper implements Parcelable {

    /**
     * JSON field names; renaming one stops Gson from filling the matching field from replies.
     */
    private static final String JSON_FEATURE_ID = "featureId";
    private static final String JSON_ENABLED = "enabled";
    private static final String JSON_VALUE = "value";

    @Expose
    @SerializedName(JSON_FEATURE_ID)
    private final String featureId;

    @Expose
    @SerializedName(JSON_ENABLED)
    private final boolean enabled;

    /**
     * Optional payload, null when the object is built by the two-argument constructor.
     */
    @Expose
    @SerializedName(JSON_VALUE)
    private final String value;

    /**
     * The bootstrap features the app knows. The string is the feature id the bootstrap service
     * uses.
     */
    public enum BootstrapFeature implements ConfigurationComponent.BootstrapKey {

        /**
         * Each constant's string is the id byName matches; the ids are all distinct, and no
         * constant name equals any id, so a lookup can match only one constant.
         */
        ADDRESS_BOOK_V1("addressBookV1"),
        ADDRESS_BOOK_V2("addressBookV2"),
        AISLE_LOCATIONS_FEATURE_ID("aisleLocations"),
        APP_FEEDBACK("appFeedback"),
        CANCELLED_PURCHASES("cancelledPurchases"),
        CART("cart"),
        CART_CHECKOUT("cartCheckout"),
        CHECKOUT_ALERT("checkoutAlert"),
        CHECKOUT_SMS_OPT_IN("checkoutSmsOptIn"),
        CLICK_LIST_HOME_DELIVERY("clickListHomeDelivery"),
        CREDIT_CARD_URL("creditCardUrl"),
        COUPONS_ON_IN_STORE_LIST("couponsOnInStoreList"),
        DOUBLE_CLICK("doubleClick"),
        DUMP_LOG("dumpLog"),
        ELVETRO_SDK("elvetroSdk"),
        FINGERPRINT_SIGN_IN("fingerprintSignIn"),
        GLOBAL_SMS_OPT_IN("globalSmsOptIn"),
        GOOGLE_SIGN_IN("googleSignIn"),
        HOME_ALERT_MESSAGE("homeAlertMessage"),
        HOME_PAGE_ADD_TO_CART_STEPPER("homePageAddToCartStepper"),
        INAUTH("inauth"),
        INSTACART_DELIVERY("instacartDelivery"),
        INSTORE_MODE("instoreMode"),
        LDAP_CREATE_ACCOUNT_FLOW("ldapCreateAccountFlow"),
        LIST_UPGRADE("listUpgrade"),
        MODALITY_PRICES("modalityPrices"),
        MODIFICATION_FALLOUT("modificationFallout"),
        MY_PURCHASES_ADD_ALL_TO_CART("myPurchasesAddAllToCart"),
        MY_PURCHASES_NATIVE("myPurchasesNative"),
        MY_PURCHASES_ORCHESTRATION("myPurchasesOrchestration"),
        NATIVE_FORGOT_PASSWORD("nativeForgotPassword"),
        NATIVE_FORGOT_PASSWORD_SMS("nativeForgotPasswordSms"),
        NATIVE_REWARDS("nativeRewards"),
        NATIVE_WALLET_IN_ACCOUNTS("nativeWalletInAccounts"),
        NEW_RESERVATION_DIALOG("newReservationDialog"),
        NURO_DELIVERY("nuroDelivery"),
        OAUTH_ENABLED("oauthEnabled"),
        PASTPURCHASE("pastpurchase"),
        PAST_ORDER_REFUND("pastOrderRefund"),
        PBAP_FEATURE_ID("pbap"),
        PDP_WITH_COUPONS("pdpWithCoupons"),
        PENDING_SUMMARY_FROM_MASTER_ORDER("pendingSummaryFromMasterOrder"),
        PHARMACY_ADD_PRESCRIPTION("pharmacyAddPrescription"),
        PHARMACY_CHECKOUT_NOTIFICATION("pharmacyCheckoutNotification"),
        PHARMACY_EASYFILL_ASYNC("pharmacyEasyfillAsync"),
        PHARMACY_FEATURE_ID("pharmacy"),
        PHARMACY_HIDE_SHOW("pharmacyHideShow"),
        PHARMACY_NATIVE_PAY("pharmacyNativePay"),
        PHARMACY_ORDER_ASYNC("pharmacyOrderAsync"),
        PHARMACY_PROCESSING_STATUS_FEATURE_ID("pharmacyProcessingStatus"),
        PRODUCT_CARD_WITH_COUPONS("productCardWithCoupons"),
        PSC_COUPONS_FEATURE_ID("pscCoupons"),
        PUSH_NOTIFICATIONS_FEATURE_ID("pushNotifications"),
        PUSH_PREFERENCES("pushPreferences"),
        RECEIPT_VERSION("receiptVersion"),
        RECIPES_DETAILS_SHOP_EMBEDDED("recipesDetailsShopEmbedded"),
        REGISTRATION_STEP_2_UPDATE("registrationStep2Update"),
        REGULARS_SYNC("regularsSync"),
        SCANBAGGO_SINGLESIGNON("scanbaggoSinglesignon"),
        SERVER_ANALYTICS("serverAnalytics"),
        SHIP_TO_HOME("shipToHome"),
        SHOP_AT_WALGREENS("shopAtWalgreens"),
        SHOW_ALSO_ACCEPTED_BANNERS("showAlsoAcceptedBanners"),
        SKIP_CHECKOUT_LOGIN("skipCheckoutLogin"),
        SUBSTITUTIONS("substitutions"),
        TALTELIN_PAY("taltelinPay"),
        USAGE_ANALYTICS("usageAnalytics"),
        WEEKLYAD_UPC_ID("weeklyadUpcId"),
        /**
         * A constant added to this list also appears in
         * getAllPossibleBootstrapConfigurationFeatures, since that method walks values().
         */
        YELLOW_TAG_FEATURE_ID("yellowTag");

        private final String mKey;

        BootstrapFeature(String key) {
            this.mKey = key;
        }

        @Override
        public String getBootstrapKey() {
            return mKey;
        }
    }

    /**
     * Leaves the value null.
     */
    public BootstrapFeatureWrapper(String featureId, boolean enabled) {
        this(featureId, enabled, null);
    }

    public BootstrapFeatureWrapper(String featureId, boolean enabled, String value) {
        this.featureId = featureId;
        this.enabled = enabled;
        this.value = value;
    }

    public String getFeatureId() {
        return featureId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @return the feature's value, null when the service gave none
     */
    public String getValue() {
        return value;
    }

    /**
     * @param name a feature id (or a feature's constant name)
     * @return the feature with that id, null when the app knows none
     */
    @Nullable
    public static BootstrapFeature byName(String name) {
        // Matches case-sensitively against either string: "cart" and "CART" both give CART, while
        // "Cart" gives null; a null name matches nothing, since equals(null) is false.
        for (BootstrapFeature feature : BootstrapFeature.values()) {
            if (feature.getBootstrapKey().equals(name) || feature.name().equals(name)) {
                return feature;
            }
        }
        return null;
    }

    @NonNull
    private static List<String> getBootstrapNames() {
        // Collects every id and sorts by String natural order, so "addressBookV1" comes before
        // "addressBookV2" and "cart" before "cartCheckout".
        List<String> bootstrapNames = new ArrayList<>();
        for (BootstrapFeature feature : BootstrapFeature.values()) {
            bootstrapNames.add(feature.getBootstrapKey());
        }
        Collections.sort(bootstrapNames);
        return bootstrapNames;
    }

    /**
     * @return a configuration feature for each bootstrap feature the app knows, sorted by id
     */
    @NonNull
    public static List<ConfigurationFeature> getAllPossibleBootstrapConfigurationFeatures() {
        // One ConfigurationFeature per id, in the sorted order; each call builds a new list.
        List<ConfigurationFeature> bootstrapFeatures = new ArrayList<>();
        for (String feature : getBootstrapNames()) {
            bootstrapFeatures.add(new ConfigurationFeature(feature));
        }
        return bootstrapFeatures;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass rather than instanceof, so a subclass instance never equals a
        // plain wrapper.
        if (o == null || BootstrapFeatureWrapper.class != o.getClass()) return false;

        BootstrapFeatureWrapper that = (BootstrapFeatureWrapper) o;

        if (enabled != that.enabled) return false;
        // The value is not compared, so ("cart", true, "a") equals ("cart", true, "b").
        return featureId != null ? featureId.equals(that.featureId) : that.featureId == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal wrappers get equal hashes; the
        // flag adds 1 or 0 after the multiply by 31.
        int result = featureId != null ? featureId.hashCode() : 0;
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // No file descriptors go into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: id, then flag, then value.
        dest.writeString(this.featureId);
        // The boolean is written as one byte, and reading treats any nonzero byte as true.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.value);
    }

    /**
     * Reads in the order writeToParcel wrote; changing one method without the other misreads the
     * fields.
     */
    protected BootstrapFeatureWrapper(Parcel in) {
        this.featureId = in.readString();
        this.enabled = in.readByte() != 0;
        this.value = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild wrappers from a parcel.
     */
    public static final Creator<BootstrapFeatureWrapper> CREATOR = new Creator<BootstrapFeatureWrapper>() {
        @Override
        public BootstrapFeatureWrapper createFromParcel(Parcel source) {
            return new BootstrapFeatureWrapper(source);
        }

        @Override
        public BootstrapFeatureWrapper[] newArray(int size) {
            // Returns an array of the requested size whose elements are all null.
            return new BootstrapFeatureWrapper[size];
        }
    };
}
