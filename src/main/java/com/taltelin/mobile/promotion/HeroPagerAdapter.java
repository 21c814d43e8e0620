package com.taltelin.mobile.promotion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.promotion.domain.PromotionImage;
import com.squareup.picasso.Picasso;

import java.util.List;

/** Pager Adapter for displaying promotional images */
public class HeroPagerAdapter extends PagerAdapter {
    private List<PromotionImage> promotions;
    private HeroPagerAdapterListener listener;

    private final TaltelinContext taltelinContext;

    /** Constructor */
    public HeroPagerAdapter(
            TaltelinContext taltelinContext, List<PromotionImage> promotions, HeroPagerAdapterListener listener) {
        this.taltelinContext = taltelinContext;
        this.promotions = promotions;
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        // Pager indexes run over repeated copies of the list. Taking the modulo maps them back,
        // e.g. index 7 with 3 promotions shows promotion 1.
        final int position = i % promotions.size();
        final PromotionImage promotionImage = promotions.get(position);

        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        View view = layoutInflater.inflate(R.layout.hero_image, container, false);

        ImageView logoView = (ImageView) view.findViewById(R.id.hero_svg_logo);
        ImageView imageView = (ImageView) view.findViewById(R.id.hero_image);

        Banners banners = Banners.fromKey(taltelinContext.getBanner().getBannerKey());
        logoView.setImageResource(banners.getLogoLaunchResourceId() );

        Picasso.get()
                .load(promotionImage.getImage())
                .noPlaceholder()
                .into(imageView);

        imageView.setContentDescription(promotionImage.getCaption());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the real list position, not the pager index.
                handlePromoClick(promotionImage, position);
            }
        });

        container.addView(view);

        return view;
    }

    private void handlePromoClick(PromotionImage promotionImage, int position) {
        if (listener != null) {
            listener.onPromoClicked(promotionImage, position);
        }
    }

    @Override
    public int getCount() {
        // A single promotion gets one page with no looping. Larger lists are repeated 5 times so
        // the pager can start in the middle and scroll both ways.
        if (promotions == null) {
            return 0;
        } else if (promotions.size() == 1) {
            return 1;
        } else {
            return promotions.size() * 5;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page rebuild on notifyDataSetChanged, so a replaced promotion
        // list is always redrawn.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pager Adapter Listener */
    public interface HeroPagerAdapterListener {
        void onPromoClicked(PromotionImage promotionImage, int position);
    }
}
