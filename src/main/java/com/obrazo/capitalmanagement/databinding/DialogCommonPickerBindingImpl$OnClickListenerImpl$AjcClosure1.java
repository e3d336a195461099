/*
 * Carries the picker listener, clicked view and join point into the double-click aspect, and calls
 * DialogCommonPickerBindingImpl.OnClickListenerImpl.onClick_aroundBody0 with them when run.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DialogCommonPickerBindingImpl$OnClickListenerImpl$AjcClosure1 extends AroundClosure {

    public DialogCommonPickerBindingImpl$OnClickListenerImpl$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The slots follow the array that onClick builds, and nothing is returned because onClick
        // is void.
        Object[] state = this.state;
        DialogCommonPickerBindingImpl.OnClickListenerImpl.onClick_aroundBody0((DialogCommonPickerBindingImpl.OnClickListenerImpl) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
