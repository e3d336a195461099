package net.lanrorel.mojito.loader

import android.content.Context
import android.view.View

/**
 * 创建显示大图的View
 */
interface ImageViewLoadFactory {
    fun createView(context: Context): View

    fun loadImage(view: View, uri: String)
}
