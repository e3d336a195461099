/*
 * Carries one onClick call into the around advice: run unpacks the listener, view and join point
 * from state in the order onClick stored them and calls onClick_aroundBody0.
 */
package com.obrazo.capitalmanagement.common.adapter.binding_adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindingMultiItemTypeAdapter$1$AjcClosure1 extends AroundClosure { 
  public BindingMultiItemTypeAdapter$1$AjcClosure1(Object[] args) { 
    super(args);
  }
  
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    BindingMultiItemTypeAdapter$1 ajc$this = (BindingMultiItemTypeAdapter$1) state[0];
    BindingMultiItemTypeAdapter$1.onClick_aroundBody0(ajc$this, (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
