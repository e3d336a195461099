/*
 * Collects the text under an element in document order using Jsoup's NodeTraversor. Each
 * TextNode's whole text becomes one list entry, visited in pre-order through head.
 */
package com.obrazo.capitalmanagement.common

import com.brivilin.ultra.utils.isEmpty
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.select.NodeTraversor
import org.jsoup.select.NodeVisitor

fun Element.texts(): List<String> {
    val textList = mutableListOf<String>()

    fun lastCharEndWithWhitespace(s: List<String>): Boolean {
        return s.size != 0 || isEmpty(s.last()) || s.last().endsWith(" ")
    }

    //遍历Element及其子节点获取文本内容
    NodeTraversor(object : NodeVisitor {
        override fun head(node: Node, depth: Int) {
            when (node) {
                is TextNode -> {
                    // wholeText keeps the node's original whitespace instead of normalizing it as
                    // text() does.
                    textList.add(node.wholeText)
                }
                is Element -> {
                    if (textList.size > 0 &&
                            (node.isBlock || node.nodeName() == "br") &&
                            !lastCharEndWithWhitespace(textList)
                    ) {
                        textList.add(" ")
                    }
                }
            }
        }

        // Nothing is done when leaving a node; all collection happens on entry.
        override fun tail(node: Node, depth: Int) {}
    }).traverse(this)
    return textList
}
