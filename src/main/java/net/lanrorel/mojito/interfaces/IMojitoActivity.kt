package net.lanrorel.mojito.interfaces

import android.content.Context

/**
 * 大图浏览页，交给覆盖层使用
 */
interface IMojitoActivity {
    val context: Context
}
