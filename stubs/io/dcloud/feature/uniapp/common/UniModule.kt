// Stand-in for the uni-app host SDK's module base class: the host sets mWXSDKInstance,
// whose getContext() is the Context it made the module in.
package io.dcloud.feature.uniapp.common

import android.content.Context

open class UniModule {
    lateinit var mWXSDKInstance: Instance

    open class Instance(private val context: Context) {
        fun getContext(): Context = context
    }
}
