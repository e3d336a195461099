// TEMPORARY test-build placeholder (see README.txt); not part of the program: the program's
// data-binding mapper for just the layouts the mine tab binds, while the full mapper (which needs
// every area's binding classes) stays out of the helper's test build.
package com.obrazo.capitalmanagement;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrazo.capitalmanagement.databinding.DialogDataPickerBindingImpl;
import com.obrazo.capitalmanagement.databinding.HeaderMyVipBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == R.layout.header_my_vip && "layout/header_my_vip_0".equals(tag)) {
      return new HeaderMyVipBindingImpl(component, view);
    }
    if (layoutId == R.layout.dialog_data_picker && "layout/dialog_data_picker_0".equals(tag)) {
      return new DialogDataPickerBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/header_my_vip_0".equals(tag)) return R.layout.header_my_vip;
    if ("layout/dialog_data_picker_0".equals(tag)) return R.layout.dialog_data_picker;
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == 11 ? "presenter" : localId == 15 ? "title" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
