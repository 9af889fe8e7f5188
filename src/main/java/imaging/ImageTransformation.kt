package imaging

import com.squareup.picasso.Transformation

/** An effect applied to a loaded image before it is shown, such as a card's rounded corners. */
interface ImageTransformation : Transformation
