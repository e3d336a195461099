package com.obrazo.capitalmanagement.network.model

/**
 * One banner page; url is the image shown.
 */
class BannerBean(val url: String?)
