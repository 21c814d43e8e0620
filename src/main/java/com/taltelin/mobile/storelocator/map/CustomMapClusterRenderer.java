package com.taltelin.mobile.storelocator.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.ColorInt;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.taltelin.mobile.R;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.StoreLocatorHelper;

/**
 * Renders store pins for the store locator map; items are assumed to be MapPin instances, so any
 * other ClusterItem type fails the casts below.
 */
public class CustomMapClusterRenderer<T extends ClusterItem> extends DefaultClusterRenderer<T> {
    private StoreLocatorHelper.StoreLocatorMapController parent;

    CustomMapClusterRenderer(GoogleMap map, ClusterManager<T> mClusterManager, StoreLocatorHelper.StoreLocatorMapController controller) {
        super(controller.getActivity(), map, mClusterManager);
        this.parent = controller;
    }

    @Override
    @ColorInt
    protected int getColor(int clusterSize) {
        // Every cluster uses the same color no matter how many stores it holds.
        return(parent.getActivity().getResources().getColor(R.color.commonBlueSelectable));
    }

    @Override
    protected void onBeforeClusterItemRendered(T item, final MarkerOptions markerOptions) {
        MapPin mapPin = (MapPin) item;
        // The pin for the store the controller reports as selected is drawn at 1.5 times size so a
        // re-render keeps the highlight.
        if (mapPin.getStore().equals(parent.getSelectedStore())) {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getStoreIcon(mapPin.getStore(), true)));
        } else {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getStoreIcon(mapPin.getStore(), false)));
        }

    }

    @Override
    protected void onClusterItemRendered(T clusterItem, Marker marker) {
        super.onClusterItemRendered(clusterItem, marker);
        MapPin mapPin = (MapPin) clusterItem;
        // The division and store number tag is what findMarker in the fragment matches on, so
        // every rendered marker must carry it.
        marker.setTag(mapPin.getStore().getDivisionAndStoreNumber());
    }

    @Override
    public Marker getMarker(T clusterItem) {
        return super.getMarker(clusterItem);

    }

    /**
     * Scales by 1.5 in each direction, truncating to int: a 40x60 icon becomes 60x90. The source
     * bitmap is recycled, so callers must not reuse it.
     */
    private Bitmap getResizedBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return bitmap;
        }
        final double  scaleWidth = bitmap.getWidth() * 1.5;
        final double scaleHeight = bitmap.getHeight() * 1.5;
        Bitmap result = Bitmap.createScaledBitmap(bitmap, (int)scaleWidth , (int) scaleHeight, true);
        bitmap.recycle();
        return result;
    }

    /**
     * Returns null when the controller has no activity, because the icon resources cannot be
     * decoded without it.
     */
    private Bitmap getStoreIcon(TaltelinStore store, boolean enlarge) {
        int storeIconId = store.storeType.smallPinResourceId;
        // The fuel tab swaps the icon for the store type's fuel pin.
        if (parent.isFuelTabSelected()) {
            storeIconId = store.storeType.fuelPinResourceId;
        }
        if (parent.getActivity() != null) {
            if(enlarge) {
                return getResizedBitmap(BitmapFactory.decodeResource(parent.getActivity().getResources(), storeIconId));
            } else {
                return BitmapFactory.decodeResource(parent.getActivity().getResources(), storeIconId);
            }
        }
        return null;
    }
}
