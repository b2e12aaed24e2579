// Stand-in for the AppLog analytics SDK's deep-link and attribution listener.
package com.bytedance.applog.alink

interface IALinkListener {
    fun onALinkData(map: Map<String?, String?>?, e: Exception?)
    fun onAttributionData(map: Map<String?, String?>?, e: Exception?)
    fun onAttributionFailedCallback(e: Exception?)
}
