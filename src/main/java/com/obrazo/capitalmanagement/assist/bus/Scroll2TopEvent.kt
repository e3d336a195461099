/*
 * Holds one non-null integer type, and nothing here limits its allowed values.
 */
package com.obrazo.capitalmanagement.assist.bus

class Scroll2TopEvent(val type: Int)
