package com.taltelin.mobile.weeklyads.ui.view.component;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.time.DateTimeUtil;
import com.taltelin.mobile.weeklyads.entity.WeeklyAd;
import com.taltelin.mobile.weeklyads.sql.WeeklyAdCursorReader;
import com.squareup.picasso.Picasso;

/**
 * A {@link androidx.viewpager.widget.PagerAdapter} which loads a cursor with the set of {@link
 * WeeklyAd} items.
 *
 */
@SuppressWarnings("PMD.TooManyMethods")
public class WeeklyAdCarouselAdapter extends PagerAdapter {

    protected Cursor cursor;
    
    protected WeeklyAdCarouselItemClickLister listener;

	protected TaltelinContext taltelinContext;

	/**
	 * @param taltelinContext context container
	 * @param listener the handler for click events on the weekly ads carousel.
	 */
    public WeeklyAdCarouselAdapter(TaltelinContext taltelinContext, WeeklyAdCarouselItemClickLister listener) {
        this.listener = listener;
        this.taltelinContext = taltelinContext;
    }

	@Override
    @SuppressWarnings("squid:S1172")
	public Object instantiateItem(ViewGroup container, int position) {
        // Maps a pager position back to a cursor row, so a position past the end wraps around;
        // with 7 rows, position 9 reads row 2. An empty cursor makes this a division by zero, so
        // items must only be requested while getCount() is above zero.
        position = position % cursor.getCount();

		Context context = container.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
		ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(R.layout.weekly_ad_carousel_image, container,
            false);

		// The tag holds the wrapped row index, not the pager position, so every page that shows
		// the same row carries the same tag.
		viewGroup.setTag(position);
		WeeklyAd item = getItemAtPosition(position);

		// A row that cannot be reached leaves the page inflated but unpopulated, and it is still
		// added to the container.
		if (item != null) {
            View newIndicatorView = viewGroup.findViewById(R.id.weekly_ad_new_indicator);
            // The indicator shows only for ads whose start date is after the current date, meaning
            // ads that have not begun yet.
            newIndicatorView.setVisibility(item.getStartDate().after(DateTimeUtil.getCurrentDate()) ? View.VISIBLE : View.GONE);
            ImageView view = viewGroup.findViewById(R.id.weekly_ad_ginormous_image);
            // A separate local is kept for the click lambda so the listener captures the ad read
            // for this page.
            WeeklyAd weeklyAdItem = item;
            loadWeeklyAdImage(context, item, view);
            view.setOnClickListener(v -> listener.onCarouselItemClicked(weeklyAdItem));
            viewGroup.setContentDescription(item.getTitle() + ". " + DateTimeUtil.formatDateRange(item.getStartDate(), item.getEndDate()));
        }

		container.addView(viewGroup);

		return viewGroup;
	}

    /**
     * Loads Weekly Ad image into view
     * @param context - current activity's context
     * @param item - current weekly ad item
     * @param view - {@link ImageView} to load the weekly add image into
     */
    private void loadWeeklyAdImage(Context context, WeeklyAd item , ImageView view) {
        // decode with RGB_565 instead of the default ARGB_8888 (no alpha channel, less memory)
        Picasso.get().load(item.getImageUrl())
            .config(Bitmap.Config.RGB_565)
            .placeholder(R.drawable.ic_loading_image)
            .error(R.drawable.ic_no_image)
            .into(view);
    }

    /**
     * Returns the item a position in the carousel, not the internal cursor position which might have
     * been through the magic of infinite looping.
     * 
     * @param position index into the data
     * @return the relevant {@link WeeklyAd} result.
     */
    public WeeklyAd getItemAtPosition(int position) {
        // This moves the shared cursor, so any later read of the cursor sees the last row
        // requested here.
        if (cursor.moveToPosition(position)) {
            return new WeeklyAdCursorReader().readFromCursor(cursor);
        } else {
            return null;
        }
    }

	@Override
    @SuppressWarnings("squid:S1172")
    public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// With no cursor swapped in yet, the pager reports no pages, which also keeps
		// instantiateItem from running against a null cursor.
		if (cursor == null) {
			return 0;
		}

		return cursor.getCount();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so identity comparison
		// is enough.
		return view == object;
	}

	/**
	 * Swaps in a new cursor without closing the old one.
	 * 
	 * @param cursor The input cursor
	 * @return the previous cursor, which the caller is responsible for closing
	 */
	public Cursor swapCursor(Cursor cursor) {
		// The previous cursor is returned rather than closed, so ownership passes back to the
		// caller.
		@SuppressWarnings("PMD.PrematureDeclaration")
		Cursor oldCursor = this.cursor;
        this.cursor = cursor;
		return oldCursor;
	}
    
    /** Fired when an item in the carousel is clicked. */
    public interface WeeklyAdCarouselItemClickLister {

        /** Fired when any item in the carousel is clicked. */
        public void onCarouselItemClicked(WeeklyAd ad);

    }
}
