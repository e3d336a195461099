/*
 * Keeps one shared last-in-first-out stack of popup windows, reached through getInstance. Callers
 * push a window, pop the most recent one, or remove one out of order. pop returns null on an empty
 * stack instead of throwing EmptyStackException.
 */
package com.obrazo.capitalmanagement.utlis

import com.obrazo.capitalmanagement.ui.base.BasePopupWindow

import java.util.Stack

class PopupWindowBackStackManager {

    private var popupWindowStack = Stack<BasePopupWindow>()

    fun push(popupWindow: BasePopupWindow) {
        popupWindowStack.push(popupWindow)
    }

    fun pop(): BasePopupWindow? {
        if (popupWindowStack.isEmpty()) return null
        return popupWindowStack.pop()
    }

    fun remove(popupWindow: BasePopupWindow) {
        if (popupWindowStack.contains(popupWindow)) {
            // Stack.remove compares with equals and drops only the first match, so a window pushed
            // twice stays in the stack once.
            popupWindowStack.remove(popupWindow)
        }
    }

    fun isEmpty(): Boolean {
        return popupWindowStack.isEmpty()
    }

    companion object {

        /**
         * The synchronized lazy creates the single instance on the first getInstance call, even
         * when several threads call it at once.
         */
        private val INSTANCE by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PopupWindowBackStackManager()
        }

        fun getInstance(): PopupWindowBackStackManager {
            return INSTANCE
        }
    }
}
