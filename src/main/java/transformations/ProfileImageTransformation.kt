/*
 * Crops a bitmap to a centred square of its shorter side and paints that square through a shader
 * as an anti-aliased circle on a new ARGB bitmap.
 */
package transformations

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import imaging.ImageTransformation

/** Crops a profile picture to the circle of its shorter side. */
class ProfileImageTransformation : ImageTransformation {

    override fun transform(source: Bitmap): Bitmap {
        val size = minOf(source.width, source.height)
        // A 300×200 source gives size 200 and a crop that starts at x 50, y 0.
        val square = Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
        val circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
        Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint)
        if (square != source) square.recycle()
        // The caller's bitmap is recycled here, so the caller must not use it afterwards.
        source.recycle()
        return circle
    }

    override fun key(): String = "profileImageCircle"
}
