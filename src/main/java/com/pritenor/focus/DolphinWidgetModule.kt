/*
 * Gives uni-app JavaScript a raw SQL bridge to DolphinStorage, AppLog analytics setup with event
 * upload, and a device-identifier lookup. Every JS method runs off the UI thread. All of them
 * except getDeviceInfo answer through their UniJSCallback with JSON text: code 0 on success, and
 * code -1 plus the exception message on failure. getDeviceInfo returns its object directly.
 * queryBySQL, executeSQL and getDeviceInfo depend on state that DolphinHookProxy.onCreate sets up,
 * and uploadEvent hands events to the AppLog instance that initRangersAppLog configures.
 */
package com.pritenor.focus

import android.app.Activity
import android.provider.Settings
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bytedance.applog.AppLog
import com.bytedance.applog.IDataObserver
import com.bytedance.applog.InitConfig
import com.bytedance.applog.alink.IALinkListener
import com.pritenor.focus.room.DolphinStorage
import com.pritenor.focus.utils.DeviceUtils
import io.dcloud.feature.uniapp.annotation.UniJSMethod
import io.dcloud.feature.uniapp.bridge.UniJSCallback
import io.dcloud.feature.uniapp.common.UniModule

class DolphinWidgetModule : UniModule() {

       @UniJSMethod(uiThread = false)
       fun queryBySQL(options : JSONObject, callback: UniJSCallback){
           try {
               // Takes the statement from the sql key of options and returns the storage result
               // serialized to JSON text. A missing key or a failing query ends in the catch
               // below.
               callback.invoke(DolphinStorage.shared.queryBySQL(options.getString("sql")).toJSONString())
           } catch (e: Exception) {
               println("query error: " + e.message)
               // JSON.toJSONString quotes and escapes the message, so the error reply stays
               // parseable even when the message contains quotes.
               callback.invoke("{\"code\": -1, \"message\": " + JSON.toJSONString(e.message) + "}")
           }

       }

        @UniJSMethod(uiThread = false)
        fun executeSQL(options : JSONObject, callback: UniJSCallback){
            try {
                // Meant for statements that return no rows. The reply carries only the status
                // code.
                DolphinStorage.shared.executeSQL(options.getString("sql"))
                callback.invoke("{\"code\": 0}")
            } catch (e: Exception) {
                println("error: " + e.message)
                callback.invoke("{\"code\": -1, \"message\": " + JSON.toJSONString(e.message) + "}")
            }
        }

        @UniJSMethod(uiThread = false)
        fun initRangersAppLog(isAgreePrivacyPolicy: Boolean,callback: UniJSCallback) {
            try {
                Log.d("巨量", "初始化开始" + " isAgreePrivacyPolicy：" + isAgreePrivacyPolicy)
                Log.d("巨量", " BuildConfig.DEBUG：" + BuildConfig.DEBUG)
                // Without consent nothing is configured and the method returns early, so the
                // callback is never invoked in that case.
                if (!isAgreePrivacyPolicy) return
                val initConfig =
                    InitConfig("YOUR_APPLOG_APP_ID", "android")
                initConfig.setUriConfig(0)
                AppLog.setEncryptAndCompress(true)
                // Debug builds get SDK logging and release builds do not.
                initConfig.setLogEnable(BuildConfig.DEBUG)
                // The attribution listener and the data observer are attached before AppLog.init
                // below, so they are already in place when the SDK starts.
                AppLog.setALinkListener(object : IALinkListener {
                    override fun onALinkData(map: Map<String?, String?>?, e: Exception?) {
                        //deferred ALink获取结果
                    }

                    override fun onAttributionData(
                        map: Map<String?, String?>?,
                        e: Exception?
                    ) {
                        //投放回传相关的结果监听
                    }

                    override fun onAttributionFailedCallback(e: Exception?) {
                        //投放回传指定控制的请求失败
                    }
                })
                AppLog.addDataObserver(object : IDataObserver {
                    override fun onRemoteIdGet(
                        isFirst: Boolean,
                        oldDid: String?,
                        newDid: String,
                        oldIid: String,
                        newIid: String,
                        oldSsid: String,
                        newSsid: String
                    ) {
                        // Ignores the old and new id arguments and only logs the device id read
                        // back from AppLog.
                        Log.d("巨量", "bd_did" + AppLog.getDid())
                    }

                    override fun onRemoteAbConfigGet(
                        isChanged: Boolean,
                        abConfig: org.json.JSONObject
                    ) {
                        //ab相关的回包内容以及变更事件监听。
                        Log.d("巨量", "---测试---返回全部进组信息" + abConfig)
                    }

                    override fun onAbVidsChange(vids: String, extVids: String) {
                    }

                    override fun onIdLoaded(
                        did: String,
                        iid: String,
                        ssid: String
                    ) {
                    }

                    override fun onRemoteConfigGet(isChanged: Boolean, config: org.json.JSONObject?) {}
                })
                initConfig.setAutoStart(true) //自动启动
                initConfig.setAutoTrackEnabled(false) //是否开启无埋点事件上报
                // Deferred deep-link results are delivered to onALinkData of the listener
                // registered above.
                initConfig.enableDeferredALink()
                // The module context also serves as the Activity argument when it is one;
                // otherwise the as? cast passes null.
                AppLog.init(
                    mWXSDKInstance.getContext(),
                    initConfig,
                    mWXSDKInstance.getContext() as? Activity
                )
                AppLog.setHeaderInfo("csj_attribution", 1)
                Log.d("巨量", "初始化结束")
                callback.invoke("{\"initRangersAppLog code\": 0}")
            } catch (e: Exception) {
                println("error: " + e.message)
                callback.invoke("{\"initRangersAppLog code\": -1, \"message\": \"" + e.message + "\"}")
            }
        }
    @UniJSMethod(uiThread = false)
    fun uploadEvent(eventName: String, params : JSONObject, callback: UniJSCallback){
        try {
            // Round-trips the fastjson params through their JSON text to build the org.json object
            // that onEventV3 takes.
            val jsonObject = org.json.JSONObject(params.toJSONString())
            Log.d("巨量", "eventName: " + eventName + "params : " + params.toJSONString())
            AppLog.onEventV3(eventName, jsonObject)
            callback.invoke("{\"uploadEvent code\": 0}" + "eventName: " + eventName + "params : " + params.toJSONString())
        } catch (e: Exception) {
            println("error: " + e.message)
            callback.invoke("{\"uploadEvent code\": -1, \"message\": \"" + e.message + "\"}")
        }
    }

        @UniJSMethod(uiThread = false)
        fun getDeviceInfo() : JSONObject {
            val deviceInfo = JSONObject()

           try {
               deviceInfo["mac_address"] = DeviceUtils.getMacAddress()
           } catch (e: Exception) {
               println("error: " + e.message)
               deviceInfo["mac_address"] = ""
           }

            try {
                deviceInfo["ip_address"] = DeviceUtils.getIPAddress(true)
            } catch (e: Exception) {
                println("error: " + e.message)
                deviceInfo["ip_address"] = ""
            }

            try {
                // Reads the Application stored by DolphinHookProxy.onCreate. If that was never
                // set, the lateinit access throws and android_id ends up empty. A null id is also
                // stored as an empty string.
                val androidId = Settings.Secure.getString(DolphinHookProxy.applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
                // "9774d56d682e549c" is a known bogus ANDROID_ID shared by many devices
                deviceInfo["android_id"] = if ("9774d56d682e549c" == androidId) "" else androidId ?: ""
            } catch (e: Exception) {
                println("error: " + e.message)
                deviceInfo["android_id"] = ""
            }
            return deviceInfo
        }
}
