/*
 * AspectJ around-closure that, when the double-click aspect lets a click proceed, unpacks the
 * dialog, view and join point from its state array and calls ChatOperatingDialog.handleOnClick.
 */
package com.obrazo.capitalmanagement.ui.message.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatOperatingDialog$AjcClosure1 extends AroundClosure {
    public ChatOperatingDialog$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Index order must match the array built in ChatOperatingDialog.onClick: dialog, view,
        // join point.
        ChatOperatingDialog.handleOnClick((ChatOperatingDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
