// Stand-in for the AppLog analytics SDK's observer of ids and remote config.
package com.bytedance.applog

import org.json.JSONObject

interface IDataObserver {
    fun onIdLoaded(did: String, iid: String, ssid: String)
    fun onRemoteIdGet(isFirst: Boolean, oldDid: String?, newDid: String, oldIid: String, newIid: String, oldSsid: String, newSsid: String)
    fun onRemoteConfigGet(isChanged: Boolean, config: JSONObject?)
    fun onRemoteAbConfigGet(isChanged: Boolean, abConfig: JSONObject)
    fun onAbVidsChange(vids: String, extVids: String)
}
