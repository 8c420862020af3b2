/*
 * Keeps a cache of WebViews keyed by tag: each is created on its first request and reused after
 * that. Helper methods set up WebSettings for zoom, wide-viewport layout and offline caching.
 * Removing a tag, or destroying the activity, sends each WebView through a teardown that hides it,
 * empties it and destroys it.
 */
package unnamed

import android.os.Environment
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.jx.flutter_jx.base.BaseActivity
import com.jx.flutter_jx.utils.CommonUtils
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import java.util.HashMap

open class BaseWebActivity : BaseActivity(){

    companion object{
        private val TAG = "BaseWebActivity"
        private val CACHE_PATH = Environment.getDownloadCacheDirectory().absolutePath
    }

    /**
     * Created by the first getWebView call; holds each WebView under its tag until removeWebView
     * drops it.
     */
    private var webViews: MutableMap<String,WebView>? = null

    protected fun getWebView(tag : String):WebView?{
        if(webViews==null)webViews=HashMap()
        // A repeated tag returns the same instance, so settings applied to it earlier remain in
        // effect.
        if(webViews!!.containsKey(tag))return webViews!![tag]
        val result = WebView(this)
        result.isHorizontalScrollBarEnabled = false
        result.isVerticalScrollBarEnabled = false
        webViews!![tag] = result
        return result
    }



    fun setWebZoom(webSettings: WebSettings) {
        webSettings.displayZoomControls = false
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
    }

    fun setEnableAdaptive(webSettings: WebSettings) {
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        setNetworkCache(webSettings)
    }

    fun setNetworkCache(webSettings: WebSettings) {
        if (CommonUtils.isNetworkConnected(applicationContext)) {
            Log.d(
                TAG,
                "network connect!"
            )
        } else {
            // Offline, cached content is preferred over the network; online, the cache mode is
            // left as it was.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
            Log.d(TAG, "network not connect!")
        }
        // The app cache is enabled whether or not the network is connected.
        webSettings.setAppCacheEnabled(true)
        webSettings.setAppCachePath(CACHE_PATH)
    }

    protected fun removeWebView(tag: String){
        // A tag that is not in the map is ignored.
        if(!webViews!!.containsKey(tag))return
        onDestroyWebView(webViews!![tag])
        webViews!!.remove(tag)
    }

    protected fun onDestroyWebView(web: WebView?){
        web!!.settings.builtInZoomControls = true
        web.visibility = View.GONE
        web.removeAllViews()
        web.destroy()
    }

    override fun onDestroy() {
        (window.decorView as ViewGroup).removeAllViews()
        if(webViews!=null){
            // Destroys every cached WebView but does not clear the map.
            for (web in webViews!!.values)onDestroyWebView(web)
        }
        super.onDestroy()
    }
}
