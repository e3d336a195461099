package com.obrazo.capitalmanagement.viewmodel.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.CustomNotificationType
import com.obrazo.capitalmanagement.db.DbManager
import com.obrazo.capitalmanagement.network.model.AllCustomNotificationCountBean
import com.brivilin.ultra.utils.ThreadManager

/**
 * 自定义通知（互动消息、新的好友）的未读数，读自数据库（IMManager 保存的）
 */
class UnReadMessageCountViewModel : ViewModel() {

    val notificationNumProducts = MutableLiveData<AllCustomNotificationCountBean>()

    fun getAllCustomNotificationCount() {
        ThreadManager.getInstance().runOnWorkThread {
            val dao = DbManager.getInstance(App.getAppContext()).customNotificationDao
            notificationNumProducts.postValue(AllCustomNotificationCountBean().apply {
                commentCount = dao.getNotification(CustomNotificationType.INTERACTIVE)?.num ?: 0
                newFriendsCount = dao.getNotification(CustomNotificationType.NEW_FRIENDS)?.num ?: 0
            })
        }
    }
}
