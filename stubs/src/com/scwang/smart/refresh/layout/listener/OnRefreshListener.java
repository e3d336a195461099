// Stand-in for SmartRefreshLayout (com.scwang.smart.refresh.layout; the registry serves it only built
// on the old support library, so this is an androidx stand-in): called when the user pulls to refresh.
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public interface OnRefreshListener {
    void onRefresh(SmartRefreshLayout refreshLayout);
}
