/*
 * Base of the pages of RegisterOrLoginActivity (welcome, register): keeps the host as
 * AuthFragmentCallBack for the moves between pages and paints the system bars for the page on top.
 */
package com.dalralin.android.login

import android.content.Context
import android.os.Bundle
import android.view.View
import com.dalralin.android.MyFragment

abstract class BaseAuthFragment : MyFragment() {

    interface AuthFragmentCallBack {
        fun onGoToWelcome()
        fun onGoToLogin()
        fun onGoToRegister()
        fun onLoginSuccess()
        fun onLoginAfterRegisterSuccess()
    }

    protected var callback: AuthFragmentCallBack? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? AuthFragmentCallBack
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateStatusBarAndNaviColor()
    }

    /** The host calls this when the page on top changes. */
    open fun updateStatusBarAndNaviColor() {
        val act = mAct ?: return
        act.window.statusBarColor = act.color_primaryColor
        act.window.navigationBarColor = act.color_background
    }
}
