/*
 * Wraps the arguments of an OnClickListenerImpl.onClick call as an AspectJ AroundClosure. When run
 * is called, it unpacks the listener, the clicked view and the join point from state and performs
 * the click body. It returns null because onClick is void.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivitySingleSearchBindingImpl$OnClickListenerImpl$AjcClosure1  extends AroundClosure {public ActivitySingleSearchBindingImpl$OnClickListenerImpl$AjcClosure1(Object[] args) {
    super(args);
  }
  @Override
  public Object run(Object[] args) {
    Object[] local = this.state;
    ActivitySingleSearchBindingImpl.OnClickListenerImpl.onClick_aroundBody0((ActivitySingleSearchBindingImpl.OnClickListenerImpl) local[0], (View) local[1], (JoinPoint) local[2]);
    return null;
  }
}
