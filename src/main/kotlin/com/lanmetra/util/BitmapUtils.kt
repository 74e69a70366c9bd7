/*
 * Bitmap helpers: scaling that passes a null bitmap through, rendering a drawable into a new
 * ARGB_8888 bitmap, and stamping a colour-tinted overlay onto a copy of a base bitmap.
 */
package com.lanmetra.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable

class BitmapUtils {
    companion object {
        /**
         * Null in, null out, so a failed decode such as LocalCache's stays null rather than
         * throwing.
         */
        fun scaleBitmap(bitmap: Bitmap?, width: Int, height: Int, filter: Boolean): Bitmap? =
            bitmap?.let { Bitmap.createScaledBitmap(it, width, height, filter) }

        /** Draws the drawable into a new bitmap; a width or height of -1 takes the drawable's own. */
        fun drawableToBitmap(drawable: Drawable, width: Int, height: Int, filter: Boolean): Bitmap {
            val bitmapWidth = if (width == -1) drawable.intrinsicWidth else width
            val bitmapHeight = if (height == -1) drawable.intrinsicHeight else height
            val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
            drawable.setBounds(0, 0, bitmapWidth, bitmapHeight)
            drawable.isFilterBitmap = filter
            drawable.draw(Canvas(bitmap))
            return bitmap
        }

        fun overlayBitmap(base: Bitmap, overlay: Bitmap, rect: Rect, color: Int): Bitmap {
            // A mutable copy, so the base stays unchanged.
            val result = base.copy(Bitmap.Config.ARGB_8888, true)
            val paint = Paint(Paint.FILTER_BITMAP_FLAG)
            // MULTIPLY scales each overlay channel by the colour's, so white overlay pixels come
            // out as the colour itself.
            paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
            Canvas(result).drawBitmap(overlay, null, rect, paint)
            return result
        }
    }
}
