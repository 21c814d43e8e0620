/*
 * Stand-in for the Google Maps API v1 add-on (com.google.android.maps), which is in no Maven repository.
 * An overlay of items drawn with one marker; subclasses give the items through size and
 * createItem, then call populate. A tap on an item's marker calls onTap(index).
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

    private final Drawable defaultMarker;
    private final List<Item> items = new ArrayList<>();

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    /** Sets the marker's bounds so that its bottom centre sits on the item's point. */
    protected static Drawable boundCenterBottom(Drawable balloon) {
        int width = Math.max(0, balloon.getIntrinsicWidth());
        int height = Math.max(0, balloon.getIntrinsicHeight());
        balloon.setBounds(-width / 2, -height, width - width / 2, 0);
        return balloon;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    protected final void populate() {
        items.clear();
        int size = size();
        for (int i = 0; i < size; i++) {
            items.add(createItem(i));
        }
    }

    public final Item getItem(int position) {
        return items.get(position);
    }

    protected boolean onTap(int index) {
        return false;
    }

    @Override
    public boolean onTap(GeoPoint point, MapView mapView) {
        Point tapped = mapView.toPixels(point);
        for (int i = items.size() - 1; i >= 0; i--) {
            Point at = mapView.toPixels(items.get(i).getPoint());
            Rect bounds = new Rect(defaultMarker.getBounds());
            bounds.offset(at.x, at.y);
            if (bounds.contains(tapped.x, tapped.y)) {
                return onTap(i);
            }
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow) {
            return;
        }
        for (Item item : items) {
            Point at = mapView.toPixels(item.getPoint());
            int save = canvas.save();
            canvas.translate(at.x, at.y);
            defaultMarker.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
