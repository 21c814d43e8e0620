/*
 * Stand-in for Google Maps' GoogleMap (com.google.android.gms.maps, Play services maps), which needs
 * the Play services app. The map keeps its markers and camera in memory and draws them on a plain
 * view (no tiles: a blank ground with each marker's image at its place, in a Web Mercator
 * projection around the camera's target); camera moves take effect at once and are followed by the
 * camera listeners; a tap on a marker reaches the marker click listener (a marker it doesn't
 * consume centres the camera on it), a tap elsewhere the map click listener. Only the members the
 * app and android-maps-utils call.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps markers and the camera in memory and draws them on a plain view with no tiles; unlike the
 * library's map, its projection ignores tilt and bearing and it opens no info windows, so the info
 * window click listener is never called.
 */
public final class GoogleMap implements Marker.Owner {

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    /** The size of the world at zoom 0, in dp. */
    private static final double TILE_DP = 256;
    /** The radius of a marker without an image, in dp. */
    private static final float DEFAULT_MARKER_DP = 10;

    private final MapCanvas view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private final int[] padding = new int[4];
    private boolean myLocationEnabled;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;

    GoogleMap(Context context) {
        view = new MapCanvas(context);
    }

    /** The view the map draws on. */
    View getView() {
        return view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        view.invalidate();
        handler.post(() -> {
            if (cameraMoveListener != null) {
                cameraMoveListener.onCameraMove();
            }
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    /**
     * Unlike the library, which animates the camera over time, this jumps at once just as
     * moveCamera does.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            // onFinish is posted right after the jump, and onCancel is never called, since there
            // is no animation to interrupt.
            handler.post(callback::onFinish);
        }
    }

    /**
     * durationMs is ignored here, whereas in the library it sets how long the animation takes.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        animateCamera(update, callback);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /**
     * Only records the flag: no location layer or my-location button is drawn, unlike the library.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        view.invalidate();
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /**
     * The listener is kept but never called, as the stub draws no my-location button.
     */
    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    @Override
    public void changed(Marker marker) {
        view.invalidate();
    }

    @Override
    public void removed(Marker marker) {
        markers.remove(marker);
        view.invalidate();
    }

    /** The bounds of what the view shows (a point at the target while it has no size). */
    LatLngBounds visibleBounds() {
        return new LatLngBounds(toLatLng(padding[0], view.getHeight() - padding[3]),
                toLatLng(view.getWidth() - padding[2], padding[1]));
    }

    private double worldSize() {
        return TILE_DP * view.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
    }

    /** The point of the world map (0 to its size, west to east and north to south) of a place. */
    private static PointF world(LatLng latLng, double size) {
        double sinLatitude = Math.sin(Math.toRadians(latLng.latitude));
        double y = 0.5 - Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (4 * Math.PI);
        return new PointF((float) ((latLng.longitude + 180) / 360 * size), (float) (y * size));
    }

    private PointF centre() {
        return new PointF(padding[0] + (view.getWidth() - padding[0] - padding[2]) / 2f,
                padding[1] + (view.getHeight() - padding[1] - padding[3]) / 2f);
    }

    /** Where a place is on the view. */
    private PointF toScreen(LatLng latLng) {
        double size = worldSize();
        PointF point = world(latLng, size);
        PointF target = world(camera.target, size);
        PointF centre = centre();
        return new PointF(centre.x + point.x - target.x, centre.y + point.y - target.y);
    }

    /** The place at a point of the view. */
    private LatLng toLatLng(float x, float y) {
        double size = worldSize();
        PointF target = world(camera.target, size);
        PointF centre = centre();
        double worldX = target.x + x - centre.x;
        double worldY = target.y + y - centre.y;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / size))));
        return new LatLng(latitude, worldX / size * 360 - 180);
    }

    /** The marker drawn at a point of the view, the one drawn last first. */
    private Marker markerAt(float x, float y) {
        float radius = DEFAULT_MARKER_DP * view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            PointF anchor = toScreen(marker.getPosition());
            Bitmap image = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
            float halfWidth = image != null ? image.getWidth() / 2f : radius;
            float height = image != null ? image.getHeight() : 2 * radius;
            if (x >= anchor.x - halfWidth && x <= anchor.x + halfWidth && y >= anchor.y - height && y <= anchor.y) {
                return marker;
            }
        }
        return null;
    }

    private final class MapCanvas extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapCanvas(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(0xE8, 0xEF, 0xE0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float radius = DEFAULT_MARKER_DP * getResources().getDisplayMetrics().density;
            for (Marker marker : markers) {
                PointF anchor = toScreen(marker.getPosition());
                Bitmap image = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
                if (image != null) {
                    canvas.drawBitmap(image, anchor.x - image.getWidth() / 2f, anchor.y - image.getHeight(), paint);
                } else {
                    paint.setColor(Color.rgb(0xC6, 0x28, 0x28));
                    canvas.drawCircle(anchor.x, anchor.y - radius, radius, paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only the lift of a touch is handled, so dragging or pinching moves nothing, unlike
            // the library's map.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
                Marker marker = markerAt(event.getX(), event.getY());
                if (marker != null) {
                    // A marker the listener doesn't consume only centres the camera here; the
                    // library's default also opens its info window.
                    if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                    }
                } else if (mapClickListener != null) {
                    mapClickListener.onMapClick(toLatLng(event.getX(), event.getY()));
                }
            }
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
