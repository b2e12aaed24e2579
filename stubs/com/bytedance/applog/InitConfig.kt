// Stand-in for the AppLog analytics SDK's start settings: the stand-in SDK sends nothing, so
// only the app id and channel are kept.
package com.bytedance.applog

class InitConfig(val appId: String, val channel: String) {
    fun setUriConfig(config: Int) {}
    fun setLogEnable(enable: Boolean) {}
    fun setAutoStart(start: Boolean) {}
    fun setAutoTrackEnabled(enabled: Boolean) {}
    fun enableDeferredALink() {}
}
