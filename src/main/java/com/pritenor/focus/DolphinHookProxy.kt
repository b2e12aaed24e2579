/*
 * Hooks uni-app application startup. On main-process creation it initializes DolphinStorage and
 * keeps the Application in a companion field that other code reads later.
 */
package com.pritenor.focus

import android.app.Application
import com.pritenor.focus.room.DolphinStorage
import io.dcloud.feature.uniapp.UniAppHookProxy

class DolphinHookProxy: UniAppHookProxy {
    override fun onCreate(application: Application?) {
        // The application must be non-null here, because the !! throws otherwise. Storage is set
        // up first, and only then is the shared context published.
        DolphinStorage.initialize(application!!)
        applicationContext = application
    }

    override fun onSubProcessCreate(application: Application?) {
    }

    companion object {
        lateinit var applicationContext: Application
    }
}
