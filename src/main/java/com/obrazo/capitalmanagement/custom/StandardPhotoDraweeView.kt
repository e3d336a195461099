package com.obrazo.capitalmanagement.custom

import android.content.Context
import android.util.AttributeSet
import me.relex.photodraweeview.PhotoDraweeView

/**
 * The photo view of a full-screen photo page (item_photo_view): a zoomable Fresco view that
 * reports taps on the photo and on the view, loaded through DataBindingAdapter.loadPhotoImage.
 */
class StandardPhotoDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PhotoDraweeView(context, attrs)
