package net.lanrorel.mojito.view.sketch

import android.content.Context
import android.net.Uri
import android.view.View
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import net.lanrorel.mojito.loader.ImageViewLoadFactory

/**
 * 显示大图的View：一个按比例完整显示图片的 SimpleDraweeView
 */
class SketchImageLoadFactory : ImageViewLoadFactory {

    override fun createView(context: Context): View = SimpleDraweeView(context).apply {
        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
    }

    override fun loadImage(view: View, uri: String) {
        (view as SimpleDraweeView).setImageURI(Uri.parse(uri), null)
    }
}
