package com.taltelin.mobile.recipes.ui.base

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.BindingAdapter
import com.taltelin.mobile.R
import com.squareup.picasso.Picasso

/**
 * Contains binding adapters for views used by recipes.
 */
class RecipesDataBindingAdapter {
    companion object {
        /**
         * Binding adapter that loads image using image URL, set loading image while loading if the view
         * has no image yet, and set error image if an image is unable to load.
         *
         * @param imageView The View to be bound.
         * @param url The URL to bind to that View.
         * @param loadingImageSrc The loading image.
         * @param errorImageSrc The error image.
         */
        @BindingAdapter(
            value = ["android:imageUrl", "android:modelStatus", "android:loadingImgSrc", "android:errorImgSrc"],
            requireAll = true
        )
        @JvmStatic
        fun loadImage(
            imageView: ImageView,
            url: String?,
            modelStatus: String? = "SUCCESS",
            loadingImageSrc: Drawable,
            errorImageSrc: Drawable
        ) {
            // Any status other than these three leaves the view unchanged.
            when (modelStatus) {
                "LOADING" -> {
                    // The loading image is set only when nothing is shown yet, so a reload keeps
                    // the previous image visible instead of flashing the placeholder.
                    if (imageView.drawable == null) {
                        imageView.setImageDrawable(loadingImageSrc)
                    }
                }
                "SUCCESS" -> {
                    // A null or blank URL goes straight to the error image without starting a
                    // Picasso request.
                    if (url.isNullOrBlank()) {
                        imageView.setImageDrawable(errorImageSrc)
                    } else {
                        // fit() defers loading until the view has been measured, so the image is
                        // resized to the view bounds before centerCrop() crops it.
                        Picasso.get()
                            .load(url)
                            .placeholder(loadingImageSrc)
                            .error(errorImageSrc)
                            .fit()
                            .centerCrop()
                            .into(imageView)
                    }
                }
                "ERROR" -> imageView.setImageDrawable(errorImageSrc)
            }
        }

        /**
         * Binding adapter to change the visibility of a View based on the Status of the View Model
         * that has been bound to its view.
         * @param view The view that has been bound
         * @param modelStatus The Status of the view model that has been bound.
         */
        @BindingAdapter(value = ["android:visibilityByStatus"])
        @JvmStatic
        fun visibilityByStatus(view: View, modelStatus: String? = "LOADING") {
            // Only "SUCCESS" shows the view; null and every other status hide it with GONE, so it
            // takes no layout space.
            when (modelStatus) {
                "SUCCESS" -> view.visibility = View.VISIBLE
                else -> view.visibility = View.GONE
            }
        }

        @BindingAdapter(value = ["android:isFavorite"])
        @JvmStatic
        fun setFavoriteAsset(imageButton: ImageButton, favorite: Boolean) {
            // The icon and the content description are switched together, so TalkBack announces
            // the action a tap would take: unfavorite when already a favorite.
            imageButton.setImageDrawable(AppCompatResources.getDrawable(imageButton.context,
                if(favorite) R.drawable.kds_icons_favorite_solid else R.drawable.kds_icons_favorite))
            imageButton.contentDescription = imageButton.context.getString(
                if(favorite) R.string.unfavorite_accessibility else R.string.favorite_accessibility)
        }

        @BindingAdapter("android:imageDrawable", "android:stringToChange", "android:originalString", requireAll = true)
        @JvmStatic
        fun changeCharToDrawable(
            textView: TextView,
            image: Drawable,
            string: String,
            text: String) {
            textView.run {
                // The drawable is sized to one line of text so the inline image matches the height
                // of the text around it.
                image.setBounds(0, 0, lineHeight, lineHeight)
                // If the substring is absent, indexOf returns -1 and setSpan receives a negative
                // start, so callers must pass text that contains the string; only the first
                // occurrence is replaced.
                val startIndex = text.indexOf(string)
                val endIndex = startIndex + string.length
                val spannable = SpannableString(text)
                spannable.setSpan(ImageSpan(image, ImageSpan.ALIGN_BOTTOM), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                textView.setText(spannable, TextView.BufferType.SPANNABLE)
            }
        }
    }
}
