/*
 * Keeps the running Application in a static field and starts LitePal before any database access.
 */
package com.yi.qi.jiaoshi

import android.app.Application
import org.litepal.LitePal

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        LitePal.initialize(this)
    }

    companion object {
        lateinit var instance: App
    }
}
