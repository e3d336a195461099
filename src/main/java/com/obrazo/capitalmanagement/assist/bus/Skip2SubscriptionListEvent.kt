package com.obrazo.capitalmanagement.assist.bus

/**
 * 跳转到订阅列表的事件
 */
class Skip2SubscriptionListEvent
