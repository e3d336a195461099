/*
 * Builds per-request signing headers: the key id, a millisecond timestamp, a random nonce, an
 * HMAC-SHA256 signature and the current user id.
 */
package com.obrazo.capitalmanagement.network

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.HTTP_AK
import com.obrazo.capitalmanagement.HTTP_SK
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * 接口验签：每个请求带上 appKey、时间戳、随机串、签名和当前用户
 */
object HttpVerifyUtils {

    @JvmStatic
    @JvmOverloads
    fun createHeader(ak: String = HTTP_AK, sk: String = HTTP_SK): Map<String, String> {
        val timestamp = System.currentTimeMillis().toString()
        val nonce = UUID.randomUUID().toString().replace("-", "")
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(sk.toByteArray(), "HmacSHA256"))
        // HMAC-SHA256 over ak, timestamp and nonce joined with no separator, written as lowercase
        // two-digit hex, so the 32 result bytes give 64 characters.
        val sign = mac.doFinal("$ak$timestamp$nonce".toByteArray()).joinToString("") { "%02x".format(it) }
        return mapOf("appKey" to ak, "timestamp" to timestamp, "nonce" to nonce, "sign" to sign, "userId" to App.getUserId())
    }
}
