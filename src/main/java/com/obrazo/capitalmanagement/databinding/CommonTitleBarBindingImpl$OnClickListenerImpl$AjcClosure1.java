/*
 * Carries a title-bar click from the around advice back to the listener. run unpacks the state
 * array built in OnClickListenerImpl.onClick and calls onClick_aroundBody0, which forwards the
 * view to the presenter.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonTitleBarBindingImpl$OnClickListenerImpl$AjcClosure1 extends AroundClosure {
    public CommonTitleBarBindingImpl$OnClickListenerImpl$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slot order is fixed by onClick: listener, then view, then join point.
        Object[] state = ((Object[]) this.state);
        CommonTitleBarBindingImpl.OnClickListenerImpl.onClick_aroundBody0((CommonTitleBarBindingImpl.OnClickListenerImpl) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
