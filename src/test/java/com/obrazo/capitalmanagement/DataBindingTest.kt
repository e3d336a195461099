package com.obrazo.capitalmanagement

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.obrazo.capitalmanagement.common.ClickPresenter
import com.obrazo.capitalmanagement.databinding.ActivitySecretChatBinding
import com.obrazo.capitalmanagement.databinding.ActivitySecretChatBindingImpl
import com.obrazo.capitalmanagement.databinding.CommonConversationTitleBarBinding
import com.obrazo.capitalmanagement.databinding.CommonTitleBarBinding
import com.obrazo.capitalmanagement.databinding.CommonTitleBarBindingImpl
import com.obrazo.capitalmanagement.databinding.HeaderMessageBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The generated data binding: DataBindingUtil finds the program's mapper, the mapper hands out the
 * binding of a layout from the tag on its root, and the binding moves variables to views and
 * clicks to the presenter.
 */
@RunWith(RobolectricTestRunner::class)
class DataBindingTest {

    private val inflater: LayoutInflater
        get() = LayoutInflater.from(RuntimeEnvironment.getApplication())

    /** Records the ids of the views whose clicks reached it. */
    private class RecordingPresenter : ClickPresenter {
        val clicked = mutableListOf<Int>()
        override fun onClick(view: View) {
            clicked.add(view.id)
        }
    }

    @Test
    fun theMapperBindsALayoutFromTheTagOnItsRoot() {
        val binding = DataBindingUtil.inflate<CommonTitleBarBinding>(inflater, R.layout.common_title_bar, null, false)
        assertTrue(binding is CommonTitleBarBindingImpl)
        // The views come from the layout: tagged ones, and the ones listed by id.
        assertEquals(R.id.ib_back, binding.ibBack.id)
        assertEquals(R.id.tv_title, binding.tvTitle.id)
        assertSame(binding, DataBindingUtil.getBinding<CommonTitleBarBinding>(binding.root))
        // The mapper knows the program's variables, and a second bind of the same root finds the
        // same binding.
        assertEquals("presenter", DataBindingUtil.convertBrIdToString(BR.presenter))
        assertSame(binding, DataBindingUtil.bind<CommonTitleBarBinding>(binding.root))
    }

    @Test
    fun aVariableReachesItsView() {
        val titleBar = CommonConversationTitleBarBinding.inflate(inflater)
        titleBar.isPrivate = true
        titleBar.executePendingBindings()
        assertEquals(View.VISIBLE, titleBar.tvAcquaintanceRadar.visibility)
        assertEquals(View.VISIBLE, titleBar.spStart.visibility)
        titleBar.isPrivate = false
        titleBar.executePendingBindings()
        assertEquals(View.GONE, titleBar.tvAcquaintanceRadar.visibility)

        // setVariable by BR id works like the typed setter.
        val header = HeaderMessageBinding.inflate(inflater)
        assertTrue(header.setVariable(BR.newFriendsMessageUnReadCount, 3))
        header.executePendingBindings()
        assertEquals("3", header.tvNewFriendsMessageUnread.text.toString())
        assertEquals(View.VISIBLE, header.tvNewFriendsMessageUnread.visibility)
        header.newFriendsMessageUnReadCount = 0
        header.addressBookUnread = true
        header.executePendingBindings()
        assertEquals(View.GONE, header.tvNewFriendsMessageUnread.visibility)
        assertEquals(View.VISIBLE, header.tvAddressBookUnread.visibility)
    }

    @Test
    fun clicksReachThePresenter() {
        val presenter = RecordingPresenter()
        val titleBar = CommonTitleBarBinding.inflate(inflater)
        titleBar.presenter = presenter
        titleBar.executePendingBindings()
        titleBar.ibBack.performClick()
        titleBar.tvRight.performClick()
        assertEquals(listOf(R.id.ib_back, R.id.tv_right), presenter.clicked)

        // An included layout gets the presenter of the layout that includes it.
        val screen = DataBindingUtil.inflate<ActivitySecretChatBinding>(inflater, R.layout.activity_secret_chat, null, false)
        assertTrue(screen is ActivitySecretChatBindingImpl)
        assertNotNull(screen.flConversationlist)
        val screenPresenter = RecordingPresenter()
        screen.presenter = screenPresenter
        screen.executePendingBindings()
        screen.titleBar.ibRight.performClick()
        assertEquals(listOf(R.id.ib_right), screenPresenter.clicked)
    }
}
