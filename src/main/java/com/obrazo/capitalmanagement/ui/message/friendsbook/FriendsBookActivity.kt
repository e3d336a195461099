/*
 * Hosts the friends list fragment in one of three modes set by the "choiceModel" extra. Mode 0 is
 * plain browsing with header shortcuts, mode 1 picks a single user under a caller-given title, and
 * mode 2 picks several users with optional preselection. The companion builds the intents for
 * modes 1 and 2, and onCreate reads the same keys back. In pick modes a ChooseFriendsViewModel
 * tied to this activity holds the mode and default users. Search text is posted over Bus as
 * KeywordChangedEvent rather than passed to the fragment directly. Pressing tv_done returns the
 * chosen users with RESULT_OK.
 */
package com.obrazo.capitalmanagement.ui.message.friendsbook

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent
import com.obrazo.capitalmanagement.assist.bus.ReadFriendBookEvent
import com.obrazo.capitalmanagement.custom.InputView
import com.obrazo.capitalmanagement.custom.SerializableMap
import com.obrazo.capitalmanagement.ui.message.MyGroupActivity
import com.obrazo.capitalmanagement.ui.message.newfriends.AddFollowedPeopleActivity
import com.obrazo.capitalmanagement.viewmodel.message.ChooseFriendsViewModel
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.base.BaseActivity
import com.brivilin.ultra.utils.Prefs
import kotlinx.android.synthetic.main.activity_friends_book.*

class FriendsBookActivity : BaseActivity(R.layout.activity_friends_book), View.OnClickListener {
    companion object {
        @JvmOverloads
        fun getSingleChoiceIntent(context: Context, title: String = "选择"): Intent {
            val intent = Intent(context, FriendsBookActivity::class.java)
            intent.putExtra("choiceModel", 1)  //1-选单个用户
            intent.putExtra("title", title)
            return intent
        }

        /**
         * Passes an empty map, so no user starts out chosen.
         */
        fun getMultiChoiceIntent(context: Context) = getMultiChoiceIntent(context, LinkedHashMap<String, String>())
        @JvmStatic
        fun getMultiChoiceIntent(context: Context, users: LinkedHashMap<String, String>?): Intent {
            val intent = Intent(context, FriendsBookActivity::class.java)
            intent.putExtra("choiceModel", 2)  //2-选多个用户
            // The preselected users travel as a SerializableMap under "map". onCreate reads them
            // back with the same key when choiceModel is 2.
            val map = SerializableMap()
            map.setMap(users)
            val bundle = Bundle()
            bundle.putSerializable("map", map)
            intent.putExtras(bundle)
            return intent
        }
    }

    // Read lazily on first use in onCreate. A launch without the extra gives 0, which means plain
    // browsing.
    private val choiceModel by lazy { intent.getIntExtra("choiceModel", 0)  }  //选人模式
    // Filled only in multi-choice mode.
    private var defaultChosenUsers: LinkedHashMap<String, String>? = null
    // Created only when choiceModel is not 0, and stays null in browsing mode.
    private var chooseFriendsViewModel: ChooseFriendsViewModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv_title.setText(R.string.friends_book)
        ib_back.setOnClickListener(this)
        rl_my_group.setOnClickListener(this)
        rl_address_book.setOnClickListener(this)
        rl_add_signed_friends_in_address_book.setOnClickListener(this)
        rl_add_followed_people.setOnClickListener(this)
        tv_done.setOnClickListener(this)
        // The unread marker defaults to visible, so it shows until the saved flag is turned off in
        // onClick.
        tv_address_book_unread.visibility = if (Prefs.getBoolean("addressBookUnread", true)) View.VISIBLE else View.GONE

        // Any other value keeps the friends_book title set just above.
        when (choiceModel) {
            0 -> {
                tv_title.setText(R.string.friends_book)
            }
            1 -> {
                tv_title.text = intent.getStringExtra("title")
            }
            2 -> {
                tv_title.text = "发起聊天"
                val bundle = intent.extras
                val map = bundle?.get("map") as SerializableMap?
                defaultChosenUsers = map?.getMap()
            }
        }
        // The shortcut header rows appear only in browsing mode.
        ll_header.visibility = if (choiceModel == 0) View.VISIBLE else View.GONE

        if (choiceModel != 0) {
            chooseFriendsViewModel = ViewModelProvider(this).get(ChooseFriendsViewModel::class.java)
            chooseFriendsViewModel?.choiceModel = choiceModel  //1-选单个用户；2-选多个用户
            if (choiceModel == 2) {
                // Example: three chosen users show the button as "确定(3)". An empty map hides it.
                chooseFriendsViewModel?.observableProducts?.observe(this, Observer { map ->
                    val count = map.size
                    tv_done.visibility = if (count > 0) View.VISIBLE else View.GONE
                    tv_done.text = "确定(${count})"
                })
                chooseFriendsViewModel?.defaultUsers = defaultChosenUsers
            }
        }

        // Both the search key and every text change post the same event. Subscribers therefore get
        // the keyword on each edit and again when search is pressed.
        inputView.setOnSearchKeyPressedListener(object : InputView.OnSearchKeyPressedListener {
            override fun onPressed(key: String) {
                Bus.post(KeywordChangedEvent(key))
            }

        })

        inputView.setAfterTextChangedListener(object : InputView.AfterTextChangedListener {
            override fun afterTextChanged(s: String) {
                Bus.post(KeywordChangedEvent(s))
            }

        })

        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the old one, and adding again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.container, FriendsFragment())
            .commit()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
            R.id.rl_my_group -> startActivity(MyGroupActivity::class.java)
            R.id.rl_address_book -> startActivity(PhoneFriendsBookActivity::class.java)
            R.id.rl_add_signed_friends_in_address_book -> {
                startActivity(AddSignedFriendsInAddressBookActivity::class.java)
                // Clears the marker only the first time. Saving false keeps it hidden on later
                // launches, and ReadFriendBookEvent tells any Bus subscribers.
                if (tv_address_book_unread.visibility == View.VISIBLE) {
                    tv_address_book_unread.visibility = View.GONE
                    Prefs.save("addressBookUnread", false)
                    Bus.post(ReadFriendBookEvent())
                }
            }
            R.id.rl_add_followed_people -> startActivity(AddFollowedPeopleActivity::class.java)
            R.id.tv_done -> {
                val map = SerializableMap()
                // Copies each chosen entry's key with that friend's realName. Because users is a
                // LinkedHashMap, the result follows the order in which chosenFriends is iterated.
                val chosenFriends = chooseFriendsViewModel!!.getChosenFriends()
                val users = LinkedHashMap<String, String?>()
                for (entry in chosenFriends) {
                    users.put(entry.key, entry.value.realName)
                }
                map.setMap(users)
                val bundle = Bundle()
                bundle.putSerializable("map", map)
                // The result bundle goes on this activity's own launch intent. The caller
                // therefore also gets back the original extras, such as choiceModel and "map".
                intent.putExtra("resultData", bundle)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        }
    }
}
