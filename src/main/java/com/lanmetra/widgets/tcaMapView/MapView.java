/*
 * Hosts a provider-specific map delegate view and adds provider-neutral behavior on top of it. It
 * builds a pin drawable from the bundled pin images with a cached logo drawn over them, and
 * computes a padded lat/long box from the pins for fitBounds. It also scrolls the map to keep a
 * selected pin inside safe rectangles, sizes itself by an aspect ratio and can clip to rounded
 * corners. The delegate is chosen once in the constructor and only the GOOGLE provider creates
 * one; otherwise every forwarding method does nothing and the view reports GONE. setLocationPins
 * must run before fitBounds for the box to reflect the pins.
 */
package com.lanmetra.widgets.tcaMapView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.StateSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.lanmetra.thechurchapp.TheChurchApp;
import com.lanmetra.thechurchapp.handlers.location.Location;
import com.lanmetra.thechurchapp.s_4SX3ZD.R;
import com.lanmetra.util.cache.LocalCache;
import com.lanmetra.util.BitmapUtils;
import com.lanmetra.util.MapUtils;

import java.util.List;

public class MapView extends FrameLayout {

    protected MapDelegate delegate = null;
    /**
     * Bounds start inverted (min above max) so the first location sets each of them; calling
     * fitBounds before any pins passes these inverted values unchanged.
     */
    protected double minLatitude = 80d;
    protected double minLongitude = 180d;
    protected double maxLatitude = -80d;
    protected double maxLongitude = -180d;
    /**
     * Derived from the pin drawable in setupDelegate; all three stay 0 when no drawable could be
     * built, so keepPinVisible then tests the bare pin point.
     */
    protected int pinBottomOffset = 0;
    protected int pinWidth = 0;
    protected int pinTopOffset = 0;
    /**
     * At most one ratio is non-zero, because each setter clears the other.
     */
    protected float heightRatio = 0;
    protected float widthRatio = 0;
    /**
     * Applied in onDraw, which a ViewGroup skips until setCornerRadius turns drawing on with a
     * positive radius.
     */
    private float cornerRadius;

    public MapView(Context context, MapViewOptions options) {
        super(context);

        // instantiate the appropriate delegate object
        setupDelegate(options);
    }

    private void setupDelegate(MapViewOptions options) {
        // The options object is modified in place, so the caller's options keep the generated
        // drawable and later views reuse it.
        if(options.pinDrawable == null)
        {
            options.pinDrawable = createPinDrawable();
        }
        if(options.pinDrawable != null)
        {
            // setup pin offsets
            pinBottomOffset = (int) (options.pinDrawable.getIntrinsicHeight() * 0.5d);
            pinTopOffset = (int) (options.pinDrawable.getIntrinsicHeight() * 1.5d);
            pinWidth = options.pinDrawable.getIntrinsicWidth() * 2;
        }
        MapUtils.MapProvider mapProvider = getValidMapProvider();
        // Only GOOGLE yields a delegate; any other provider leaves delegate null.
        if (mapProvider == MapUtils.MapProvider.GOOGLE) {
            delegate = new GoogleMapDelegate(getContext(), options);
        }

        if (delegate != null) {
            // The delegate must also be a View. It takes this view's current enabled and clickable
            // state here, and the setEnabled and setClickable overrides keep both in sync
            // afterward.
            View delegateView = (View)delegate;
            delegateView.setEnabled(isEnabled());
            delegateView.setClickable(isClickable());
            addView(delegateView);
        }
    }

    private MapUtils.MapProvider getValidMapProvider() {
        return MapUtils.getMapProvider();
    }

    private void setupMapBounds(final List<Location> locations) {
        // A null list keeps the previous bounds. An empty list resets them to the inverted start
        // values, which the padding below leaves still inverted.
        if (locations == null) return;
        minLatitude = 80d;
        minLongitude = 180d;
        maxLatitude = -80d;
        maxLongitude = -180d;

        // Example: pins at (10, 20) and (12, 18) give latitude 10..12 and longitude 18..20 before
        // padding.
        for (Location location: locations) {
            minLatitude = Math.min(minLatitude, location.getLatitude());
            maxLatitude = Math.max(maxLatitude, location.getLatitude());
            minLongitude = Math.min(minLongitude, location.getLongitude());
            maxLongitude = Math.max(maxLongitude, location.getLongitude());
        }

        // Each side is widened by a fixed number of degrees, so latitude 10..12 becomes
        // 9.995..12.005 and pins on the edge of the box are not flush with the viewport.
        final double padding = 0.005d;
        minLatitude = minLatitude - padding;
        maxLatitude = maxLatitude + padding;
        minLongitude = minLongitude - padding;
        maxLongitude = maxLongitude + padding;
    }

    public Drawable createPinDrawable()
    {
        Resources resources = TheChurchApp.getInstance().getResources();
        StateListDrawable stateListDrawable = new StateListDrawable();

        final Drawable defaultPinDrawable = ContextCompat.getDrawable(TheChurchApp.getInstance(), R.drawable.icon_map_pin);
        final Drawable selectedPinDrawable = ContextCompat.getDrawable(TheChurchApp.getInstance(), R.drawable.icon_map_pin_selected);
        // The logo box is sized from the default pin only, and the same rectangle is then used on
        // the selected pin.
        final int fullSkinnyWidth = defaultPinDrawable.getIntrinsicWidth();
        final int fullSkinnyHeight = defaultPinDrawable.getIntrinsicHeight();
        final float IMAGE_BOX_WIDTH_RATIO = 0.6154f;
        final float IMAGE_BOX_HEIGHT_RATIO = 0.6154f;

        // Example: a 52 px wide pin gives a scaled logo size of 32 px.
        final int scaledLogoSize = (int) (fullSkinnyWidth * IMAGE_BOX_WIDTH_RATIO);
        Bitmap locationLogo = LocalCache.getCachedBitmap("logo_loader", scaledLogoSize);
        locationLogo = BitmapUtils.Companion.scaleBitmap(
                locationLogo,
                scaledLogoSize,
                (int) (fullSkinnyHeight * IMAGE_BOX_HEIGHT_RATIO),
                true);
        Bitmap defaultPinBitmap = BitmapUtils.Companion.drawableToBitmap(defaultPinDrawable, -1, -1, false);
        Bitmap selectedPinBitmap = BitmapUtils.Companion.drawableToBitmap(selectedPinDrawable, -1, -1, false);

        // Null is returned only when the logo and at least one pin bitmap are missing; with no
        // logo but both pins present, plain pins are used.
        if ((locationLogo == null) && ((defaultPinBitmap == null) || (selectedPinBitmap == null))) {
            return null;
        }

        if (locationLogo != null) {
            final int logoWidth = locationLogo.getWidth();
            final int logoHeight = locationLogo.getHeight();
            // Example: a 52 px square pin with a 32 px logo gives offsetX 10 and offsetY min(9,
            // 10) = 9, so the logo fills the rect (10, 9, 42, 41). The vertical offset is capped
            // by the horizontal one.
            final int logoOffsetX = (fullSkinnyWidth - logoWidth) / 2;
            final int logoOffsetY = Math.min((int) (fullSkinnyHeight * (1 - IMAGE_BOX_HEIGHT_RATIO) * 0.5d), logoOffsetX);
            final Rect subRect = new Rect(logoOffsetX,
                    logoOffsetY,
                    logoWidth + logoOffsetX,
                    logoHeight + logoOffsetY);
            // Both pins get the logo in the same rectangle and differ only in the value passed as
            // overlayBitmap's last argument.
            defaultPinBitmap = BitmapUtils.Companion.overlayBitmap(defaultPinBitmap, locationLogo, subRect, 0x90FFFFFF);
            selectedPinBitmap = BitmapUtils.Companion.overlayBitmap(selectedPinBitmap, locationLogo, subRect, 0xFFFFFFFF);

        }

        BitmapDrawable defaultPinBitmapDrawable = new BitmapDrawable(resources, defaultPinBitmap);
        BitmapDrawable selectedPinBitmapDrawable = new BitmapDrawable(resources, selectedPinBitmap);

        // StateListDrawable uses the first state that matches, so the focused entry must come
        // before the wildcard or the selected image would never show.
        stateListDrawable.addState(new int[]{ android.R.attr.state_focused }, selectedPinBitmapDrawable);
        stateListDrawable.addState(StateSet.WILD_CARD, defaultPinBitmapDrawable);

        return stateListDrawable;
    }

    public void keepPinVisible(final int position, final List<Rect> insetList) {
        // Does nothing without a delegate or an inset list, or when the delegate cannot place the
        // pin on screen.
        if ((delegate != null) && (insetList != null)) {
            final Point point = delegate.getPinPoint(position);
            if (point != null) {
                int bestOffsetX = 0;
                int bestOffsetY = 0;
                int bestMagnitude = Integer.MAX_VALUE;
                // loop through each insets and check if the selected pin
                // is contained by one of the safe rects. if not, calc the shortest
                // distance from pin to nearest section and offset the
                // map the same amount in opposite direction.
                for (Rect rect : insetList) {
                    // check if x within rect
                    final int overageX = Math.min(Math.max(0, rect.left + pinWidth - point.x), rect.right - pinWidth - point.x);
                    final int overageY = Math.min(Math.max(0, rect.top + pinTopOffset - point.y), rect.bottom - pinBottomOffset - point.y);
                    // Overages are compared by the sum of their absolute values, so the rect
                    // needing the smallest move wins and a tie keeps the earlier rect. A rect that
                    // already contains the pin scores 0, and no scroll happens.
                    final int magnitude = Math.abs(overageX) + Math.abs(overageY);
                    if (magnitude < bestMagnitude) {
                        bestMagnitude = magnitude;
                        bestOffsetX = overageX;
                        bestOffsetY = overageY;
                    }

                    Log.d("TCAMapView", "pX=" + point.x + " pY=" + point.y + " rect=" + rect.toString() + " overageX=" + overageX + " overageY=" + overageY);
                }

                if ((bestOffsetX != 0) || (bestOffsetY != 0)) {
                    // Scrolls by the negated overage; for the example overage of 40, the delegate
                    // receives -40.
                    delegate.scrollBy(-bestOffsetX, -bestOffsetY);
                }
            }
        }
    }

    public void onCreate(final Bundle savedInstanceState) {
        // The provider is re-read on each call because the delegate is cast to GoogleMapDelegate.
        // onResume goes through the interface and needs no check.
        if (MapUtils.getMapProvider() == MapUtils.MapProvider.GOOGLE) {
            if (delegate != null) {
                ((GoogleMapDelegate)delegate).onCreate(savedInstanceState);
            }
        }
    }

    public void onDestroy() {
        if (MapUtils.getMapProvider() == MapUtils.MapProvider.GOOGLE) {
            if (delegate != null) {
                ((GoogleMapDelegate)delegate).onDestroy();
            }
        }
    }

    public void onLowMemory() {
        if (MapUtils.getMapProvider() == MapUtils.MapProvider.GOOGLE) {
            if (delegate != null) {
                ((GoogleMapDelegate)delegate).onLowMemory();
            }
        }
    }

    public void onPause() {
        if (MapUtils.getMapProvider() == MapUtils.MapProvider.GOOGLE) {
            if (delegate != null) {
                ((GoogleMapDelegate)delegate).onPause();
            }
        }
    }

    public MapViewOptions getRetainedMapViewOptions(){
        if(delegate != null){
            return delegate.getRetainedMapViewOptions();
        }
        return null;
    }

    @Override
    public int getVisibility() {
        // A view without a delegate always reports GONE, whatever visibility was set on it.
        if (delegate != null) {
            return super.getVisibility();
        } else {
            return GONE;
        }
    }

    public void onResume() {
        if (delegate != null) {
            delegate.onResume();
        }
    }

    public void onSaveInstanceState(final Bundle outState) {
        if (MapUtils.getMapProvider() == MapUtils.MapProvider.GOOGLE) {
            if (delegate != null) {
                ((GoogleMapDelegate)delegate).onSaveInstanceState(outState);
            }
        }
    }

    public void selectPin(int position) {
        if (delegate != null) {
            delegate.selectPin(position);
        }
    }

    public void fitBounds() {
        if (delegate != null) {
            delegate.zoomToBounds(minLatitude, minLongitude, maxLatitude, maxLongitude);
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // If building or applying the clip fails, the error is printed and the view is drawn
        // without clipping.
        try {
            Path clippingPath = new Path();

            RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
            clippingPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(clippingPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height ratio takes priority. Example: a 400 px width with heightRatio 0.75 forces an
        // exact 300 px height, and the width ratio applies only when the height ratio is 0.
        if (heightRatio > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * heightRatio), MeasureSpec.EXACTLY);
        } else if (widthRatio > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(heightMeasureSpec) * widthRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setClickable(final boolean clickable) {
        super.setClickable(clickable);
        if (delegate != null) {
            ((View)delegate).setClickable(clickable);
        }
    }

    public void setCornerRadius(final float cornerRadius) {
        // Drawing, and with it the corner clip in onDraw, is turned on only for a positive radius.
        setWillNotDraw(cornerRadius <= 0f);
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        if (delegate != null) {
            ((View)delegate).setEnabled(enabled);
        }
    }

    public void setHeightRatio(final float heightRatio) {
        // A negative ratio is clamped to 0, which turns ratio sizing off.
        this.heightRatio = Math.max(heightRatio, 0);
        this.widthRatio = 0;
    }

    public void setLocationPins(final List<Location> locations) {
        // The bounds are updated even when there is no delegate to receive the pins.
        setupMapBounds(locations);
        if (delegate != null) {
            delegate.setLocationPins(locations);
        }
    }

    public void setOnSelectionChangedListener(final MapView.OnSelectionChangedListener listener) {
        if (delegate != null) {
            delegate.setOnSelectionChangedListener(listener);
        }
    }

    public void setWidthRatio(final float widthRatio) {
        this.heightRatio = 0;
        this.widthRatio = Math.max(widthRatio, 0);
    }

    /**
     * Contract for a provider implementation, which MapView also casts to View. getPinPoint may
     * return null, and keepPinVisible then does nothing.
     */
    public interface MapDelegate {
        void selectPin(int position);

        void scrollBy(final int dx, final int dy);

        void zoomToBounds(final double minLat, final double minLong, final double maxLat, final double maxLong);

        Point getPinPoint(final int pinPosition);

        MapViewOptions getRetainedMapViewOptions();

        void onResume();

        void setLocationPins(final List<Location> locations);

        void setOnSelectionChangedListener(final MapView.OnSelectionChangedListener listener);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(final int position);
    }
}
