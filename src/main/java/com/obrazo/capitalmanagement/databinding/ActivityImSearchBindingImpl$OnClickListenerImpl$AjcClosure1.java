/*
 * Carries one intercepted click through the AspectJ around advice: the state array holds the
 * listener, the clicked view and the join point, and run unpacks them in that order into
 * onClick_aroundBody0.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityImSearchBindingImpl$OnClickListenerImpl$AjcClosure1 extends AroundClosure {
    public ActivityImSearchBindingImpl$OnClickListenerImpl$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ActivityImSearchBindingImpl.OnClickListenerImpl.onClick_aroundBody0((ActivityImSearchBindingImpl.OnClickListenerImpl) state[0], (View) state[1], (JoinPoint)state[2]);
        return null;
    }
}
