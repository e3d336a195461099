/*
 * Reads the device identifier, the manufacturer, the ROM family, the network type and a local IPv4
 * address. The EMUI and MIUI checks read a ROM-specific system property by reflection and count a
 * missing or empty value as absent. Reflection and interface lookups return null instead of
 * throwing when they fail.
 */
package com.brivilin.ultra.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * 设备信息
 */
object DeviceUtils {

    /**
     * 设备标识，取 ANDROID_ID，取不到时为空串
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * 设备厂商
     */
    fun getDeviceManufacturer(): String = Build.MANUFACTURER

    /**
     * 是否华为 EMUI 系统
     */
    fun isEMUI(): Boolean = !isEmpty(getSystemProperty("ro.build.version.emui"))

    /**
     * 是否小米 MIUI 系统
     */
    fun isMIUI(): Boolean = !isEmpty(getSystemProperty("ro.miui.ui.version.name"))

    /**
     * 当前网络是否为 WIFI
     */
    @Suppress("DEPRECATION")
    fun isWifi(context: Context): Boolean {
        // A null service is treated as not Wi-Fi.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = cm?.activeNetworkInfo ?: return false
        // The network must be both connected and of Wi-Fi type; a Wi-Fi network that is still
        // connecting gives false.
        return info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * 本机 IPv4 地址（非回环），取不到时为 null
     */
    fun getIpAddress(): String? {
        try {
            // Returns the first non-loopback IPv4 address in the order the interfaces are listed.
            // IPv6 addresses are skipped, and a null interface list leads to null.
            NetworkInterface.getNetworkInterfaces()?.toList()?.forEach { networkInterface ->
                networkInterface.inetAddresses.toList().forEach { address ->
                    if (!address.isLoopbackAddress && address is Inet4Address) {
                        return address.hostAddress
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 读取系统属性，失败时为 null
     */
    @SuppressLint("PrivateApi")
    private fun getSystemProperty(key: String): String? = try {
        // SystemProperties is not part of the public SDK, so it is looked up by name. invoke takes
        // null as the receiver because get is static, and any failure makes isEMUI and isMIUI
        // false.
        Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java)
            .invoke(null, key) as String?
    } catch (e: Exception) {
        null
    }
}
