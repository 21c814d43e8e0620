package com.taltelin.mobile.loyalty;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.BannerHelper;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.barcode.encode.BarcodeEncoder;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.customer.profile.model.AlternateIds;
import com.taltelin.mobile.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Displays the barcode of a loyalty card.
 */
public class LoyaltyCardFragment extends AbstractFragment {

    /**
     * Argument keys. The alternate id key's string differs from its constant name, so keep the
     * string if data saved under it must still be read.
     */
    private static final String EXTRA_BARCODE_CONTENT = "EXTRA_BARCODE_CONTENT";
    private static final String EXTRA_ALT_IDS = "EXTRA_ALT_ID";

    private Unbinder unbinder;

    @BindView(R.id.scan_banner_image)
    ImageView bannerImage;
    @BindView(R.id.scan_barcode_image)
    ImageView barcodeImage;
    @BindView(R.id.card_container)
    View cardContainer;
    @BindView(R.id.alt_id_container)
    View altIdContainer;
    @BindView(R.id.scan_cardnumber_text)
    TextView cardNumber;
    @BindView(R.id.loyalty_alt_id)
    TextView altId;
    @BindView(R.id.loyalty_alt_id_label)
    TextView altIdLabel;
    @BindView(R.id.loyalty_other_banners)
    ImageView otherBannersImage;
    @BindView(R.id.loyalty_other_banners_text)
    View otherBannersText;

    private String barcodeContent;
    private List<AlternateIds> altIds;
    private Banners bannerForLoyaltyCard;

    @NonNull
    public static LoyaltyCardFragment build(final String shopperCardId, final ArrayList<AlternateIds> altIds) {
        final LoyaltyCardFragment fragment = new LoyaltyCardFragment();
        final Bundle args = new Bundle();
        args.putString(EXTRA_BARCODE_CONTENT, shopperCardId);
        args.putParcelableArrayList(EXTRA_ALT_IDS, altIds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments were set through build(); getArguments() is used without a null check.
        barcodeContent = getArguments().getString(EXTRA_BARCODE_CONTENT);
        altIds = getArguments().getParcelableArrayList(EXTRA_ALT_IDS);
        // A missing list becomes an empty one, so configureFragmentView can call isEmpty without a
        // null check.
        if (altIds == null) {
            altIds = Collections.emptyList();
        }
        bannerForLoyaltyCard = Banners.fromKey(BannerHelper.getBannerForLoyaltyCard(
                getTaltelinContext(),
                Banners.TALTELIN).getBannerKey());
    }

    @Override
    public View onCreateView(
            @NonNull final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.loyalty_display_scannable_barcode, container, false);

        unbinder = ButterKnife.bind(this, view);

        configureFragmentView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The measured width is not known until layout, so encoding waits for the first global
        // layout. Removing the listener right away means it runs once per resume. The listener is
        // added again on every resume.
        barcodeImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                barcodeImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                final int screenWidth = barcodeImage.getMeasuredWidth();
                // The encoded width is the configured barcode width, capped by the view's width.
                // For example, a 900px dimension in a 720px view gives 720.
                final int barcodeWidth =
                        Math.min(Math.round(getResources().getDimension(R.dimen.barcode_width)), screenWidth);
                // The encoder is given the activity intent, not the fragment arguments, so what it
                // encodes depends on the extras set by LoyaltyCardActivity.buildIntent.
                final BarcodeEncoder barcodeEncoder = new BarcodeEncoder(
                        getActivity(),
                        getActivity().getIntent(),
                        barcodeWidth);

                final Bitmap barcode = barcodeEncoder.encodeAsBitmap();
                barcodeImage.setImageBitmap(barcode);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView. Unbinding a second time throws.
        unbinder.unbind();
    }

    private void configureFragmentView() {
        // TODO do we need null checking for resource IDs or do we just assume the banner is always valid?
        bannerImage.setImageResource(bannerForLoyaltyCard.getLogoResourceId());
        cardNumber.setText(barcodeContent);
        cardNumber.setContentDescription(String.format("%s: %s", getString(R.string.scan_cardnumber_text),
                barcodeContent));

        // Each id goes on its own line, each followed by a newline. The spoken description numbers
        // the ids from 1.
        if (altIds.isEmpty() == false) {
            altIdLabel.setVisibility(View.VISIBLE);
            altId.setVisibility(View.VISIBLE);
            String altIdString = "";
            String altIdDescription = "";
            int i = 0;
            for (AlternateIds altId : altIds) {
                ++i;
                altIdString += altId.getAlternateId() + "\n";
                altIdDescription += String.format("Alternate ID %s, %s. ", i, altId.getAlternateId());
            }
            // The count i selects the singular or plural label.
            altIdLabel.setText(getResources().getQuantityString(R.plurals.loyalty_card_alt_ids_label, i));
            altId.setText(altIdString);
            altId.setContentDescription(altIdDescription);
        } else {
            // With no alternate ids, the whole container is hidden rather than just the label and
            // text.
            altIdContainer.setVisibility(View.GONE);
        }

        if (ConfigurationClient.isBootstrapFeatureEnabled(
                getTaltelinContext(),
                BootstrapFeatureWrapper.BootstrapFeature.SHOW_ALSO_ACCEPTED_BANNERS)) {
            otherBannersImage.setVisibility(View.VISIBLE);
            otherBannersText.setVisibility(View.VISIBLE);

            otherBannersImage.setImageResource(R.drawable.loyaltycard_bannerbros);
        } else {
            otherBannersImage.setVisibility(View.GONE);
            otherBannersText.setVisibility(View.GONE);
        }

    }

    @Override
    public void updateActionBar() {
        // Assumes the host activity is an AbstractFragmentActivity; the cast fails otherwise.
        final AbstractFragmentActivity activity = (AbstractFragmentActivity)getActivity();
        activity.setTitle(StringUtil.formatFirstLetterUpperCase(BannerizeHelper.bannerize(
                activity,
                R.string.side_menu_banner_card,
                getTaltelinContext(),
                bannerForLoyaltyCard)));
    }

    @Override
    public String getAnalyticsPageName() {
        return "app:account:plus-card";
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "My Plus Card";
    }
}
