/*
 * Holds the friend selection shared between a choosing screen and its list. The selection is a
 * LinkedHashMap keyed by user id and is republished through observableProducts after each change
 * made by add or remove. choiceModel and defaultUsers are plain fields the screens set and read.
 */
package com.obrazo.capitalmanagement.viewmodel.message;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obrazo.capitalmanagement.network.model.FriendBean;

import java.util.LinkedHashMap;

/**
 * 选择好友：界面（Activity）与其中的好友列表共享选中的好友
 */
public class ChooseFriendsViewModel extends ViewModel {

    /**
     * 0-浏览；1-选单个用户；2-选多个用户；3-选多个用户（转发给新会话）
     */
    public int choiceModel;

    /**
     * 选中的好友（userId -> 好友），按选择顺序
     */
    public final LinkedHashMap<String, FriendBean> chosenFriends = new LinkedHashMap<>();

    /**
     * 进入时已选中且不可取消的用户（userId -> 名称），如已在群里的成员；可为 null
     */
    public LinkedHashMap<String, String> defaultUsers;

    /**
     * 每次选中或取消后发出当前选中的好友
     */
    public final MutableLiveData<LinkedHashMap<String, FriendBean>> observableProducts = new MutableLiveData<>(chosenFriends);

    /**
     * Returns the live map itself, so changing it directly skips the LiveData update.
     */
    public LinkedHashMap<String, FriendBean> getChosenFriends() {
        return chosenFriends;
    }

    public void add(String userId, FriendBean friend) {
        if (userId == null) {
            return;
        }
        // Putting an id already present replaces the friend but keeps its first-chosen position.
        chosenFriends.put(userId, friend);
        // The same map instance is emitted each time.
        observableProducts.setValue(chosenFriends);
    }

    public void remove(String userId) {
        chosenFriends.remove(userId);
        observableProducts.setValue(chosenFriends);
    }

    public boolean contains(String userId) {
        return chosenFriends.containsKey(userId);
    }
}
