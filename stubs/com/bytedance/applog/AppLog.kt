// Stand-in for the AppLog analytics SDK: it sends nothing. It keeps the config init starts it
// with and the events it is handed, and prints a line for each, so a run shows what reached it.
package com.bytedance.applog

import android.app.Activity
import android.content.Context
import com.bytedance.applog.alink.IALinkListener
import org.json.JSONObject

object AppLog {
    var config: InitConfig? = null
    val events = mutableListOf<Pair<String, JSONObject?>>()

    fun init(context: Context, config: InitConfig, activity: Activity?) {
        this.config = config
        println("AppLog init: appId=${config.appId} channel=${config.channel}")
    }

    fun setEncryptAndCompress(enable: Boolean) {}
    fun setALinkListener(listener: IALinkListener) {}
    fun addDataObserver(observer: IDataObserver) {}
    fun setHeaderInfo(key: String, value: Any?) {}
    /**
     * Always empty here, while the SDK's getDid gives the device id once it has one.
     */
    fun getDid(): String = ""

    fun onEventV3(event: String, params: JSONObject?) {
        events.add(event to params)
        println("AppLog onEventV3: $event $params")
    }
}
