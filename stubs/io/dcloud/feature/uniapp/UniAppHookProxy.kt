// Stand-in for the uni-app host SDK's hook interface (not served by any registry here).
package io.dcloud.feature.uniapp

import android.app.Application

interface UniAppHookProxy {
    fun onCreate(application: Application?)
    fun onSubProcessCreate(application: Application?)
}
