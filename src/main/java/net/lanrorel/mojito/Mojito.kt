package net.lanrorel.mojito

import net.lanrorel.mojito.loader.ImageLoader
import net.lanrorel.mojito.loader.ImageViewLoadFactory

/**
 * 大图浏览入口
 */
class Mojito {

    companion object {
        lateinit var imageLoader: ImageLoader
        lateinit var imageViewFactory: ImageViewLoadFactory

        /**
         * 设置图片加载器和大图View的工厂
         */
        fun initialize(imageLoader: ImageLoader, imageViewLoadFactory: ImageViewLoadFactory) {
            this.imageLoader = imageLoader
            this.imageViewFactory = imageViewLoadFactory
        }
    }
}
