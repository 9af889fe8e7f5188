package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/** Loads drawables, vector ones included, on every API level. */
object DrawableLoader {
    @JvmStatic
    fun getDrawable(context: Context, drawableId: Int): Drawable? = AppCompatResources.getDrawable(context, drawableId)
}
