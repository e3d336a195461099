/*
 * Builds a new mutable list on each call holding the two project-subject categories, each label
 * paired with its code, 1 or 2.
 */
package com.obrazo.capitalmanagement.ui.m_and_a

import com.obrazo.capitalmanagement.network.model.ConfigBean
import kotlin.jvm.internal.Lambda

// 项目主体的分类数据
internal object PublishMAndAProjectActivitySubjectCategoryDataLambda : Lambda<MutableList<ConfigBean>>(0), () -> MutableList<ConfigBean> {

    override fun invoke() = mutableListOf(ConfigBean("并购方", "1"), ConfigBean("转让方", "2"))
}
