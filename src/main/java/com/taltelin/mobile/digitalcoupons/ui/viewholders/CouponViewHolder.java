package com.taltelin.mobile.digitalcoupons.ui.viewholders;

import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.couponsreformation.adapters.QualifyingProductAdapter;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.domain.Program;
import com.taltelin.mobile.digitalcoupons.provider.ProgramFetcher;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.productcatalog.productdetails.ui.ItemOffsetDecoration;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.Lce;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.time.DateTimeUtil;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Viewholder responsible for displaying the Coupon Cells in the Main and My Coupons List
 * Views.
 */
public class CouponViewHolder extends RecyclerView.ViewHolder {
    private CardView couponCell;
    private ImageView couponImage;
    private TextView couponSpecialOfferText;
    private TextView couponInfoText;
    private TextView expiryDate;
    private TextView daysLeft;
    private Button couponActionButton;
    private ProgressBar progressBar;
    private ImageView couponActionImage;
    private ViewGroup qualifyingProductsContainer;
    private RecyclerView qualifyingProductRecycler;
    private Button viewQualifyingProductsButton;
    private TextView noQualifyingProducts;
    private TextView viewAllQualifyingProductsButton;
    private TextView couponPending;
    private ImageView featuredFlag;

    private final CouponActionListener actionListener;
    private boolean showMyCouponsOnly;
    private TaltelinContext taltelinContext;

    public CouponViewHolder(View itemView,
                            TaltelinContext taltelinContext,
                            CouponActionListener listener,
                            QualifyingProductAdapter.ItemActionListener itemActionListener) {
        super(itemView);
        this.taltelinContext = taltelinContext;
        couponCell = itemView.findViewById(R.id.coupon_view_cell);
        couponImage = itemView.findViewById(R.id.couponImage);
        couponSpecialOfferText = itemView.findViewById(R.id.special_offer_text);
        couponInfoText = itemView.findViewById(R.id.coupon_text);
        expiryDate = itemView.findViewById(R.id.expiry_date);
        daysLeft = itemView.findViewById(R.id.days_left);
        couponActionButton = itemView.findViewById(R.id.coupon_action);
        progressBar = itemView.findViewById(R.id.coupon_processing);
        couponActionImage = itemView.findViewById(R.id.coupon_action_image);
        qualifyingProductsContainer = itemView.findViewById(R.id.coupon_qualifying_products_container);
        qualifyingProductRecycler = itemView.findViewById(R.id.coupon_qualifying_products_recycler);
        viewQualifyingProductsButton = itemView.findViewById(R.id.coupon_qualifying_products_button);
        noQualifyingProducts = itemView.findViewById(R.id.coupon_no_qualifying_products);
        viewAllQualifyingProductsButton = itemView.findViewById(R.id.view_all_qualifying_products);
        couponPending = itemView.findViewById(R.id.coupon_pending);
        featuredFlag = itemView.findViewById(R.id.featured_flag);

        // Set up the recycler view
        qualifyingProductRecycler.addItemDecoration(new ItemOffsetDecoration(qualifyingProductRecycler.getContext(), R.dimen.Buckyball_Padding_8dp));
        qualifyingProductRecycler.addItemDecoration(new DividerItemDecoration(qualifyingProductRecycler.getContext(), DividerItemDecoration.HORIZONTAL));
        qualifyingProductRecycler.setAdapter(new QualifyingProductAdapter(Collections.emptyList(), itemActionListener, taltelinContext));

        // Without a listener no click handlers are attached, so the cell and its buttons show but
        // do nothing.
        this.actionListener = listener;
        if (actionListener != null) {
            itemView.setOnClickListener(v -> {
                // The cell disables itself on tap to block a second open; bindCoupon enables it
                // again on the next bind.
                v.setEnabled(false);
                // The position is read at click time, not captured at construction, because a
                // recycled holder moves between rows.
                actionListener.onCouponPressed(getAdapterPosition(), v);
            });
            couponActionButton.setOnClickListener(v -> {
                // Only clickability is turned off here, not the enabled look, so the button keeps
                // its appearance while the request runs.
                setActionButtonState(false);
                actionListener.onCouponActionPressed(getAdapterPosition(), v);
            });
            viewQualifyingProductsButton.setOnClickListener(v -> {
                // The container's current visibility decides the direction: GONE means the tap
                // asks to expand, anything else asks to collapse.
                if (qualifyingProductsContainer.getVisibility() == View.GONE) {
                    actionListener.onViewQualifyingProductsPressed(getAdapterPosition(), v);
                } else {
                    actionListener.onHideQualifyingProductsPressed(getAdapterPosition(), v);
                }
            });
            viewAllQualifyingProductsButton.setOnClickListener(v -> actionListener.onViewAllQualifyingProductsPressed(getAdapterPosition(), v));
        }
    }

    /**
     * Sets up the cell for binding.
     *
     * @param showMyCouponsOnly if true the action button shows the My Coupons actions
     * @param position          position inside of the list
     */
    public void bindCoupon(Coupon coupon,
                           boolean showMyCouponsOnly,
                           int position,
                           HashMap<Coupon, List<Program>> programsByCoupon,
                           @Nullable Lce<List<CartProduct>> qualifyingProducts,
                           CouponAnalytics analytics,
                           boolean qualifyingProductsExpanded,
                           boolean showQualifyingProductsSection,
                           boolean shouldOverrideActionButton,
                           boolean showFeaturedFlag) {
        this.showMyCouponsOnly = showMyCouponsOnly;
        // Every bind resets click state first, because a recycled holder may still carry a
        // disabled button or cell from an earlier tap.
        setActionButtonState(true);
        itemView.setEnabled(true);
        setPromoText(coupon, programsByCoupon);
        setCouponText(coupon);
        setCouponImage(coupon);
        // The action must be set before qualifying products, since showProcessing in that step can
        // hide the action button again.
        setCouponAction(coupon, position, showMyCouponsOnly, shouldOverrideActionButton);
        setExpiryDateView(coupon);
        setFeatured(showFeaturedFlag);

        // When the section is off, the qualifying product views keep whatever state the previous
        // bound coupon left.
        if (showQualifyingProductsSection) {
           setQualifyingProducts(coupon, qualifyingProducts, qualifyingProductsExpanded, analytics);
        }
    }

    /**
     * Sets the featured flag if necessary
     * @param showFeaturedFlag True if the coupon is featured and should show the flag
     */
    private void setFeatured(boolean showFeaturedFlag) {
        featuredFlag.setVisibility(showFeaturedFlag ? View.VISIBLE : View.GONE);
    }

    private void setQualifyingProducts(Coupon coupon, Lce<List<CartProduct>> products, boolean expanded, CouponAnalytics analytics) {
        // Qualifying products only apply to coupons already on the card; all others have the
        // toggle hidden.
        if (coupon.isAddedToCard()) {
            // Null means nothing has been requested yet, so only the expand button is shown. An
            // error state matches no branch and leaves the views unchanged.
            if (products == null) {
                showQualifyingProductsButton();
            } else if (products.isLoading()) {
                showProcessing();
            } else if(products.hasData()) {
                showQualifyingProducts(coupon, expanded, products.getData(), analytics);

            }
        } else {
            hideQualifyingProductsButton();
        }
    }

    private void showQualifyingProducts(Coupon coupon, boolean expanded, List<CartProduct> qualifiyingProducts, CouponAnalytics couponAnalytics) {
        int recyclerViewVisibility = expanded ? View.VISIBLE : View.GONE;
        // An empty list shows the "no products" text and hides both the list and the view-all
        // link.
        int noProductTxtVisibility = qualifiyingProducts.isEmpty() ? View.VISIBLE : View.GONE;
        int productRecyclerVisibility = qualifiyingProducts.isEmpty() ? View.GONE : View.VISIBLE;
        // The toggle label follows the expanded flag: "hide" when expanded, "view" otherwise.
        int hideQualifyingField = expanded ? R.string.coupon_hide_qualifying_products : R.string.coupon_view_qualifying_products;
        qualifyingProductsContainer.setVisibility(recyclerViewVisibility);
        noQualifyingProducts.setVisibility(noProductTxtVisibility);
        qualifyingProductRecycler.setVisibility(productRecyclerVisibility);
        viewAllQualifyingProductsButton.setVisibility(productRecyclerVisibility);
        viewQualifyingProductsButton.setVisibility(View.VISIBLE);
        viewQualifyingProductsButton.setEnabled(true);
        viewQualifyingProductsButton.setText(hideQualifyingField);
        ((QualifyingProductAdapter)qualifyingProductRecycler.getAdapter()).setAnalytics(couponAnalytics);
        ((QualifyingProductAdapter)qualifyingProductRecycler.getAdapter()).setItems(qualifiyingProducts);
        ((QualifyingProductAdapter)qualifyingProductRecycler.getAdapter()).setCoupon(coupon);
    }

    private void showQualifyingProductsButton() {
        viewQualifyingProductsButton.setVisibility(View.VISIBLE);
        qualifyingProductsContainer.setVisibility(View.GONE);
        viewQualifyingProductsButton.setText(R.string.coupon_view_qualifying_products);
    }

    private void hideQualifyingProductsButton() {
        viewQualifyingProductsButton.setVisibility(View.GONE);
        qualifyingProductsContainer.setVisibility(View.GONE);
    }

    /**
     * Clickability of the CTA button
     *
     * @param isEnabled True for enabled clickable false for disabled
     */
    private void setActionButtonState(boolean isEnabled) {
        couponActionButton.setClickable(isEnabled);
    }

    private void setPromoText(Coupon coupon, HashMap<Coupon, List<Program>> programsByCoupon) {
        // ensure not null
        if (!programsByCoupon.containsKey(coupon)) {
            programsByCoupon.put(coupon, getPrograms(coupon));
        }

        //if there are programs, display them
        List<Program> programs = programsByCoupon.get(coupon);
        // Only the first program is shown. When it shows, the coupon text gets one line fewer, 3
        // instead of 4, to make room.
        if (!programs.isEmpty()) {
            couponSpecialOfferText.setVisibility(View.VISIBLE);
            int color = GeneralUtil.convertStringToColor(
                    couponSpecialOfferText.getContext(),
                    programs.get(0).color,
                    R.color.kdsDeprecatedPromo);
            couponSpecialOfferText.setText(programs.get(0).getDisplayName());
            couponSpecialOfferText.setTextColor(color);
            couponInfoText.setMaxLines(3);
        } else {
            couponSpecialOfferText.setVisibility(View.GONE);
            couponInfoText.setMaxLines(4);
        }
    }

    private List<Program> getPrograms(Coupon coupon) {
        ProgramFetcher fetcher = new ProgramFetcher();
        // Programs from the content resolver are used only when the coupon carries none, null or
        // empty. This query runs on the binding thread.
        if (coupon.getPrograms() == null || coupon.getPrograms().isEmpty()) {
            return fetcher.fetchNonExpiredProgramsForCouponId(
                    couponSpecialOfferText.getContext().getContentResolver(), coupon.getId());
        }
        return coupon.getPrograms();
    }


    /**
     * Determines whether to set date and time it will expire or not.
     * Technically we dont always need to reset the text but we do in case
     * a view gets recycled and that time the coupon is updated to be added to
     * card.
     *
     * @param coupon
     */
    private void setExpiryDateView(Coupon coupon) {
        Date expirationDate = coupon.getCouponExpirationDate();
        String expDate = GeneralUtil.buildExpirationDateLabel(expirationDate);
        expiryDate.setText(expDate);
        setDaysLeftText(daysLeft, expirationDate);
    }

    /**
     * Determines whether coupon expires within 5 days.
     * If yes, sets the daysLeft TextView visible, sets the text accordingly (pluralizes)
     * and changes color to red.
     * If coupon does not expire within 5 days, sets the daysLeft TextView to GONE.
     *
     * @param daysLeft Textview showing days left until coupon expires
     * @param expirationDate expiration date of the coupon
     */
    public static void setDaysLeftText(TextView daysLeft, Date expirationDate) {
        // The cutoff is now plus 5 days. For example, a coupon expiring in 3 days falls before it
        // and shows the counter; one expiring in 6 days hides it.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 5);
        if (expirationDate != null && expirationDate.before(calendar.getTime())) {
            // Moves the calendar back to the current moment so the day difference below is
            // measured from now.
            calendar.add(Calendar.DATE, -5);
            // Counting to the end of the expiry day means a coupon expiring later today gives
            // under 24 hours, which is 0 whole days, so it shows "expires today".
            Date couponExpirationDate = DateTimeUtil.adjustToEndOfDay(expirationDate);
            daysLeft.setVisibility(View.VISIBLE);
            daysLeft.setTextColor(ContextCompat.getColor(daysLeft.getContext(), R.color.material_red_500));
            long diffInMillis = couponExpirationDate.getTime() - calendar.getTimeInMillis();
            // TimeUnit.convert truncates, so 1 day and 23 hours left shows as 1. A past expiry
            // gives a negative value, which also falls to "expires today".
            long diffInDays = TimeUnit.DAYS.convert(diffInMillis, TimeUnit.MILLISECONDS);
            if (diffInDays >= 1) {
                daysLeft.setText(String.format(
                        daysLeft.getContext().getResources().getQuantityString(R.plurals.coupon_days_left, (int) diffInDays),
                        diffInDays));
            } else {
                daysLeft.setText(String.format(daysLeft.getContext().getString(R.string.coupon_days_left_expires_today)));
            }
        } else {
            daysLeft.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the Action on the coupon
     *
     * @param coupon
     * @param position
     */
    private void setCouponAction(Coupon coupon, final int position, boolean showMyCouponsOnly, boolean shouldOverrideActionButton) {
        // Three states drive the button: signed out shows login, signed in without a shopper card
        // shows register, and only signed in with a card shows coupon actions.
        TaltelinUserManagerComponent userManagerComponent = taltelinContext.getComponent(TaltelinUserManagerComponent.class);
        if (userManagerComponent.isAuthenticated()) {
            if (!CustomerProfileUtil.isAuthenticatedWithShopperCard(taltelinContext)) {
                setActionNoCard();
            } else {
                setActionAuthenticated(coupon, showMyCouponsOnly, shouldOverrideActionButton);
            }
        } else {
            setActionNotAuthenticated();
        }
    }

    /**
     * Sets the interal actions of the Coupon Cell button for Authenticated Users
     *
     * @param coupon
     */
    private void setActionAuthenticated(Coupon coupon, boolean myCouponsOnly, boolean shouldOverrideActionButton) {
        // The My Coupons list uses its own action layout, which always offers load or remove and
        // never shows a spinner.
        if (myCouponsOnly) {
            setMyCouponsOnlyAction(coupon);
        } else {
            setActionAuthenticated(coupon, shouldOverrideActionButton);
        }
    }

    /**
     * Action Authenticated
     *
     * @param coupon Coupon displayed on the cell
     */
    private void setActionAuthenticated(Coupon coupon, boolean shouldOverrideActionButton) {
        // With the override set, a processing coupon shows no spinner, and the button state from
        // the previous bind is left as is.
        if (coupon.isProcessing()) {
            // Loading
            if(!shouldOverrideActionButton) {
                showProcessing();
            } else {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            // Not Loading
            progressBar.setVisibility(View.GONE);
            final boolean addedToCard = coupon.isAddedToCard();
            // A coupon on the card that cannot be removed gets the special badge instead of a
            // button, in both lists.
            if (addedToCard && !coupon.isCanBeRemoved()) {
                showSpecialCouponAction();
            } else {
                @StringRes int text = addedToCard ? R.string.coupon_on_card : R.string.coupon_load_to_card;
                // The text and color are only applied in the not-added branch, so the added values
                // chosen here go unused.
                @ColorRes int color = addedToCard ? R.color.material_grey_black_1000 : R.color.material_grey_white_1000;

                if (addedToCard) {
                    couponActionButton.setVisibility(View.GONE);
                    couponActionImage.setVisibility(View.VISIBLE);
                    couponPending.setVisibility(View.GONE);
                    couponActionImage.setImageResource(R.drawable.ic_loaded_coupon);
                    couponActionButton.setEnabled(false);
                } else if (shouldOverrideActionButton) {
                    couponActionImage.setImageResource(R.drawable.ic_coupon_pending);
                    couponActionImage.setVisibility(View.VISIBLE);
                    couponPending.setVisibility(View.VISIBLE);
                    couponActionButton.setVisibility(View.GONE);
                } else {
                    couponActionImage.setVisibility(View.GONE);
                    couponPending.setVisibility(View.GONE);
                    couponActionButton.setVisibility(View.VISIBLE);
                    couponActionButton.setEnabled(true);
                    couponActionButton.setBackgroundResource(R.drawable.kds_button_favorable_ripple);
                    couponActionButton.setTextColor(itemView.getResources().getColor(color));
                    couponActionButton.setText(itemView.getContext().getString(text));
                    couponActionButton.setContentDescription(itemView.getContext().getString(R.string.coupon_details_load_button_content_description));
                }
            }

        }
    }

    private void showSpecialCouponAction() {
        couponActionButton.setVisibility(View.GONE);
        couponPending.setVisibility(View.GONE);
        couponActionButton.setEnabled(false);
        couponActionImage.setVisibility(View.VISIBLE);
        couponActionImage.setImageResource(R.drawable.ic_loaded_special_coupon);
        couponActionImage.setContentDescription(itemView.getContext().getString(R.string.coupon_details_special_coupon_content_description));
    }

    private void showProcessing() {
        progressBar.setVisibility(View.VISIBLE);
        viewQualifyingProductsButton.setVisibility(View.GONE);
        // The My Coupons list keeps its button visible while processing; only the main list hides
        // it.
        if (!showMyCouponsOnly) {
            //in my coupons we always want to show "load to card" but overridden action button hides it
            couponActionButton.setVisibility(View.GONE);
            couponActionButton.setEnabled(false);

        }
    }

    private void setMyCouponsOnlyAction(final Coupon coupon) {
        progressBar.setVisibility(View.GONE);
        final boolean addedToCard = coupon.isAddedToCard();
        if (addedToCard && !coupon.isCanBeRemoved()) {
            showSpecialCouponAction();
        } else {
            @StringRes int text = addedToCard ? R.string.coupon_remove_from_card : R.string.coupon_load_to_card;
            // The loaded icon is always set but shows only when the coupon is on the card. The
            // button becomes a red-style remove or a load.
            couponActionImage.setVisibility(addedToCard ? View.VISIBLE : View.GONE);
            couponActionImage.setImageResource(R.drawable.ic_loaded_coupon);
            couponPending.setVisibility(View.GONE);
            couponActionButton.setVisibility(View.VISIBLE);
            couponActionButton.setEnabled(true);
            couponActionButton.setBackgroundResource(addedToCard? R.drawable.kds_button_destructive_ripple :R.drawable.kds_button_favorable_ripple);
            couponActionButton.setTextColor(itemView.getResources().getColor(R.color.material_grey_white_1000));
            couponActionButton.setText(itemView.getContext().getString(text));
            couponActionButton.setContentDescription(addedToCard?itemView.getContext().getString(R.string.coupon_details_remove_button_content_description):itemView.getContext().getString(R.string.coupon_details_load_button_content_description));

        }
    }

    /**
     * Action Not Authenticated
     */
    private void setActionNotAuthenticated() {
        progressBar.setVisibility(View.GONE);

        // The pending badge is not reset here, so a recycled cell may still show it.
        couponActionButton.setVisibility(View.VISIBLE);
        couponActionImage.setVisibility(View.GONE);
        couponActionButton.setBackgroundResource(R.drawable.kds_button_primary_ripple);
        couponActionButton.setText(itemView.getContext().getString(R.string.coupon_details_login));
        couponActionButton.setTextColor(couponActionButton.getContext().getResources()
                .getColor(R.color.material_grey_white_1000));
    }

    /**
     * Action No Card
     */
    private void setActionNoCard() {
        progressBar.setVisibility(View.GONE);

        couponActionButton.setVisibility(View.VISIBLE);
        couponActionImage.setVisibility(View.GONE);
        couponActionButton.setBackgroundResource(R.drawable.kds_button_primary_ripple);
         couponActionButton.setText(itemView.getContext().getString(R.string.registration_register_your_shoppers_card_button_text));
        couponActionButton.setTextColor(couponActionButton.getContext().getResources()
                .getColor(R.color.material_grey_white_1000));
    }


    private void setCouponImage(final Coupon coupon) {
        // The same placeholder is used while loading and on failure, so a missing image URL still
        // leaves an image in place.
        Picasso.get()
                .load(coupon.getImageLocation())
                .placeholder(R.drawable.coupon_no_image)
                .error(R.drawable.coupon_no_image)
                .into(couponImage);
    }

    /**
     * Shows the coupon title followed by the coupon description, the description in a subdued style
     *
     * @param coupon
     */
    private void setCouponText(Coupon coupon) {
        SpannableString txt = new SpannableString(coupon.getTitle() + " " + coupon.getDescription());
        TextAppearanceSpan titleStyle = new TextAppearanceSpan(couponInfoText.getContext(),
                R.style.Buckyball_TextAppearance_Title_Small_Subdued);
        // The subdued style starts after the title and its separating space, so only the
        // description is styled. For a 5-character title the span starts at index 6.
        txt.setSpan(titleStyle, coupon.getTitle().length() + 1, txt.length(), 0);
        couponInfoText.setText(txt);
    }

    /**
     * Each callback gets the adapter position read at tap time; it can be RecyclerView.NO_POSITION
     * if the row is being removed.
     */
    public interface CouponActionListener {
        void onCouponPressed(int position, View v);
        void onCouponActionPressed(int position, View v);
        void onViewQualifyingProductsPressed(int position, View v);
        void onViewAllQualifyingProductsPressed(int position, View v);
        void onHideQualifyingProductsPressed(int position, View v);
    }

}
