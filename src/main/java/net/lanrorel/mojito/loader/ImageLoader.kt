package net.lanrorel.mojito.loader

/**
 * 图片加载器：大图浏览前把图片载入缓存
 */
interface ImageLoader {
    fun loadImage(uri: String, callback: (success: Boolean) -> Unit)
}
