/*
 * Carries one click (the listener, the clicked view and its JoinPoint) into the AspectDoubleClick
 * advice. When that advice runs the closure, run unpacks that state in the same order and forwards
 * the click to OnClickListenerImpl.onClickAroundBody.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonConversationTitleBarBindingImpl$OnClickListenerImpl$AjcClosure1 extends AroundClosure {
  public CommonConversationTitleBarBindingImpl$OnClickListenerImpl$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    CommonConversationTitleBarBindingImpl.OnClickListenerImpl.onClickAroundBody((CommonConversationTitleBarBindingImpl.OnClickListenerImpl) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
