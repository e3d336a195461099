/*
 * Wraps one click's arguments so the double-click aspect's around advice can run the real click
 * later: run unpacks the listener, view and join point from the closure state, in that order, and
 * calls onClickAround.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityPrivateConversationBindingImpl$OnClickListenerImpl$AjcClosure1 extends AroundClosure {
	public ActivityPrivateConversationBindingImpl$OnClickListenerImpl$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = (Object[])this.state;
		ActivityPrivateConversationBindingImpl.OnClickListenerImpl.onClickAround((ActivityPrivateConversationBindingImpl.OnClickListenerImpl) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
