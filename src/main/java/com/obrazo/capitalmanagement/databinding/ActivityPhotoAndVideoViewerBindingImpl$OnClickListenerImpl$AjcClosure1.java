/*
 * Carries one click on the viewer's listener. run unpacks the state array as listener, clicked
 * view and join point, in that order, hands them to onClick_aroundBody0 and returns null.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityPhotoAndVideoViewerBindingImpl$OnClickListenerImpl$AjcClosure1 extends AroundClosure {
    public ActivityPhotoAndVideoViewerBindingImpl$OnClickListenerImpl$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ActivityPhotoAndVideoViewerBindingImpl.OnClickListenerImpl.onClick_aroundBody0((ActivityPhotoAndVideoViewerBindingImpl.OnClickListenerImpl) state[0], (View) state[1], (JoinPoint)state[2]);
        return null;
    }
}
