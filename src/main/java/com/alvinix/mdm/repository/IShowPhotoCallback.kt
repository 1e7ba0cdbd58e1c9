package com.alvinix.mdm.repository

/**
 * Told which screenshot was tapped, to show it full size.
 */
interface IShowPhotoCallback {
    fun showPhotoPopup(imageUrl: String)
}
