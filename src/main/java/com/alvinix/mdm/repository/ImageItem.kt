package com.alvinix.mdm.repository

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.alvinix.mdm.R
import com.squareup.picasso.Picasso

/**
 * One screenshot thumbnail of the app details slider; a tap asks the callback for the full photo.
 */
@SuppressLint("ViewConstructor")
class ImageItem(context: Context, imageUrl: String, callback: IShowPhotoCallback) : ImageView(context) {
    init {
        val size = (160 * resources.displayMetrics.density).toInt()
        layoutParams = LinearLayout.LayoutParams(size, size).apply {
            marginEnd = size / 20
        }
        scaleType = ScaleType.CENTER_CROP
        Picasso.get()
            .load(imageUrl.takeIf { it.isNotBlank() })
            .placeholder(R.drawable.loader)
            .resize(size, size)
            .centerCrop()
            .into(this)
        setOnClickListener { callback.showPhotoPopup(imageUrl) }
    }
}
