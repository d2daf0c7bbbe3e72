/*
 * Base of the pages of the registration wizard (RegisterMasterFragment). A page writes its data
 * into the shared UserProfile and tells the wizard through MasterDialogInterface when the data can
 * be checked; the wizard asks isDataEntered / isDataCorrect before it moves on.
 */
package com.dalralin.android.login

import com.dalralin.android.MyFragment
import com.dalralin.android.model.UserProfile

abstract class MasterBaseFragment : MyFragment {

    interface MasterDialogInterface {
        fun onReadyToCheck()
        fun onAgeSelected()
    }

    var mUserProfile: UserProfile = UserProfile()

    constructor() : super()
    constructor(userProfile: UserProfile) : super() {
        mUserProfile = userProfile
    }

    abstract fun setMasterDialogListener(callback: MasterDialogInterface)

    /** With showError the page shows what is wrong. */
    abstract fun isDataCorrect(showError: Boolean): Boolean

    abstract fun isDataEntered(): Boolean
}
