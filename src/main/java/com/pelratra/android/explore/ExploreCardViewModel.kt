package com.pelratra.android.explore

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.LiveData
import imaging.ImageTransformation

/**
 * Most card state is exposed as LiveData, so observers see later changes. imageTransformation and
 * wishlistContainerVisible are plain values, so a change after they are read is not pushed to
 * observers. getImagePlaceHolder returns a nullable Int, so callers must handle null.
 */
interface ExploreCardViewModel {
    /**
     * @return Whether the wishlist icon is shown as selected.
     */
    val wishListIconSelected: LiveData<Boolean>

    /**
     * @return A color for the card "See" label.
     */
    val seeLabelColor: LiveData<Int>

    /**
     * @return An url of the image associated with the card.
     */
    val imageUrl: LiveData<String>

    /**
     * @return A visibility of card image.
     */
    val imageVisibility: LiveData<Int>

    /**
     * @return A transformation effect of a card image.
     */
    val imageTransformation: ImageTransformation

    /**
     * @return A drawable for the scrim of the image.
     */
    val scrimDrawable: LiveData<Drawable>

    /**
     * @return A visibility of the scrim.
     */
    val scrimVisibility: LiveData<Int>

    /**
     * @return A price for the card.
     */
    val price: LiveData<String>

    /**
     * @return A visibility of the price label.
     */
    val priceVisibility: LiveData<Int>

    /**
     * @return A text color for the card.
     */
    val cardTextColor: LiveData<Int>

    /**
     * @return Whether the wishlist container is visible.
     */
    val wishlistContainerVisible: Boolean

    /**
     * @return Whether wishlist icon is shown.
     */
    val wishlistIconVisible: LiveData<Boolean>

    /**
     * @return The resource ID of the wishlist icon.
     */
    val wishlistIconResId: LiveData<Int>

    /**
     * @param context Used to access string resources.
     * @return An accessibility content description.
     */
    fun getWishlistContentDesc(context: Context): String

    /**
     * @param v The clicked view.
     * Wishlist click action.
     */
    fun onWishlistClick(v: View)

    /**
     * @return The image placeholder resource ID.
     */
    fun getImagePlaceHolder(): Int?

    /**
     * @return Whether wishlist shows loading.
     */
    val showWishlistLoading: LiveData<Boolean>

    /**
     * @return A card availability color.
     */
    val availabilityColor: LiveData<Int>

    /**
     * @return Whether the availability label is visible.
     */
    val availabilityVisible: LiveData<Boolean>

    val availabilityLabel: LiveData<String>

    val cityName: LiveData<String>

    val dates: LiveData<String>

}
