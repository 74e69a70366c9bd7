/*
 * Checks the location map that MainActivity shows after Launch.startApp: placement and framing of
 * pins, pin images, selection, keeping a pin in safe areas, sizing, the case without Play services
 * and reuse across recreation. Pins are told apart by the colour of pixels read from the drawn
 * view.
 */
package com.lanmetra.thechurchapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.graphics.drawable.*;
import android.view.*;

import com.lanmetra.thechurchapp.s_4SX3ZD.R;
import com.lanmetra.util.cache.LocalCache;
import com.lanmetra.widgets.tcaMapView.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private static final int PIN = 0xFFD32F2F;
    private static final int SELECTED_PIN = 0xFF1976D2;
    private final ActivityController<MainActivity> app = Launch.startApp();
    private final MapView mapView = app.get().findViewById(R.id.map);
    private final MapView.MapDelegate map = (MapView.MapDelegate) mapView.getChildAt(0);

    private static int centre(Drawable pins, int... state) {
        pins.setState(state);
        // Reads x 26, y 26 of the image for that state; 26 is half the 52-pixel pin width used
        // below.
        return ((BitmapDrawable) pins.getCurrent()).getBitmap().getPixel(26, 26);
    }

    private int pinColour(int position) {
        Point pin = map.getPinPoint(position);
        Bitmap bitmap = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888);
        mapView.draw(new Canvas(bitmap));
        // Reads 4 pixels above the anchor, inside the pin image rather than at its tip.
        return bitmap.getPixel(pin.x, pin.y - 4);
    }

    @Test
    public void startShowsPinPerLocationFramedByTheirBounds() {
        // Position 3 has no marker while 0 to 2 do, so exactly three locations are placed.
        assertNull(map.getPinPoint(3));
        assertEquals(39.72825, mapView.getRetainedMapViewOptions().latitude, 1e-6);
        // the outer pins stand 0.005 degrees in from the edges of 0.08 degrees of longitude
        double padding = mapView.getWidth() * 0.005 / 0.09;
        assertEquals(padding, map.getPinPoint(1).x, 1);
        assertEquals(mapView.getWidth() - padding, map.getPinPoint(2).x, 1);
    }

    @Test
    public void pinImagesCarryTheLogoUnlessThereIsNone() {
        Drawable pins = mapView.createPinDrawable();
        // With the logo the centre differs from the plain pin colour, and the focused image
        // differs again.
        assertNotEquals(PIN, centre(pins));
        assertEquals(0xFFFFD600, centre(pins, android.R.attr.state_focused));

        Map<String, Bitmap> cache = ReflectionHelpers.getStaticField(LocalCache.class, "bitmaps");
        // A cached null under this key makes the next drawable's logo lookup find none.
        cache.put("logo_loader@32", null);
        pins = mapView.createPinDrawable();
        cache.remove("logo_loader@32");
        assertEquals(PIN, centre(pins));
        assertEquals(SELECTED_PIN, centre(pins, android.R.attr.state_focused));
    }

    @Test
    public void tapOrSelectPinShowsThePinSelected() {
        List<Integer> selections = new ArrayList<>();
        mapView.setOnSelectionChangedListener(selections::add);
        Point pin = map.getPinPoint(0);
        // Down and up 26 pixels above the anchor, within the image, count as a tap on marker 0.
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pin.x, pin.y - 26, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, pin.x, pin.y - 26, 0));
        assertEquals(List.of(0), selections);
        assertEquals(SELECTED_PIN, pinColour(0));

        mapView.selectPin(1);
        assertEquals(PIN, pinColour(0));
        assertEquals(SELECTED_PIN, pinColour(1));
    }

    @Test
    public void keepPinVisibleScrollsToTheNearestSafeRect() {
        Point pin = map.getPinPoint(0);
        // A safe area covering the whole view leaves the camera where it is.
        mapView.keepPinVisible(0, List.of(new Rect(0, 0, mapView.getWidth(), mapView.getHeight())));
        assertEquals(pin, map.getPinPoint(0));

        // safe areas that start 60 and 20 pixels right of the pin; the margin is twice the pin's width
        int left = pin.x - 2 * 52;
        mapView.keepPinVisible(0, List.of(new Rect(left + 60, 0, 999, 999), new Rect(left + 20, 0, 999, 999)));
        // The nearer area, 20 pixels right, is chosen: the map scrolls until the pin sits 20
        // pixels further right, y unchanged.
        assertEquals(pin.x + 20, map.getPinPoint(0).x, 1);
        assertEquals(pin.y, map.getPinPoint(0).y, 1);
    }

    @Test
    public void heightRatioAndEnabledReachTheMap() {
        mapView.setHeightRatio(0.5f);
        mapView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        // Height is width times the ratio: 300 times 0.5 gives 150.
        assertEquals(150, mapView.getMeasuredHeight());
        mapView.setEnabled(false);
        assertFalse(mapView.getChildAt(0).isEnabled());
    }

    @Test
    public void withoutPlayServicesThereIsNoMap() {
        shadowOf(mapView.getContext().getPackageManager()).removePackage("com.google.android.gms");
        MapView noMap = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.map);
        // Without the package MapUtils gives NONE, and a new activity's map view is gone.
        assertEquals(View.GONE, noMap.getVisibility());
        noMap.fitBounds();
    }

    @Test
    public void recreatedActivityReusesControllerAndKeepsCamera() {
        LocationsMapController controller = app.get().mapController;
        map.scrollBy(40, 30);
        double latitude = mapView.getRetainedMapViewOptions().latitude;

        MainActivity second = app.recreate().get();
        MapView secondMapView = second.findViewById(R.id.map);
        assertSame(controller, second.mapController);
        ShadowLooper.idleMainLooper();
        // Once the new map is ready, it opens at the centre the old camera had.
        assertEquals(latitude, secondMapView.getRetainedMapViewOptions().latitude, 1e-9);

        second.mapController.initializeMapView();
        assertSame(secondMapView, second.mapController.getView());
        // Initializing again keeps the view getView returns but leaves it without a parent.
        assertNull(secondMapView.getParent());
    }
}
