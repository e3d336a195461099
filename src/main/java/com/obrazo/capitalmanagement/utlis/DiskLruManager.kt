/*
 * Stores Java-serialized objects as files under the app cache directory, with one subdirectory per
 * dir and one file per key, named by the key's MD5 hex digest. readObject and writeObject find the
 * same file only when given the same dir and key. Read and write errors are printed and swallowed.
 */
package com.obrazo.capitalmanagement.utlis

import android.content.Context
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.security.MessageDigest

/**
 * 硬盘缓存：对象序列化后存在 cacheDir/dir 下，文件名为 key 的 md5
 */
object DiskLruManager {

    private fun file(context: Context, dir: String, key: String?): File {
        // A null key hashes like an empty one, so both share a file.
        val name = MessageDigest.getInstance("MD5").digest(key.orEmpty().toByteArray()).joinToString("") { "%02x".format(it) }
        return File(File(context.cacheDir, dir).apply { mkdirs() }, name)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> readObject(context: Context, dir: String, key: String?): T? {
        val file = file(context, dir, key)
        if (!file.exists()) return null
        return try {
            // The cast to T is unchecked, so a stored object of the wrong type fails where the
            // caller uses the value, not here.
            ObjectInputStream(file.inputStream()).use { it.readObject() as T }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun writeObject(obj: Serializable, context: Context, dir: String, key: String?) {
        try {
            ObjectOutputStream(file(context, dir, key).outputStream()).use { it.writeObject(obj) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
