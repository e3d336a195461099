/*
 * Lets AspectJ around advice resume the file-preview click listener's body: run unpacks the state
 * array built in OnClickListenerImpl.onClick, in the order listener, view, join point, and passes
 * them to onClickAroundBody0. It returns null because onClick returns nothing.
 */
package com.obrazo.capitalmanagement.databinding;

public class ActivityFilePreviewBindingImpl$OnClickListenerImpl$AjcClosure1 extends org.aspectj.runtime.internal.AroundClosure {
    public ActivityFilePreviewBindingImpl$OnClickListenerImpl$AjcClosure1(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = getState();
            com.obrazo.capitalmanagement.databinding.ActivityFilePreviewBindingImpl.OnClickListenerImpl.onClickAroundBody0((com.obrazo.capitalmanagement.databinding.ActivityFilePreviewBindingImpl.OnClickListenerImpl) state[0], (android.view.View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
