/*
 * Opens an address in one of three map apps, depending on which are installed.
 * hasMapInstalledAndOpen checks each package through isPackageInstalled. If none is found it shows
 * a toast. If exactly one is found it opens that app directly. If two or three are found it shows
 * ChooseMapDialog with the install states and opens the app the user picks. Each open function
 * builds that app's own URI with the address URL-encoded, then starts an activity from the given
 * context.
 */
package com.obrazo.capitalmanagement.utlis

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import androidx.fragment.app.FragmentManager

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.ui.common.dialog.ChooseMapDialog
import com.brivilin.ultra.utils.showToast

fun hasMapInstalledAndOpen(context: Context, address: String, fragmentManager: FragmentManager) {
    val isHaveBdMap = isPackageInstalled("com.baidu.BaiduMap")
    val isHaveGaoDeMap = isPackageInstalled("com.autonavi.minimap")
    val isHaveTencentMap = isPackageInstalled("com.tencent.map")

    // 未检测到地图软件
    if (!isHaveBdMap && !isHaveGaoDeMap && !isHaveTencentMap) {
        "未检测到地图软件".showToast()
        return
    }

    // Counts the apps that are installed by keeping only true flags. Because of the early return
    // above, the size here is 1, 2 or 3.
    val mapList = listOf(isHaveBdMap, isHaveGaoDeMap, isHaveTencentMap).filter { it }
    when (mapList.size) {
        1 -> {
            // 只安装了一个地图软件时直接打开
            when {
                isHaveBdMap -> openBiduMap(context, address)
                isHaveGaoDeMap -> openGaodeMap(context, address)
                else -> openTencentMap(context, address)
            }
        }
        2, 3 -> {
            // 提示用户选择地图软件并打开对应的地图
            ChooseMapDialog().apply {
                setStates(isHaveBdMap, isHaveGaoDeMap, isHaveTencentMap)
                onChooseMapListener = object : ChooseMapDialog.OnChooseMapListener{
                    override fun onChooseMap(position: Int) {
                        // The dialog positions run Gaode 0, Baidu 1, Tencent 2, which is not the
                        // order passed to setStates. Any other position does nothing.
                        when(position) {
                            0 -> openGaodeMap(context, address)
                            1 -> openBiduMap(context, address)
                            2 -> openTencentMap(context, address)
                        }
                    }
                }
            }.show(fragmentManager, "chooseMap")
        }
    }
}

/**
 * Without the JvmName, this extension and the top-level function would compile to the same JVM
 * signature, (Context, String, FragmentManager).
 */
@JvmName("hasMapInstalledAndOpenFrom")
fun Context.hasMapInstalledAndOpen(address: String, fragmentManager: FragmentManager) = hasMapInstalledAndOpen(this, address, fragmentManager)

fun openTencentMap(context: Context, address: String) {
    val intent = Intent()
    // Uri.encode keeps spaces, ampersands and non-ASCII characters in the address from breaking
    // the query string.
    intent.data = Uri.parse("qqmap://map/search?keyword=${Uri.encode(address)}&referer=YOUR_TENCENT_MAP_KEY")
    context.startActivity(intent)
}

fun openBiduMap(context: Context, address: String) {
    val intent = Intent()
    intent.data = Uri.parse("baidumap://map/geocoder?src=andr.baidu.openAPIdemo&address=${Uri.encode(address)}")
    context.startActivity(intent)
}

private fun openGaodeMap(context: Context, address: String) {
    val uri = Uri.parse("androidamap://poi?sourceApplication=softname&keywords=${Uri.encode(address)}&dev=0")
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // setPackage limits the intent to the Gaode app, so no chooser appears.
    intent.setPackage("com.autonavi.minimap")
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    context.startActivity(intent)
}

/**
 * Returns true only when getPackageInfo succeeds. NameNotFoundException, and any other Throwable
 * (including the one from !! on a null name), gives false. It uses App.appContext, not a caller's
 * context.
 */
fun isPackageInstalled(packagename: String?): Boolean {
    try {
        return try {
            App.appContext.packageManager.getPackageInfo(packagename!!, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }
    } catch (e: Throwable) {
        // 其他异常均视为未安装
    }
    return false
}
