package com.brivilin.ultra.base.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * 树形（节点）列表 Adapter 的基类，可无参构造，数据之后再设置
 */
abstract class BaseNodeAdapterKt(nodeList: MutableList<BaseNode>? = null) : BaseNodeAdapter(nodeList)
