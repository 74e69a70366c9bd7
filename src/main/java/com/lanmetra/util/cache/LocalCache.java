/*
 * Memoizes drawable resources decoded and scaled to a square, in a static map shared by all
 * callers for the life of the process; the class itself never removes entries.
 */
package com.lanmetra.util.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanmetra.thechurchapp.TheChurchApp;
import com.lanmetra.util.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

public class LocalCache {
    private static final Map<String, Bitmap> bitmaps = new HashMap<>();

    /** The app's drawable of that name at size by size pixels, kept by name and size; null where there is none. */
    public static Bitmap getCachedBitmap(String name, int size) {
        String key = name + "@" + size;
        // containsKey rather than a null test, so a missing drawable's null is cached as well and
        // its lookup is not repeated.
        if (!bitmaps.containsKey(key)) {
            Context context = TheChurchApp.getInstance();
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            bitmaps.put(key, id == 0 ? null : BitmapUtils.Companion.scaleBitmap(
                    BitmapFactory.decodeResource(context.getResources(), id), size, size, true));
        }
        return bitmaps.get(key);
    }
}
