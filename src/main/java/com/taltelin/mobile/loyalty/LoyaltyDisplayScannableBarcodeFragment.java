package com.taltelin.mobile.loyalty;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.google.zxing.client.android.encode.QRCodeEncoder;
import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.R;
import com.taltelin.mobile.components.SVGImageView;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.banner.BannerizeHelper;
import com.taltelin.mobile.util.banner.Banners;
import com.taltelin.mobile.util.log.Log;

/**
 * This class shows the details of the user's Loyalty Card
 */
public class LoyaltyDisplayScannableBarcodeFragment extends
        AbstractFragment {

    private static final String LOG_TAG = "LoyaltyDisplayScannableBarcodeFragment";
    private static final String EXTRA_USE_VCARD = "EXTRA_USEVCARD";
    private static final String EXTRA_BARCODE_CONTENT = "EXTRA_BARCODE_CONTENT";

    private boolean useVcard;
    private String barcodeContent;
    private ImageView barcodeImage;
    private TextView barCodeTextView;
    private SVGImageView bannerImage;
    private Banners bannerForLoyaltyCard;

    private TextView unsuccessfulTextView;

    /**
     * @return Fragment initialized with info
     */
    public static LoyaltyDisplayScannableBarcodeFragment buildLoyaltyDisplayFragment(boolean useVcard,
            String barcodeContent) {
        LoyaltyDisplayScannableBarcodeFragment fragmentToDisplay =
                new LoyaltyDisplayScannableBarcodeFragment();
        Bundle barcodeFragmentBundle = new Bundle();
        barcodeFragmentBundle.putBoolean(EXTRA_USE_VCARD, useVcard);
        barcodeFragmentBundle.putString(EXTRA_BARCODE_CONTENT, barcodeContent);
        fragmentToDisplay.setArguments(barcodeFragmentBundle);
        return fragmentToDisplay;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.loyalty_display_scannable_barcode, container, false);

        bannerImage = (SVGImageView) v.findViewById(R.id.loyalty_barcode_banner_image);
        barcodeImage = (ImageView) v.findViewById(R.id.loyalty_barcode_image);
        barCodeTextView = (TextView) v.findViewById(R.id.barcode_displayable_value);
        unsuccessfulTextView =
                (TextView) v.findViewById(R.id.barcode_unsuccesful_scan_2_text_id);
        
        // Set the banner image
        bannerImage.setSVGResource(bannerForLoyaltyCard.logoResourceId);
        barCodeTextView.setText(barcodeContent);
        Spanned spanned = Html.fromHtml(getString(R.string.scan_unsuccessful_2_text));
        unsuccessfulTextView.setText(spanned);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are always set by buildLoyaltyDisplayFragment; creating this fragment another
        // way leaves getArguments() null and this line throws.
        useVcard = getArguments().getBoolean(EXTRA_USE_VCARD);
        barcodeContent = getArguments().getString(EXTRA_BARCODE_CONTENT);
        
        // Choose the banner for the user's loyalty card
        bannerForLoyaltyCard = Banners.getBannerForLoyaltyCard();
        Log.v(LOG_TAG, "onCreate using banner information for banner key <"
                + bannerForLoyaltyCard.bannerKey() + ">");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set the Barcode based on the Display size, this listener will trigger after the layout 
        // phase of the view and thus when we can calculate width and height from the measurer
        barcodeImage.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressLint("NewApi")
                    // We load views optimally for the user's device's API version
                    @Override
                    public final void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists only from API 16; older releases
                        // need the deprecated spelling of the same call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            barcodeImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            barcodeImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                        // Get current width of our image view
                        int widthOfActiualImageInPixels = barcodeImage.getMeasuredWidth();
                        // Use the smaller of the maximum width and the measured width
                        int widthToUse = Math.min(500 - 50, widthOfActiualImageInPixels);
                        try {
                            QRCodeEncoder encoder =
                                    new QRCodeEncoder(getActivity(), getActivity().getIntent(),
                                            widthToUse, useVcard);
                            Bitmap barCode = encoder.encodeAsBitmap();
                            barcodeImage.setImageBitmap(barCode);
                        }
                        catch (WriterException e) {
                            // On failure the image view stays empty and nothing is shown to the
                            // user.
                            Log.v(LOG_TAG, "onGlobalLayout.WriterException:"+e.getMessage());
                        }
                    }
                });
    }

    @Override
    public String getAnalyticsPageName() {
        return "My Plus Card Home";
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "My Plus Card";
    }

    @Override
    public final void updateActionBar() {
        AbstractFragmentActivity activity = (AbstractFragmentActivity) getActivity();
        // We want to display the top bar using the banner specific naming
        String actionBarTitle =
                StringUtil.formatFirstLetterUpperCase(BannerizeHelper.bannerizeLoyaltyCardProgramName(activity,
                        R.string.side_menu_banner_card, bannerForLoyaltyCard));
        activity.updateActionBar(actionBarTitle);
    }
}
