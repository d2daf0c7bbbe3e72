package com.dalralin.android

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The README's start command (not a test: it asserts nothing): starts the stand-in backend, the
 * app from its manifest (CuApplication, then the launcher) and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStart {
    @Test
    fun start() {
        AppDriver.pointAppAtServer()
        val app = AppDriver.app()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val screen = AppDriver.launch(launcher)
        println("Screen reached: ${screen.javaClass.name}")
        for (text in AppDriver.texts(screen)) println("  $text")
    }
}
