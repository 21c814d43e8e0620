package com.taltelin.mobile.onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.taltelin.mobile.R;
import com.taltelin.mobile.components.ScaledImageView;
import com.taltelin.mobile.onboarding.model.OnboardingImageData;
import com.taltelin.mobile.util.app.ImageUtil;

/**
 * The PagerAdapter for passive onboarding. Intended to be used with an onboarding screen containing a ViewPager.
 */
public class OnboardingPagerAdapter extends PagerAdapter {
    /**
     * The array of page content.
     */
    OnboardingImageData[] images;

    /**
     * Create a new {@link OnboardingPagerAdapter} given an array of {@link OnboardingImageData}.
     * 
     * @param images the page images; ignored if null.
     */
    public OnboardingPagerAdapter(final OnboardingImageData[] images) {
        // A null array leaves images null, and getCount then reports zero pages.
        if (images != null) {
            this.images = images;
        }
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final ViewGroup layout = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(
                R.layout.onboarding_sliding_content, container, false);

        // The position tag lets a caller find a page's view by index.
        layout.setTag(position);

        // Pages whose image comes from a URL get no bundled image but are still added to the container.
        buildImage(layout, position);
        container.addView(layout);

        return layout;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Removing a view that was never added is harmless, so URL pages need no special case.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // The page key is the view itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public int getCount() {
        return (images != null ? images.length : 0);
    }

    /**
     * Populate the page's image view with a bundled image resource.
     * 
     * @param parent The containing ViewGroup.
     * @param position The position of the current page.
     * @return View that represents the image view. Null if the image comes from a URL.
     */
    private View buildImage(final ViewGroup parent, final int position) {
        // Assumes images is non-null; reached only when getCount is positive.
        final OnboardingImageData imageData = images[position];

        final ScaledImageView imageView = (ScaledImageView)parent.findViewById(R.id.onboarding_image);
        if(!imageData.isUsingUrl()) {
            // The image is resolved by resource name at run time, so a renamed drawable does not
            // fail at build time.
            imageView.setImageResource(ImageUtil.getResourceIDFromImageName(parent.getContext(),
                    imageData.getImageResourceName()));
            return imageView;
        }

        return null;
    }
}
