/*
 * Carries one intercepted photo click through the double-click aspect: its state array holds the
 * listener, the clicked view and the join point, and run unpacks them in that order to call the
 * real click body, returning null because that body is void.
 */
package com.obrazo.capitalmanagement.databinding;

import org.aspectj.runtime.internal.AroundClosure;

public class ItemPhotoViewBindingImpl$OnClickListenerImpl$AjcClosure1 extends AroundClosure {

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        ItemPhotoViewBindingImpl.OnClickListenerImpl.onClick_aroundBody0(
          (ItemPhotoViewBindingImpl.OnClickListenerImpl)state[0], 
          (android.view.View)state[1], 
          (org.aspectj.lang.JoinPoint)state[2]
        );
        return null;
    }

    public ItemPhotoViewBindingImpl$OnClickListenerImpl$AjcClosure1(Object[] args) {
        super(args);
    }

}
