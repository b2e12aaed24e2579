// Stand-in for the uni-app host SDK's callback into the app's JavaScript.
package io.dcloud.feature.uniapp.bridge

interface UniJSCallback {
    fun invoke(data: Any?)
}
