package com.brivilin.ultra.assist.fresco

import android.net.Uri
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory

/**
 * OSS 图片的缓存 key：签名地址每次的 Expires/Signature 等参数不同，
 * 作 key 时去掉查询参数（只保留图片处理参数 x-oss-process），同一张图可命中缓存。
 * 非 OSS 地址与默认一致。
 */
class OssPhotoCacheKeyFactory : DefaultCacheKeyFactory() {

    override fun getCacheKeySourceUri(sourceUri: Uri): Uri {
        val host = sourceUri.host ?: return sourceUri
        if (!host.contains("oss") || sourceUri.query == null) {
            return sourceUri
        }
        val builder = sourceUri.buildUpon().clearQuery()
        sourceUri.getQueryParameter(OSS_PROCESS)?.let { builder.appendQueryParameter(OSS_PROCESS, it) }
        return builder.build()
    }

    companion object {
        private const val OSS_PROCESS = "x-oss-process"
    }
}
