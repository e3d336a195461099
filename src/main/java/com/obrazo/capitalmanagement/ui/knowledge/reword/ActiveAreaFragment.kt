/*
 * Hosts an activity web page in a WebView and links it to native screens in both directions.
 * initWebView registers a JavaScript object under the name "andriodBridge"; the page calls it to
 * read request headers and the user id, open publishing, reward and address screens, or ask for a
 * customer-service contact. That contact request returns through csViewModel's observer, which
 * opens an IM conversation. The page loads only on lazy load, from a host chosen by environment,
 * and links to other hosts go to external apps. EventBus subscribers push login, logout and
 * book-received changes back into the page through evaluateJavascript.
 */
package com.obrazo.capitalmanagement.ui.knowledge.reword

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.google.gson.Gson
import com.obrazo.capitalmanagement.App
import com.obrazo.capitalmanagement.CustomServiceType
import com.obrazo.capitalmanagement.IdentityType
import com.obrazo.capitalmanagement.ObjectType
import com.obrazo.capitalmanagement.R
import com.obrazo.capitalmanagement.assist.bus.LoginEvent
import com.obrazo.capitalmanagement.assist.bus.LogoutEvent
import com.obrazo.capitalmanagement.assist.bus.OnReceiveBookSuccessEvent
import com.obrazo.capitalmanagement.common.ext.ifLogin
import com.obrazo.capitalmanagement.common.ext.startActivityIfLogin
import com.obrazo.capitalmanagement.im.IMManager
import com.obrazo.capitalmanagement.network.HttpVerifyUtils
import com.obrazo.capitalmanagement.ui.capital_operation.businessdemands.publish.PublishDemandActivity
import com.obrazo.capitalmanagement.ui.capital_operation.capital.publish.PublishCapitalActivity
import com.obrazo.capitalmanagement.ui.capital_operation.professionalservice.publish.PublishServiceActivity
import com.obrazo.capitalmanagement.ui.knowledge.common.PublishKnowledgeActivity
import com.obrazo.capitalmanagement.viewmodel.common.GetCustomServiceViewModel
import com.brivilin.ultra.base.BaseFragment
import com.brivilin.ultra.utils.Prefs
import com.brivilin.ultra.utils.showToast

import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActiveAreaFragment : BaseFragment(R.layout.common_webview) {

    private val csViewModel by viewModel<GetCustomServiceViewModel>()

    override fun initView(view: View) {

        initWebView()

        initViewModel()
    }

    private fun initViewModel() {
        csViewModel.observe(this){
            if (it.isOk()) {
                // Relies on the response tag holding a numeric string, because a null tag or
                // non-numeric text throws here; uid and name may be null.
                IMManager.startCustomServiceConversation(requireContext(), it.tag!!.toInt(), it.data?.uid, it.data?.name)
            } else {
                showToast(it.msg)
            }
        }
    }

    private fun initWebView(){
        // Page JavaScript can call only the @JavascriptInterface methods of this object, by the
        // name given at the end; the WebView runs them on its own thread, not the main thread.
        requireView().findViewById<WebView>(R.id.webview).addJavascriptInterface(object : Any(){
            @JavascriptInterface
            fun getHeader(): String {
                // The bridge hands back strings, so the header object is serialized to JSON for
                // the page to parse.
                return Gson().toJson(HttpVerifyUtils.createHeader())
            }
            @JavascriptInterface
            fun getUserId(): String {
                return App.getUserId()
            }

            @JavascriptInterface
            fun login() {
                ifLogin {

                }
            }

            @JavascriptInterface
            fun contactCsr() {
                ifLogin {
                    // Only starts the request; the result reaches the observer set up in
                    // initViewModel.
                    csViewModel.getCustomService(CustomServiceType.ACTIVE_AREA)
                }
            }

            @JavascriptInterface
            fun getMyRewards() {
                startActivityIfLogin(Intent(requireContext(), RewardRecordActivity::class.java))
            }

            @JavascriptInterface
            fun confirmBook(selectedId: String) {
                startActivityIfLogin(ReceiverAddressActivity.getCallingIntent(requireContext(), selectedId.toString()))
            }

            @JavascriptInterface
            fun publishNameCard() {
                // Reads the identity from preferences; a missing value or one matching no case
                // opens nothing, and these branches are not gated on login.
                when (Prefs.getString("identityType")) {
                    IdentityType.CAPITAL_STAFF -> {
                        startActivity(Intent(requireContext(), PublishCapitalActivity::class.java))
                    }
                    IdentityType.PROFESSIONAL_STAFF -> {
                        startActivity(Intent(requireContext(), PublishServiceActivity::class.java))
                    }
                    IdentityType.IPO_STAFF -> {
                        startActivity(PublishServiceActivity.getIpoIntent(requireContext()))
                    }
                }
            }

            @JavascriptInterface
            fun publishDemand() {
                startActivityIfLogin(Intent(requireContext(), PublishDemandActivity::class.java))
            }

            @JavascriptInterface
            fun publishPost() {
                startActivityIfLogin(PublishKnowledgeActivity.getCallingIntent(requireContext(), ObjectType.COMMUNICATE))
            }
        }, "andriodBridge")

        requireView().findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient(){

            // Links to the activity host (compared ignoring case) load inside this WebView, and
            // every other URI goes to an ACTION_VIEW intent. For example, a tel: link has no host,
            // fails the match and is offered to the dialer. If no app can handle it, the exception
            // is swallowed. The method returns true either way, so the WebView never navigates by
            // itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                if (activityHost().equals(uri.host, ignoreCase = true)) {
                    view.loadUrl(url)
                    return true
                }
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                }
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Runs after every finished page, including in-page navigations, so the bar stays
                // hidden after the first load.
                requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            }
        }
        // The bridge and the evaluateJavascript calls below need JavaScript enabled; DOM and
        // database storage let the page keep local state.
        requireView().findViewById<WebView>(R.id.webview).settings.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            databaseEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

            // appCacheEnabled = true: WebSettings.setAppCacheEnabled is gone from the SDK this builds against
            allowUniversalAccessFromFileURLs = true

            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
        }
    }

    override fun onLazyLoad() {
        // Runs only through the lazy-load path enabled by useLazy, so the page is fetched when the
        // base fragment triggers it.
        requireView().findViewById<WebView>(R.id.webview)?.loadUrl("https://${activityHost()}/activity.html")
    }

    private fun activityHost(): String {
        // Adds a "test-" prefix in the test environment, so shouldOverrideUrlLoading and
        // onLazyLoad both pick the host for the current build.
        return "${if (App.isTestEnvironment()) "test-" else ""}webapp.example"
    }

    @Subscribe
    fun onReceiveSuccess(event: OnReceiveBookSuccessEvent) {
        // Calls a function the page must define; the null callback means any return value is
        // discarded.
        requireView().findViewById<WebView>(R.id.webview).evaluateJavascript("javascript:window.reloadBookList()", null)
    }

    @Subscribe
    fun onLogin(event: LoginEvent) {
        // The header is rebuilt and resent on both login and logout, so the page does not keep the
        // one from before the change.
        setUserId(App.getUserId())
        setHeader()
    }

    @Subscribe
    fun onLogout(event: LogoutEvent) {
        // An empty id tells the page that no user is logged in.
        setUserId("")
        setHeader()
    }

    private fun setUserId(userId: String){
        // Gson turns the id into a quoted, escaped JS string literal, so abc arrives as "abc".
        requireView().findViewById<WebView>(R.id.webview).evaluateJavascript("javascript:window.setUserId(${Gson().toJson(userId)})", null)
    }

    private fun setHeader(){
        // Here the JSON object is wrapped in single quotes, so the page receives it as a string,
        // not as an object.
        requireView().findViewById<WebView>(R.id.webview).evaluateJavascript("javascript:window.setHeader('${Gson().toJson(HttpVerifyUtils.createHeader())}')", null)
    }

    override fun onDestroyView() {
        // Looked up null-safely because the view may already be gone; history is cleared before
        // destroy.
        view?.findViewById<WebView>(R.id.webview)?.apply {
            this.clearHistory()
            this.destroy()
        }
        super.onDestroyView()
    }

    override fun onDestroy() {

        // the view may already be gone here, so it is looked up null-safely
        view?.findViewById<WebView>(R.id.webview)?.apply {
            this.clearHistory()
            this.destroy()
        }
        super.onDestroy()
    }

    override fun useLazy(): Boolean {
        return true
    }
}
