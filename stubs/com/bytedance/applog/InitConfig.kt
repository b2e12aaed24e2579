// Stand-in for the AppLog analytics SDK's start settings: it keeps what it is handed.
package com.bytedance.applog

class InitConfig(val appId: String, val channel: String) {
    var uriConfig = 0
        private set
    var logEnable = false
        private set
    var autoStart = false
        private set
    var autoTrackEnabled = true
        private set
    var deferredALink = false
        private set

    fun setUriConfig(config: Int) { uriConfig = config }
    fun setLogEnable(enable: Boolean) { logEnable = enable }
    fun setAutoStart(start: Boolean) { autoStart = start }
    fun setAutoTrackEnabled(enabled: Boolean) { autoTrackEnabled = enabled }
    fun enableDeferredALink() { deferredALink = true }
}
