/*
 * Carries one click into an around advice so the real click body can run later. The state array
 * holds the listener, the clicked view and the join point, in that order. run passes them
 * unchanged to onClickBody and returns null because onClick is void.
 */
package com.obrazo.capitalmanagement.databinding;

import org.aspectj.runtime.internal.AroundClosure;

public class HeaderForward2newConversationBindingImpl$OnClickListenerImpl$AjcClosure1 extends AroundClosure {
    public HeaderForward2newConversationBindingImpl$OnClickListenerImpl$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        HeaderForward2newConversationBindingImpl.OnClickListenerImpl.onClickBody((com.obrazo.capitalmanagement.databinding.HeaderForward2newConversationBindingImpl.OnClickListenerImpl)state[0], (android.view.View)state[1], (org.aspectj.lang.JoinPoint)state[2]);
       return null;
        
    }
}
