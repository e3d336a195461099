/*
 * Receives page HTML from WebView JavaScript and uses Jsoup to split it into text segments and
 * image src values, passing both to the listener. With <p> elements, each paragraph becomes one
 * segment and empty ones are dropped. Otherwise the body text is split on spaces and several
 * full-width punctuation marks.
 */
package com.obrazo.capitalmanagement.common

import android.webkit.JavascriptInterface
import com.brivilin.ultra.utils.isEmpty
import org.jsoup.Jsoup

/**
 *
 * @param onParsingTextListener 接受2个参数，分别为
 * 1. 解析后的content
 * 2. 解析后的图片链接列表
 */
class JsParsingTextInterface(private val onParsingTextListener: (List<String?>, List<String?>) ->
Unit) {

    /**
     * 将WebView的html解析为一个由String组成的List，每个String都是对应的标签内的元素
     */
    @Suppress("UNUSED")
    @JavascriptInterface
    fun getSource(html: String) {

        // Methods marked @JavascriptInterface run on a WebView background thread, so the listener
        // is called off the main thread.
        val document = Jsoup.parse(html)
        val textElements = document.getElementsByTag("p")
        val imageElements = document.getElementsByTag("img")
        val imageLinkList = imageElements.map {
            // attr returns an empty string when an img has no src, and relative links stay
            // relative.
            it.attr("src")
        }.toMutableList()

        if (textElements.size == 0) {
            // 没有<p>标签的话，采用空格和句号进行切分
            val text = document.body().text()
            val resultText = text
                    .replace(" ", "^")
                    .replace("。", "^")
                    .replace("：", "^")
                    .replace("；", "^")
                    .replace("，", "^")
            // For example, "a，b c" becomes ["a", "b", "c"]; adjacent separators produce empty
            // strings, which this path keeps.
            val textList = resultText.split("^")
            onParsingTextListener(textList, imageLinkList)
            return
        }

        val contentText = textElements
                .map {
                    // Each paragraph's text-node pieces from texts() are joined with a single
                    // space.
                    it.texts().joinToString(separator = " ")
                }
                .filter { !isEmpty(it) }
        onParsingTextListener(contentText, imageLinkList)
    }

}
