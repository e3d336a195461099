package net.lanrorel.mojito.loader.fresco

import android.content.Context
import android.net.Uri
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.request.ImageRequest
import net.lanrorel.mojito.loader.ImageLoader

/**
 * 基于Fresco的图片加载器
 */
class FrescoImageLoader private constructor() : ImageLoader {

    override fun loadImage(uri: String, callback: (success: Boolean) -> Unit) {
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(Uri.parse(uri)), null)
            .subscribe(object : BaseDataSubscriber<Void>() {
                override fun onNewResultImpl(dataSource: DataSource<Void>) = callback(true)
                override fun onFailureImpl(dataSource: DataSource<Void>) = callback(false)
            }, CallerThreadExecutor.getInstance())
    }

    companion object {
        /**
         * 初始化Fresco并返回加载器
         */
        fun with(context: Context, config: ImagePipelineConfig? = null): FrescoImageLoader {
            if (!Fresco.hasBeenInitialized()) {
                Fresco.initialize(context, config)
            }
            return FrescoImageLoader()
        }
    }
}
