/*
 * A Picasso transformation that paints the source through a clamped bitmap shader into a new
 * ARGB_8888 bitmap of the same size. It draws the image as a rounded rectangle inset by the
 * margin, then recycles the source.
 */
package imagetransform

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/** Rounds an image's corners by [radiusPx], after cutting [marginPx] off each side. */
class CornerRadiusTransformation private constructor(
    private val marginPx: Int,
    private val radiusPx: Float,
) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
        // The output keeps the source's full size, and the margin band is left transparent rather
        // than cropped off.
        val bounds = RectF(marginPx.toFloat(), marginPx.toFloat(), (source.width - marginPx).toFloat(), (source.height - marginPx).toFloat())
        Canvas(output).drawRoundRect(bounds, radiusPx, radiusPx, paint)
        // Picasso expects the source to be recycled when the transformation returns a different
        // bitmap.
        if (output != source) source.recycle()
        return output
    }

    /**
     * Picasso caches transformed images by this key, so the key must change whenever the margin or
     * radius changes.
     */
    override fun key(): String = "corner-radius(margin=$marginPx, radius=$radiusPx)"

    companion object {
        @JvmStatic
        fun createWithPixels(marginPx: Int, radiusPx: Float) = CornerRadiusTransformation(marginPx, radiusPx)

        @JvmStatic
        fun createWithDP(marginDp: Int, radiusDp: Int): CornerRadiusTransformation {
            // For example, density 2.625 with marginDp 3 gives 7.875, which is truncated to 7 px,
            // while radiusDp 4 gives 10.5 px with no rounding.
            val density = Resources.getSystem().displayMetrics.density
            return CornerRadiusTransformation((marginDp * density).toInt(), radiusDp * density)
        }
    }
}
