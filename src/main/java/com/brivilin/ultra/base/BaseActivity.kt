/*
 * Base for activities. It applies a saved font scale when the context is attached. In onCreate it
 * adds the activity to the app's activity list and registers it with Bus, and onDestroy undoes
 * both. It wraps result launches so each launch carries its own callback and keeps a single
 * loading dialog. Launch arguments are written and read under the extra key "arg".
 */
package com.brivilin.ultra.base

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.brivilin.ultra.addActivity
import com.brivilin.ultra.assist.bus.Bus
import com.brivilin.ultra.common.LoadingDialog
import com.brivilin.ultra.finishActivity
import com.brivilin.ultra.utils.Prefs
import java.util.ArrayDeque
import java.util.Arrays

/**
 * activity基类
 */
abstract class BaseActivity(@LayoutRes layoutResId: Int) : AppCompatActivity(layoutResId) {

    /**
     * push and poll both work at the head, so this acts as a stack. If two launches are pending,
     * the later callback gets the first result that comes back. A result with nothing queued is
     * dropped.
     */
    private val resultCallBacks = ArrayDeque<(result: Int, data: Intent) -> Unit>()

    protected fun startForActivityResult(
        cls: Class<*>,
        block: Intent.() -> Unit = {},
        callBack: ResultCallBack
    ) {
        resultCallBacks.push(callBack)
        activityForResult.launch(Intent(this, cls).apply(block))
    }

    protected fun startForActivityResult(
        cls: Class<*>,
        callBack: ResultCallBack
    ) {
        startForActivityResult(cls, { }, callBack)
    }


    /**
     * 以Intent启动并接收结果
     */
    open fun startForActivityResult(
        intent: Intent,
        callBack: (result: Int, data: Intent) -> Unit
    ) {
        resultCallBacks.push(callBack)
        activityForResult.launch(intent)
    }


    /**
     * Activity.startActivityForResult
     */
    private val activityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val function = resultCallBacks.poll()
            // A missing result Intent is replaced by an empty one, so callbacks always get a
            // non-null Intent.
            function?.invoke(result.resultCode, result.data ?: Intent())
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, where the layout passed to the constructor is set.
        initBeforeSetContentView()
        super.onCreate(savedInstanceState)
        addActivity(this)
        Bus.register(this)
    }

    /**
     * One dialog instance is reused across show and dismiss calls.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun attachBaseContext(newBase: Context) {
        // This runs before onCreate. A stored value of 1.2 scales text by 1.2. A value of 0.5 or
        // less, such as 0.4, leaves the base context unchanged.
        fontSizeScale = Prefs.getFloat("FONT_SCALE", 1f)
        if (fontSizeScale > .5) {
            val configuration = Configuration()
            configuration.setToDefaults()
            configuration.fontScale = fontSizeScale
            val context = newBase.createConfigurationContext(configuration)
            super.attachBaseContext(context)
        } else {
            super.attachBaseContext(newBase)
        }
    }

    protected open fun initBeforeSetContentView() {

    }

    fun showLoading(cancelable: Boolean = true) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog()
        }
        // Returns early if the dialog is already added, so the fragment under the "loading" tag is
        // not shown twice.
        if (loadingDialog?.isAdded == true) {
            return
        }
        loadingDialog?.isCancelable = cancelable
        loadingDialog?.show(supportFragmentManager, "loading")
    }

    fun dismissLoading() {
        // Dismisses when the dialog is visible or still attached to a fragment manager.
        if (isProgressShowing() || loadingDialog?.fragmentManager != null) {
            loadingDialog?.dismiss()
        }
    }

    protected fun isProgressShowing(): Boolean {
        return loadingDialog != null && loadingDialog?.dialog?.isShowing == true
    }


    protected var fontSizeScale = 1f

    override fun onDestroy() {
        super.onDestroy()
        // Removes this activity from the app's activity list after the platform teardown.
        finishActivity(this)
        Bus.unregister(this)
    }

    open fun startActivity(clazz: Class<*>?, arg: Parcelable?) {
        val intent = Intent(this, clazz)
        intent.putExtra("arg", arg)
        startActivity(intent)
    }

    open fun startActivity(clazz: Class<*>?, arg: ArrayList<out Parcelable?>?) {
        val intent = Intent(this, clazz)
        intent.putParcelableArrayListExtra("arg", arg)
        startActivity(intent)
    }

    open fun startActivity(clazz: Class<*>?) {
        startActivity(Intent(this, clazz))
    }

    open fun startActivity(clazz: Class<*>?, vararg arg: String?) {
        val intent = Intent(this, clazz)
        // The vararg is stored as a String array extra, which is the form getIntentArg(index),
        // getIntentDataList and getIntentDataArray read.
        intent.putExtra("arg", arg)
        startActivity(intent)
    }

    open fun getIntentArg(): String? {
        return try {
            // A single String extra wins. Otherwise it falls back to element 0 of a String array
            // under the same key.
            var extra: String? = intent.getStringExtra("arg")
            if (extra == null) {
                extra = getIntentArg(0)
            }
            extra
        } catch (e: NullPointerException) {
            null
        }
    }

    open fun getIntentArg(index: Int): String? {
        val array = intent.getStringArrayExtra("arg")
        // With ["a", "b"], index 1 gives "b" and index 2 gives null. A missing array also gives
        // null.
        return if (array != null
            && array.size > index
        ) Arrays.asList(
            *Arrays.copyOf(
                array,
                array.size
            )
        )[index] else null
    }


    open fun <T : Parcelable?> getIntentParcelable(): T? {
        // T is chosen by the caller and is not checked against the stored object.
        return intent.getParcelableExtra("arg")
    }

    open fun <T : Parcelable?> getIntentParcelableArrayList(): ArrayList<T>? {
        return intent.getParcelableArrayListExtra("arg")
    }

    open fun getIntentDataList(): List<String> {
        val array = intent.getStringArrayExtra("arg")
        // Requires a String array under "arg". Without one, the !! throws.
        return Arrays.asList(*array!!)
    }

    open fun getIntentDataArray(): Array<String?>? {
        return intent.getStringArrayExtra("arg")
    }


    object ResultCallBack : (Int, Intent) -> Unit {
        override fun invoke(result: Int, data: Intent) {
            TODO("Not yet implemented")
        }
    }

}
