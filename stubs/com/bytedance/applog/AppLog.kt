// Stand-in for the AppLog analytics SDK: it sends nothing. It keeps what it is handed and
// prints a line when init starts it and one for each onEventV3, so a run shows what reached it.
package com.bytedance.applog

import android.app.Activity
import android.content.Context
import com.bytedance.applog.alink.IALinkListener
import org.json.JSONObject

object AppLog {
    var config: InitConfig? = null
    var encryptAndCompress = false
        private set
    var aLinkListener: IALinkListener? = null
        private set
    val dataObservers = mutableListOf<IDataObserver>()
    val headers = mutableMapOf<String, Any?>()
    val events = mutableListOf<Pair<String, JSONObject?>>()

    fun init(context: Context, config: InitConfig, activity: Activity?) {
        this.config = config
        println("AppLog init: appId=${config.appId} channel=${config.channel}")
    }

    fun setEncryptAndCompress(enable: Boolean) { encryptAndCompress = enable }
    fun setALinkListener(listener: IALinkListener) { aLinkListener = listener }
    fun addDataObserver(observer: IDataObserver) { dataObservers.add(observer) }
    fun setHeaderInfo(key: String, value: Any?) { headers[key] = value }
    fun getDid(): String = ""

    fun onEventV3(event: String, params: JSONObject?) {
        events.add(event to params)
        println("AppLog onEventV3: $event $params")
    }
}
