package net.lanrorel.mojito

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import net.lanrorel.mojito.loader.ImageLoader
import net.lanrorel.mojito.loader.ImageViewLoadFactory
import net.lanrorel.mojito.ui.ImageMojitoActivity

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

        /**
         * 打开大图浏览：builder 里设置图片地址、起始位置、来源View、指示器和覆盖层
         */
        fun start(context: Context, builder: MojitoBuilder.() -> Unit) {
            val config = MojitoBuilder().apply(builder)
            if (config.urlList.isEmpty()) return
            // 配置里有View和回调，不能放进Intent，交给浏览页读取
            ImageMojitoActivity.config = config
            // View 的 context 可能包着 Activity
            var host = context
            while (host !is Activity && host is ContextWrapper && host.baseContext != null) {
                host = host.baseContext
            }
            val intent = Intent(host, ImageMojitoActivity::class.java)
            if (host !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            host.startActivity(intent)
            // 进场动画由浏览页自己从来源View放大完成
            (host as? Activity)?.overridePendingTransition(0, 0)
        }
    }
}
