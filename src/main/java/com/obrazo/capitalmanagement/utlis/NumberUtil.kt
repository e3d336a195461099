/*
 * Spells an Int in Chinese numerals by splitting it into four-digit sections, ones first. Each
 * section is read with 十, 百 and 千 and tagged with 万 or 亿, and an Int has at most three sections.
 */
package com.obrazo.capitalmanagement.utlis

/**
 * 数字工具
 */
object NumberUtil {

    private val DIGITS = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")
    private val UNITS = arrayOf("", "十", "百", "千")
    private val SECTIONS = arrayOf("", "万", "亿")

    /**
     * 阿拉伯数字转中文数字，例如 1 -> 一，10 -> 十，25 -> 二十五，105 -> 一百零五
     */
    @JvmStatic
    fun int2chineseNum(num: Int): String {
        if (num == 0) return DIGITS[0]
        if (num < 0) return "负" + int2chineseNum(-num)
        val result = StringBuilder()
        var rest = num
        var section = 0
        // 每四位一节，节内从个位往高位拼
        var zeroBefore = false
        while (rest > 0) {
            val part = rest % 10000
            if (part != 0) {
                val text = StringBuilder()
                var n = part
                var unit = 0
                var zero = false
                while (n > 0) {
                    val d = n % 10
                    if (d == 0) {
                        // Zeros below the lowest nonzero digit are dropped, and an inner run of
                        // zeros becomes one 零, so 1010 reads 一千零一十.
                        if (text.isNotEmpty()) zero = true
                    } else {
                        if (zero) text.insert(0, DIGITS[0])
                        zero = false
                        text.insert(0, DIGITS[d] + UNITS[unit])
                    }
                    n /= 10
                    unit++
                }
                text.append(SECTIONS[section])
                // zeroBefore still describes the lower section already in result: 10005 yields 五
                // first, then 一万零, joined as 一万零五.
                if (zeroBefore) text.append(DIGITS[0])
                result.insert(0, text)
                // 本节不足四位且更高位还有数字时，两节之间要补“零”
                zeroBefore = part < 1000
            } else if (result.isNotEmpty()) {
                // An all-zero section between nonzero ones also needs a 零, as in 一亿零五 for
                // 100000005.
                zeroBefore = true
            }
            rest /= 10000
            section++
        }
        // The cut also applies to higher values: 100000 becomes 十万.
        val text = result.toString()
        // 10-19 读作“十、十一……”，不读“一十”
        return if (text.startsWith("一十")) text.substring(1) else text
    }
}
