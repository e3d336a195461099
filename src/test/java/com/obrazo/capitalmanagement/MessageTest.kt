/*
 * Exercises the chat features under Robolectric against the stub API server and its ImServer,
 * checking results both on screen and in the server's data. Each test first calls logIn, which
 * writes a user id, name and IM token to Prefs, re-runs the application's onCreate and waits until
 * RongIMClient is connected as that user. Other users act through post, which calls the stub API
 * with a userId header, and through im.deliver, which pushes a message to the logged-in user.
 * inbox reads what the IM server has queued for a user. Screens are opened with Robolectric and
 * followed through next, and rule.waitFor holds each step until its asynchronous result shows.
 */
package com.obrazo.capitalmanagement

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.HeaderViewListAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brivilin.ultra.finishAllActivity
import com.brivilin.ultra.utils.Prefs
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obrazo.capitalmanagement.custom.SerializableMap
import com.obrazo.capitalmanagement.databinding.HeaderMessageBinding
import com.obrazo.capitalmanagement.db.DbManager
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.im.message.CustomObjectMessage
import com.obrazo.capitalmanagement.ui.MainActivity
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity
import com.obrazo.capitalmanagement.ui.message.ChatDetailsActivity
import com.obrazo.capitalmanagement.ui.message.ConversationActivity
import com.obrazo.capitalmanagement.ui.message.MessageFragment
import com.obrazo.capitalmanagement.ui.message.ReportUserActivity
import com.obrazo.capitalmanagement.ui.message.SecretChatActivity
import com.obrazo.capitalmanagement.ui.message.forward.ForwardActivity
import com.obrazo.capitalmanagement.ui.message.friendsbook.FriendsBookActivity
import com.obrazo.capitalmanagement.ui.message.interactive_message.InteractiveMessageActivity
import com.obrazo.capitalmanagement.ui.message.interactive_message.InteractiveMessageFragment
import com.obrazo.capitalmanagement.ui.message.search.ImSearchActivity
import com.obrazo.capitalmanagement.ui.message.search.SearchGroupFragment
import com.obrazo.capitalmanagement.viewmodel.message.SearchImViewModel
import io.rong.imkit.model.UIMessage
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.ImServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import javax.imageio.ImageIO

/**
 * The message jobs as users do them, each user logged in with their IM token from the server
 * (stubs/server: ImServer, MessageEndpoints; users, friends and groups seeded in data.json: u1 张伟
 * and u2 李明 are friends, u3 王芳 asked u1 to be friends, group g1 has u1 (owner), u2 and u3).
 */
@RunWith(RobolectricTestRunner::class)
class MessageTest {
    /**
     * ServerRule wraps every test. Its server holds the seed data that the helpers below read and
     * change.
     */
    @get:Rule
    val rule = ServerRule()

    /**
     * A getter, so each use fetches the ImServer bound to the current rule.server.
     */
    private val im get() = ImServer.of(rule.server)

    private val app get() = RuntimeEnvironment.getApplication()

    /** Starts the app logged in as the user, and waits until the IM client is connected. */
    private fun logIn(userId: String) {
        // Clears any screens left open before the new user's prefs are written.
        finishAllActivity()
        Prefs.save(READ_AGREEMENT, true)
        Prefs.save(USER_ID, userId)
        // The display name is copied from the server's seed record, so screens that read it from
        // Prefs agree with the server.
        Prefs.save(USER_NAME, serverUser(userId).get("userNickName").asString)
        // The token is issued by the stub IM server for this id, so the client can connect as this
        // user once onCreate has run.
        Prefs.save(RONG_TOKEN, im.tokenFor(userId))
        app.onCreate()
        rule.waitFor { RongIMClient.getInstance().currentUserId == userId }
    }

    /**
     * first throws NoSuchElementException when no user has this id.
     */
    private fun serverUser(userId: String) = rule.server.data.getAsJsonArray("users")
        .map { it.asJsonObject }.first { it.get("userId").asString == userId }

    /** Calls the app's API as a user, the way the app signs its requests. */
    private fun post(path: String, userId: String, body: String): JsonObject {
        // The host is the part of the app.api.url system property before "/hio/", so paths given
        // to post start at the server root, e.g. /rongcloud/pull or /hio/gzb/....
        val host = System.getProperty("app.api.url")!!.substringBefore("/hio/")
        val c = URL(host + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        // The caller is named only through this header.
        c.setRequestProperty("userId", userId)
        c.outputStream.use { it.write(body.toByteArray()) }
        // getInputStream throws for an error status, so a failing call fails the test instead of
        // returning a body.
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
    }

    /** The texts the IM server has queued for a user (what their phone would receive). */
    private fun inbox(userId: String): List<String> =
        post("/rongcloud/pull", userId, """{"token":"${im.tokenFor(userId)}","after":0}""")
            .getAsJsonObject("data").getAsJsonArray("messages").map { it.asJsonObject.get("content").asString }

    private fun chat(type: String, targetId: String) = Robolectric.buildActivity(
        ConversationActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse("rong://${app.packageName}/conversation/$type?targetId=$targetId&title="))
    ).setup().get()

    /** The screen [from] started, opened. */
    private fun next(from: Activity): Activity = shadowOf(from).nextStartedActivity.let {
        // Takes the intent off the queue, so each call consumes it. It builds the activity class
        // named in the intent with that same intent, and fails if from started nothing.
        Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).setup().get()
    }

    /** Picks the first chat on the forward screen and sends to it from the confirming dialog. */
    private fun sendToFirstChat(forward: ForwardActivity) {
        // rc_list has header views, so real rows start at headerViewsCount.
        val list = forward.findViewById<android.widget.ListView>(R.id.rc_list)
        // Waits until at least one row beyond the headers exists.
        rule.waitFor { list.count > list.headerViewsCount }
        // Runs pending main-thread work so the rows are laid out before getChildAt.
        shadowOf(Looper.getMainLooper()).idle()
        // Clicks the first real row. The same index is used for getChildAt and for the position,
        // which only match while the list is at the top.
        list.performItemClick(list.getChildAt(list.headerViewsCount), list.headerViewsCount, 0)
        // Runs the posted work so that the confirm dialog fragment is attached before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is a child fragment of one of the activity's fragments, tagged FORWARD, so
        // the search goes one level down.
        val dialog = forward.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it.tag == "FORWARD" } as androidx.fragment.app.DialogFragment
        // dialog!! relies on the dialog fragment having already created its Dialog.
        dialog.dialog!!.findViewById<View>(R.id.tv_send).performClick()
    }

    /**
     * Friends are stored as pairs of ids. This keeps the pairs that contain the user and returns
     * the other ids, e.g. [[u1,u2],[u1,u3]] gives {u2,u3} for u1.
     */
    private fun friendsOf(userId: String) = rule.server.data.getAsJsonArray("friends")
        .map { it.asJsonArray }.filter { p -> p.any { it.asString == userId } }
        .flatMap { p -> p.map { it.asString } }.filter { it != userId }.toSet()

    @Test
    fun messagesTabListsTheChatAnotherUserStartedAndTheNewFriendsCount() {
        logIn("u1")
        // A bare FragmentActivity hosts the message tab on its own, without MainActivity.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = MessageFragment.newInstance()
        // commitNow attaches the fragment at once, so its view exists for the lookups below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        im.deliver("u2", "u1", ImServer.PRIVATE, "u2", "RC:TxtMsg", """{"content":"下午三点开会"}""")
        // Waits for the delivered message to produce a row.
        rule.waitFor { tab.adapter.count > 0 }
        val row = tab.adapter.getItem(0)
        assertEquals("u2", row.conversationTargetId)
        assertEquals("下午三点开会", row.conversationContent.toString())
        // One unread message, because u1 has not opened the chat.
        assertEquals(1, row.unReadMessageCount)
        // tapping the row opens the chat
        val list = tab.requireView().findViewById<android.widget.ListView>(R.id.rc_list)
        // Clicks the first row after the headers, the same pattern that sendToFirstChat uses.
        list.performItemClick(list.getChildAt(list.headerViewsCount), list.headerViewsCount, 0)
        // Only the data path is checked. It has the same form that chat() builds.
        assertEquals("/conversation/private", shadowOf(host).nextStartedActivity.data!!.path)

        // a new friend request shows on the header's new friends entry (u1 has u3's and now u4's)
        rule.server.data.getAsJsonArray("users").add(JsonParser.parseString("""{"userId":"u4","phoneNumber":"13800000004","userNickName":"赵强"}"""))
        // u4 is added to the server data directly and then asks to befriend u1. Together with u3's
        // seeded request, that makes two.
        assertEquals("0000", post("/hio/gzb/v2/im/addFriends", "u4", """{"friendUserId":"u1"}""").get("respondCode").asString)
        // The header is the ListView's first header view, reached through HeaderViewListAdapter.
        // getBinding returns the data binding already attached to it.
        val header = DataBindingUtil.getBinding<HeaderMessageBinding>((list.adapter as HeaderViewListAdapter).getView(0, null, list))!!
        // Waits on the binding's variable first. executePendingBindings then pushes it into the
        // views right away, instead of on a later frame.
        rule.waitFor { header.newFriendsMessageUnReadCount == 2 }
        header.executePendingBindings()
        assertEquals("2", header.tvNewFriendsMessageUnread.text.toString())
        assertEquals(View.VISIBLE, header.tvNewFriendsMessageUnread.visibility)
    }

    @Test
    fun theMainScreensMessagesTabShowsAnArrivingChatThatOpensOnTap() {
        logIn("u1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The tab is chosen by its label, not its position, and each child of rg_tab is taken to
        // be a TextView.
        val tabs = main.findViewById<android.view.ViewGroup>(R.id.rg_tab)
        (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }
            .first { it.text == app.getString(R.string.message) }.performClick()
        // Lets the fragment transaction from the tab click run before the fragments are read.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless exactly one MessageFragment is attached.
        val tab = main.supportFragmentManager.fragments.filterIsInstance<MessageFragment>().single()
        assertTrue(tab.isVisible)

        im.deliver("u2", "u1", ImServer.PRIVATE, "u2", "RC:TxtMsg", """{"content":"明早九点见"}""")
        rule.waitFor { tab.adapter.count > 0 }
        val list = tab.requireView().findViewById<android.widget.ListView>(R.id.rc_list)
        list.performItemClick(list.getChildAt(list.headerViewsCount), list.headerViewsCount, 0)
        // The intent started by the row click is given to a new ConversationActivity.
        val chat = Robolectric.buildActivity(ConversationActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val messages = chat.findViewById<android.widget.ListView>(R.id.rc_list)
        // The empty title from the intent is replaced by u2's name once it has loaded.
        rule.waitFor { chat.findViewById<TextView>(R.id.tv_title).text == "李明" }
        // Looks through every row for the text. The safe casts skip rows that are not UIMessages
        // or not text messages.
        rule.waitFor { (0 until messages.count).any { ((messages.adapter.getItem(it) as? UIMessage)?.content as? TextMessage)?.content == "明早九点见" } }
    }

    @Test
    fun theMainScreenRecreatedShowsOnlyTheTabThatWasChosen() {
        logIn("u1")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val tabs = controller.get().findViewById<android.view.ViewGroup>(R.id.rg_tab)
        (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }
            .first { it.text == app.getString(R.string.message) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() destroys the activity and rebuilds it from its saved state.
        val main = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Only MessageFragment may be visible, so the restored tab fragments must not all come
        // back shown.
        assertEquals(listOf(MessageFragment::class.java), main.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass })
    }

    @Test
    fun aTextSentInAChatReachesTheOtherUserAndThePanelOffersThePlugins() {
        logIn("u1")
        val chat = chat("private", "u2")
        rule.waitFor { chat.findViewById<TextView>(R.id.tv_title).text == "李明" }
        chat.findViewById<EditText>(R.id.rc_edit_text).setText("合同已发你邮箱")
        chat.findViewById<View>(R.id.rc_send_toggle).performClick()
        // inbox reads u2's queue on the IM server, so delivery is checked on the receiving side,
        // not in u1's chat.
        rule.waitFor { inbox("u2").any { it.contains("合同已发你邮箱") } }

        val panel = chat.findViewById<android.view.ViewGroup>(R.id.rc_ext_plugin_grid)
        // Each child of the plugin grid is read as a TextView by its label.
        val plugins = (0 until panel.childCount).map { (panel.getChildAt(it) as TextView).text.toString() }
        // The list of labels is the assert message, so a failure shows which plugins were offered.
        assertTrue(plugins.toString(), plugins.containsAll(listOf("相册", "文件")))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhotoInAChatOpensFromTheChatsPhotosAsTheServerServesIt() {
        logIn("u1")
        // A 60×40 JPEG made with ImageIO serves as the message's thumbnail.
        val thumb = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        // The thumbnail travels Base64-encoded in content. The full image is a URL on the stub
        // server, so the photo viewer has to fetch it.
        im.deliver("u2", "u1", ImServer.PRIVATE, "u2", "RC:ImgMsg",
            """{"content":"${Base64.getEncoder().encodeToString(thumb)}","imageUri":"${rule.server.fileUrl("photo.png")}"}""")
        val chat = chat("private", "u2")
        val messages = chat.findViewById<android.widget.ListView>(R.id.rc_list)
        // Waits for any message row beyond the headers.
        rule.waitFor { messages.count > messages.headerViewsCount }

        // the chat's details, its records, 图片及视频: the photo's thumbnail, and the photo itself on a tap
        chat.findViewById<View>(R.id.ib_right).performClick()
        // Each next opens the screen that the previous click started: details, then chat records,
        // then the photos and videos grid.
        val details = next(chat)
        details.findViewById<View>(R.id.tv_history).performClick()
        val records = next(details)
        records.findViewById<View>(R.id.tv_photo_and_video).performClick()
        val photos = next(records)
        val grid = photos.findViewById<RecyclerView>(R.id.rv_media)
        // hasImage is true only once an image has been set on the drawee, so this waits for the
        // thumbnail to load.
        rule.waitFor { grid.findViewById<SimpleDraweeView>(R.id.sdv_photo)?.hierarchy?.hasImage() == true }
        (grid.findViewById<View>(R.id.sdv_photo).parent as View).performClick()
        // Opens the viewer from the intent that the tap started, then waits for the full image
        // below.
        val photo = next(photos).findViewById<SimpleDraweeView>(R.id.sdv_photo)
        rule.waitFor { photo.hierarchy.hasImage() }
    }

    @Test
    fun aStrangersRequestIsAcceptedFromTheChatAndABlockedUserCannotWrite() {
        logIn("u1")
        val chat = chat("private", "u3")
        val button = chat.findViewById<TextView>(R.id.btn_add_friend)
        // The button shows the accept label because u3's request to u1 is seeded.
        rule.waitFor { button.text == app.getString(R.string.accept) }
        button.performClick()
        // Acceptance is checked in the server's friend pairs.
        rule.waitFor { friendsOf("u1").contains("u3") }

        // u2 blocks u1: what u1 sends to u2 fails
        post("/hio/gzb/v2/user/black", "u2", """{"userId":"u2","raisedUserId":"u1","type":1}""")
        var failed: RongIMClient.ErrorCode? = null
        // Sends directly through the IM client, so the error code comes back in the callback.
        RongIMClient.getInstance().sendMessage(Message.obtain("u2", Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗")),
            null, null, object : io.rong.imlib.IRongCallback.ISendMessageCallback {
                override fun onAttached(message: Message) {}
                override fun onSuccess(message: Message) {}
                override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
                    failed = errorCode
                }
            })
        // The callback sets failed later, so the test waits for it before comparing.
        rule.waitFor { failed != null }
        assertEquals(RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST, failed)
    }

    @Test
    fun searchingMessagesFindsAGroupByItsName() {
        logIn("u1")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = MessageFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // a message in the group lists it, and the phone keeps the group's info
        im.deliver("u2", "u1", ImServer.GROUP, "g1", "RC:TxtMsg", """{"content":"明早九点路演"}""")
        // The search below reads group info kept on the phone, so this waits until g1 has been
        // stored there.
        rule.waitFor { DbManager.getInstance(app).groupInfoDao.getGroupById("g1") != null }
        host.findViewById<View>(R.id.tv_search).performClick()
        val search = Robolectric.buildActivity(ImSearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The keyword is part of g1's name as seeded on the server.
        search.findViewById<EditText>(R.id.et_keywords).setText("并购")
        // single() fails unless exactly one SearchGroupFragment is attached.
        val groups = search.supportFragmentManager.fragments.filterIsInstance<SearchGroupFragment>().single().recyclerView
        // A view holder at position 0 exists once the first result is laid out.
        rule.waitFor { groups.findViewHolderForAdapterPosition(0) != null }
        assertEquals("并购交流群", groups.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun groupDetailsListTheMembersSetQuietAndAMemberLeaves() {
        // u2 is logged in so that leaving is tested as a member.
        logIn("u2")
        val details = Robolectric.buildActivity(ChatDetailsActivity::class.java,
            ChatDetailsActivity.getCallingIntent(app, "GROUP", "g1")).setup().get()
        val grid = details.findViewById<android.widget.GridView>(R.id.gv_users)
        // At least three, because g1 is seeded with u1, u2 and u3.
        rule.waitFor { (grid.adapter?.count ?: 0) >= 3 }

        val quiet = details.findViewById<android.widget.Switch>(R.id.sw_do_not_disturb)
        // isPressed is set before the click, as a finger would set it.
        quiet.isPressed = true
        quiet.performClick()
        var status: Conversation.ConversationNotificationStatus? = null
        // Each poll asks the IM client again. The callback may set status after this check has
        // run, so the loop repeats until it reads DO_NOT_DISTURB.
        rule.waitFor {
            RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, "g1",
                object : RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    override fun onSuccess(s: Conversation.ConversationNotificationStatus) { status = s }
                    override fun onError(e: RongIMClient.ErrorCode) {}
                })
            status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
        }

        // leaving: u2 is a member, not the owner
        val delete = details.findViewById<TextView>(R.id.tv_delete)
        // Waits until the delete-and-quit label shows, which is what a member sees.
        rule.waitFor { delete.text == app.getString(R.string.delete_and_quit) }
        delete.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The screen finishing after confirming marks the leave as done, and membership is then
        // checked on the IM server.
        rule.waitFor { details.isFinishing }
        assertFalse(im.groupMembers("g1").contains("u2"))
    }

    @Test
    fun theFriendsBookListsFriendsAndASecretChatIsAGroupOfTwo() {
        logIn("u1")
        val book = Robolectric.buildActivity(FriendsBookActivity::class.java).setup().get()
        val friends = book.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for friends to load, then idles so rows are laid out before position 0 is read.
        rule.waitFor { (friends.adapter?.itemCount ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("李明", friends.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_friend_name).text.toString())

        // a secret chat with the friend picked in the friends book
        val secret = Robolectric.buildActivity(SecretChatActivity::class.java).setup().get()
        // Builds the result the friends book returns: a resultData bundle whose map holds each
        // picked id and name. linkedMapOf keeps the picking order.
        val picked = Intent().putExtra("resultData", Bundle().apply {
            putSerializable("map", SerializableMap().apply { map = linkedMapOf("u2" to "李明") })
        })
        // Calls onActivityResult directly with the picked friend, so no picker screen is opened.
        secret.onActivityResult(1, android.app.Activity.RESULT_OK, picked)
        rule.waitFor { shadowOf(secret).peekNextStartedActivity() != null }
        // The new chat's id is the targetId query parameter of the conversation URI that was
        // started.
        val groupId = Uri.parse(shadowOf(secret).nextStartedActivity.dataString).getQueryParameter("targetId")!!
        // The group holds exactly the two people.
        assertEquals(setOf("u1", "u2"), im.groupMembers(groupId))
        val group = rule.server.data.getAsJsonArray("imGroupInfo").map { it.asJsonObject }.first { it.get("groupId").asString == groupId }
        // groupType is stored and compared as text.
        assertEquals("3", group.get("groupType").asString)
    }

    @Test
    fun aMessageIsForwardedToAChatAndFoundBySearch() {
        logIn("u1")
        im.deliver("u2", "u1", ImServer.PRIVATE, "u2", "RC:TxtMsg", """{"content":"项目资料"}""")
        // chat records are searched in the messages kept on the phone
        val search = SearchImViewModel()
        rule.waitFor {
            search.searchConversation("资料")
            search.getConversationLiveData().value?.isNotEmpty() == true
        }
        // The first result is the chat with u2, where the matching message arrived.
        assertEquals("u2", search.getConversationLiveData().value!![0].bean.conversation.targetId)

        // getCallingIntent carries the message to be forwarded.
        val forward = Robolectric.buildActivity(ForwardActivity::class.java,
            ForwardActivity.getCallingIntent(app, TextMessage.obtain("请看这份合同"))).setup().get()
        sendToFirstChat(forward)
        rule.waitFor { inbox("u2").any { it.contains("请看这份合同") } }
        // The forward screen closes after the send.
        rule.waitFor { forward.isFinishing }
    }

    @Test
    fun interactiveMessagesListFansAndLikesAndAFanIsFollowedBack() {
        logIn("u1")
        val screen = Robolectric.buildActivity(InteractiveMessageActivity::class.java).setup().get()
        val all = screen.supportFragmentManager.fragments.first { it is InteractiveMessageFragment } as InteractiveMessageFragment
        // Two reminders for u1 come from the seed data.
        rule.waitFor { all.getAdapter().data.size == 2 }
        // The expected order is the like first, then the fan.
        assertEquals(listOf(InteractiveMessageFragment.THUMB_UP, InteractiveMessageFragment.FANS), all.getAdapter().data.map { it.objectType })

        // following back a fan: the fan's row turns to 互关
        val followButton = View(screen).apply { id = R.id.tv_follow }
        // Calls the adapter's child-click listener directly for row 1, the FANS row.
        all.getAdapter().getOnItemChildClickListener()!!.onItemChildClick(all.getAdapter(), followButton, 1)
        // isFocused turning to 1 marks the row as following back.
        rule.waitFor { all.getAdapter().data[1].isFocused == 1 }
        // The follow is checked in the server's flags, from u1 to u2.
        assertTrue(rule.server.flagged("follow", "u1", "u2"))
    }

    @Test
    fun aFollowArrivesAsAnInteractiveMessage() {
        logIn("u1")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = MessageFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val list = tab.requireView().findViewById<android.widget.ListView>(R.id.rc_list)
        // Reads the header's binding the same way as in the first test.
        val header = DataBindingUtil.getBinding<HeaderMessageBinding>((list.adapter as HeaderViewListAdapter).getView(0, null, list))!!
        // 王芳 follows 张伟 from her phone
        assertEquals("0000", post("/hio/gzb/v2/user/focus", "u3", """{"focusedUserId":"u1","type":1}""").get("respondCode").asString)
        // The follow raises the interactive unread count on the header.
        rule.waitFor { header.interactiveMessageUnReadCount == 1 }

        // with no chats loaded, the header still shows; its 互动消息 opens the reminders, each once
        rule.waitFor { list.emptyView != null }
        // isShown also requires every ancestor to be visible, not just the entry itself.
        val entry = host.findViewById<View>(R.id.fl_interactive_message)
        assertTrue(entry.isShown)
        entry.performClick()
        val screen = next(host) as InteractiveMessageActivity
        val all = screen.supportFragmentManager.fragments.first { it is InteractiveMessageFragment } as InteractiveMessageFragment
        // Counts u1's reminders on the server, so the expected row count follows the data.
        val rows = rule.server.list("reminders").count { it.asJsonObject.get("toUserId").asString == "u1" }
        rule.waitFor { all.getAdapter().data.size >= rows }
        Thread.sleep(300) // a second load of page 1 would have answered by now
        // Runs any posted results before the exact count is compared.
        shadowOf(Looper.getMainLooper()).idle()
        // Exact equality catches duplicate rows from page 1 being loaded twice.
        assertEquals(rows, all.getAdapter().data.size)
        // the newest row: 王芳 became a fan
        assertEquals("王芳", all.getAdapter().data[0].realName)
        assertEquals(InteractiveMessageFragment.FANS, all.getAdapter().data[0].objectType)
    }

    @Test
    fun theCustomerServiceGreetsInItsChatAndAReportNeedsAReason() {
        logIn("u1")
        // Opens the customer service chat with target cs_10000.
        IMManager.startCustomServiceConversation(app, 0, "cs_10000", "观资本客服")
        var latest: List<Message>? = null
        // Each poll queries the single latest message again. The callback fills latest
        // asynchronously, so the loop repeats until it is non-empty.
        rule.waitFor {
            RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "cs_10000", 1,
                object : RongIMClient.ResultCallback<List<Message>>() {
                    override fun onSuccess(m: List<Message>) { latest = m }
                    override fun onError(e: RongIMClient.ErrorCode) {}
                })
            latest?.isNotEmpty() == true
        }
        assertTrue((latest!![0].content as TextMessage).content.startsWith("您好"))

        val report = Robolectric.buildActivity(ReportUserActivity::class.java,
            ReportUserActivity.getCallingIntent(app, "u3")).setup().get()
        // Submitting an empty reason should show the input's own hint as a toast.
        report.findViewById<View>(R.id.btn_commit).performClick()
        assertEquals(report.findViewById<EditText>(R.id.et_input).hint.toString(), ShadowToast.getTextOfLatestToast())
        report.findViewById<EditText>(R.id.et_input).setText("发布虚假信息")
        report.findViewById<View>(R.id.btn_commit).performClick()
        // With a reason, the report is sent and the screen closes.
        rule.waitFor { report.isFinishing }
        // Reads the first entry of reports, so this expects it to be the only or earliest report.
        assertEquals("u3", rule.server.data.getAsJsonArray("reports")[0].asJsonObject.get("accusedUserId").asString)
    }

    /** The row view of the chat's (only) card message, as its item provider drew it. */
    private fun cardIn(chat: FragmentActivity): View {
        val messages = chat.findViewById<android.widget.ListView>(R.id.rc_list)
        // A row counts as a card when its UIMessage content is a CustomObjectMessage.
        val isCard = { i: Int -> (messages.adapter.getItem(i) as? UIMessage)?.content is CustomObjectMessage }
        rule.waitFor { (0 until messages.count).any(isCard) }
        // Lets the list lay out its rows before a child is read.
        shadowOf(Looper.getMainLooper()).idle()
        // getChildAt takes an on-screen index, so the adapter position is shifted by
        // firstVisiblePosition. The card row must be on screen.
        val row = messages.getChildAt((0 until messages.count).first(isCard) - messages.firstVisiblePosition)
        // The view the item provider drew is the first child of rc_content.
        return row.findViewById<android.view.ViewGroup>(R.id.rc_content).getChildAt(0)
    }

    @Test
    fun aUserCentreSharedToAFriendIsACardInBothChatsThatOpensThatUser() {
        logIn("u1")
        // A message from u2 makes the u1–u2 chat exist, so it can be picked on the forward screen.
        im.deliver("u2", "u1", ImServer.PRIVATE, "u2", "RC:TxtMsg", """{"content":"你好"}""")
        val page = Robolectric.buildActivity(UserCenterActivity::class.java, UserCenterActivity.getCallingIntent(app, "u3")).setup().get()
        // Waits for u3's name, so the page has loaded before sharing.
        rule.waitFor { page.findViewById<TextView>(R.id.tv_username).text == "王芳" }
        page.findViewById<View>(R.id.ib_more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The share dialog is a DialogFragment tagged "share". Its dialog has to exist after the
        // idle above.
        val share = (page.supportFragmentManager.findFragmentByTag("share") as androidx.fragment.app.DialogFragment).dialog!!
        val icons = share.findViewById<RecyclerView>(R.id.rv_share)
        rule.waitFor { icons.findViewHolderForAdapterPosition(0) != null }
        icons.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // 好友: the forward screen sends the card to the chosen chat
        val forward = Robolectric.buildActivity(ForwardActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        sendToFirstChat(forward)
        // The card's content carries the shared user's id as JSON, so u2's inbox is matched on
        // "userId":"u3".
        rule.waitFor { inbox("u2").any { it.contains("\"userId\":\"u3\"") } }

        // the sender's chat and the receiver's show the card; tapped, it opens 王芳's user centre
        for ((me, other) in listOf("u1" to "u2", "u2" to "u1")) {
            // On the second pass the same process switches to u2 without re-running onCreate.
            if (me == "u2") {
                // u2 signs in on this phone, as the sign-in screen does it
                Prefs.save(USER_ID, me)
                Prefs.save(RONG_TOKEN, im.tokenFor(me))
                // Reconnects the IM client after the prefs change, and the wait checks that it is
                // now u2.
                IMManager.getInstance().cacheConnectIM()
                rule.waitFor { RongIMClient.getInstance().currentUserId == me }
            }
            val chat = chat("private", other)
            // Finds the card row in this user's chat with the other user.
            val card = cardIn(chat)
            assertEquals("王芳的个人主页", card.findViewById<TextView>(R.id.tv_username).text.toString())
            assertEquals("推荐@王芳的个人主页", card.findViewById<TextView>(R.id.tv_description).text.toString())
            // True means the card has a click listener.
            assertTrue(card.performClick())
            val opened = shadowOf(chat).nextStartedActivity
            assertEquals(UserCenterActivity::class.java.name, opened.component!!.className)
            // The opened user centre is told which user to show through the userId extra.
            assertEquals("u3", opened.getStringExtra("userId"))
        }
    }
}
