/*
 * Holds one banner slide: title, short text and image resource id.
 */
package com.obrazo.capitalmanagement.ui

class GuideBannerBean  constructor(

    val title: String, val brief: String, val resId: Int

)
