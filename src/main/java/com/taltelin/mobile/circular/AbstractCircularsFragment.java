package com.taltelin.mobile.circular;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.fragments.common.AbstractFragmentActivity;
import com.taltelin.fragments.common.AbstractListFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.preferredstore.UserStoreManager;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.util.log.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base fragment listing the weekly ad circulars for the current store.
 *
 */
public abstract class AbstractCircularsFragment
        extends AbstractListFragment {
	/**
	 * log tag.
	 */
    private static final String LOG_TAG = AbstractCircularsFragment.class.getSimpleName();
    /**
     * refresh handler.
     */
	private static final CircularItemsRefreshHandler itemsRefreshHandler = new CircularItemsRefreshHandler();

    /**
     * Implementing object of the interface and so accepting callbacks from this fragment.
     */
    private CircularsListener listener = null;

    /**
     * header.
     */
    private CircularCommonHeader header;

    /**
     * store.
     */
    protected TaltelinStore store;

    /**
     * image loader.
     */
    private ImageLoader universalImageLoader;

    /**
     * image options.
     */
    private DisplayImageOptions imageLoaderDisplayOptions;

    /**
     * receiver.
     */
    private final BroadcastReceiver receiver = new CircularReceiver();

    /**
     * @return image loader
     */
    public ImageLoader getImageLoader() {
        return universalImageLoader;
    }

    /**
     * @return the image loader display options
     */
    public DisplayImageOptions getImageLoaderDisplayOptions() {
        return imageLoaderDisplayOptions;
    }

    /**
     * The store is loaded only when none is set yet, so a value assigned earlier, for example by a
     * subclass, is kept.
     */
    @Override
    public void onCreate(Bundle savedInsanceState) {
        super.onCreate(savedInsanceState);

        if (store == null) {
            store = UserStoreManager.getStoreForCurrentBanner();
        }

        setHasOptionsMenu(true);
        //imageLoader setup
        final int defaultResource = R.drawable.ic_nophoto_weekly;

        // One placeholder drawable covers loading, an empty URI and a failed load. Each image
        // waits 500 ms before loading and is cached both in memory and on disc.
        imageLoaderDisplayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .showStubImage(defaultResource)
                .showImageForEmptyUri(defaultResource)
                .showImageOnFail(defaultResource)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .delayBeforeLoading(500)
                .build();


        universalImageLoader = ImageLoader.getInstance();
        Log.v(LOG_TAG, "Universal Image Loader ENABLED");

    }

    @Override
    public final void updateActionBar() {
        // This assumes the host activity is an AbstractFragmentActivity; any other activity throws
        // ClassCastException here.
        final AbstractFragmentActivity activity = (AbstractFragmentActivity) getActivity();
        activity.updateActionBar(R.string.circulars_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.circulars_fragment, container, false);
        // The header receives the listener current at view creation. Setting a listener after this
        // point does not reach an existing header.
        header = new CircularCommonHeader(v, store, listener);
        return v;
    }

    public void setCircularsListener(CircularsListener listener) {
        this.listener = listener;
    }

    /**
     * When circular is selected, notify the ui and ui handles event.
     * @param circularId chosen circular to view, if a valid selection by user from the list
     */
    protected final void circularSelected(String circularId) {

        if (listener != null) {
            listener.onCircularSelected(circularId);
        }

    }

    public CircularsListener getCircularsListener() {
        return listener;
    }

    /**
     * The unregister call here pairs with the register call in onResume. Both must stay in
     * matching lifecycle callbacks, or Android throws on unregistering a receiver that is not
     * registered.
     */
    @Override
    public void onPause() {
        super.onPause();

        //unregister the receiver registered in onResume
        getActivity().unregisterReceiver(receiver);

        // The handler is a static final field that is always created, so this check never fails.
        // It is shared by every instance of this fragment.
        if (itemsRefreshHandler != null) {
           itemsRefreshHandler.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        //listen for circular service notifications while visible
        final IntentFilter filter = new IntentFilter("com.taltelin.mobile.CircularService.NOTIFICATION");
        // Notifications are received only between onResume and onPause, so broadcasts sent while
        // the fragment is paused are missed.
        getActivity().registerReceiver(receiver, filter);

        // This relies on onCreateView having already created the header.
        header.update(store);
         //register upon going to layout screen
        if (itemsRefreshHandler != null) {
            // Because the handler is shared, resuming any circulars fragment points it at that
            // fragment and replaces the previous one.
            itemsRefreshHandler.resume(this);
        }

    }

    /**
     * to be called when item component refresh actually starts executing
     *  as opposed to queued to starting. If no service calls made or deactivated, true as
     *  soon as button issued, similar if no featured items for a circular.
     * @param circularId the circular being refreshed.
     */
    public abstract void onFeaturedItemsRefreshStart(String circularId);

    /**
     * to be called when item component refresh actually finishes executing,
     *  as opposed to queued to starting. If no service calls made or deactivated, right as
     *  button call finishes, similar if no featured items for a circular.
     * @param circularId the circular being refreshed.
     */
    public abstract void onFeaturedItemsRefreshComplete(String circularId);

    /**
     * Indicates whether the Weekly Ad supports the notion of "featured items."
     * @return true if featured items supported, false otherwise.
     */
    public abstract boolean isFeaturedItemSupported();

    /**
     * @return item refresh handler
     */
    protected static CircularItemsRefreshHandler getItemsrefreshhandler() {
        return itemsRefreshHandler;
    }

    /**
     * Receives circular service notification broadcasts.
     */
    private final class CircularReceiver
            extends BroadcastReceiver {

    	/**
    	 * when receive.
    	 * @param context context
    	 * @param intent intent
    	 */
        @Override
        public void onReceive(Context context, Intent intent) {
        	// A missing EVENT extra becomes -1 and falls into the warning branch below.
        	final int event = intent
                        .getIntExtra("EVENT", -1);

            switch (event) {
                // Event 1 shows the no-circulars message in the fragment's own view.
                case 1:
                    final TextView tv = (TextView) getView().findViewById(R.id.no_weekly_add_message);
                    tv.setText(R.string.weekly_ad_no_circulars);
                    break;
                default:
                    Log.w(LOG_TAG, "Unexpected broadcast event received: " + event);
                    break;
            }
        }

    }

    /**
     * The Class CircularItemsRefreshHandler.
     */
    private static final class CircularItemsRefreshHandler extends ServiceHandler {

        /**
         * fragment.
         */
    	private AbstractCircularsFragment fragment;

        /**
         * instantiates a new circular items refresh handler.
         */
    	private CircularItemsRefreshHandler() {
        }

        /**
         * stops any UI operations.
         */
        public final void pause() {
            // Delivery is switched off before the fragment reference is cleared.
            // onAfterHandleMessage dereferences fragment, so any message arriving after this point
            // would fail.
            setReceiverReady(false, null);
            fragment = null; //allow gc
        }

        /**
         * resumes operations.
         * @param fragmentTemp fragment
         */
        public final void resume(final AbstractCircularsFragment fragmentTemp) {
        	// The fragment is stored before the receiver is marked ready, so a message handled
        	// right after becoming ready finds it set.
        	fragment = fragmentTemp;
            setReceiverReady(true, fragmentTemp.getActivity());
        }

        /*
         *  (non-Javadoc)
         * @see com.taltelin.mobile.service.ServiceHandler#onSuccess(android.os.Bundle)
         */
        @Override
        public final void onSuccess(final Bundle data) {
            //empty implementation
        }

        /*
         *  (non-Javadoc)
         * @see com.taltelin.mobile.service.ServiceHandler#onAfterHandleMessage(android.os.Bundle)
         */
        @Override
        public final void onAfterHandleMessage(final Bundle data) {
            // CIRCULAR_ID is passed on unchanged and is null when the bundle lacks it.
            final String circularId = data.getString("CIRCULAR_ID");
            fragment.onFeaturedItemsRefreshComplete(circularId);
        }

    }

}
