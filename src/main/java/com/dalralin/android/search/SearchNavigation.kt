/*
 * Opens what a tap on a profile row asks for when no SectionListener host is set: the profile
 * (MainActivity section 6) or the chat with that user (section 10).
 */
package com.dalralin.android.search

import androidx.fragment.app.Fragment
import com.dalralin.android.main.MainActivity
import com.dalralin.android.model.ProfileBase
import model.PublicIdHolder

object SearchNavigation {
    @JvmStatic
    fun open(fragment: Fragment, profile: ProfileBase, chat: Boolean) {
        val activity = fragment.activity as? MainActivity ?: return
        val holder = PublicIdHolder()
        holder.publicId = profile.publicId
        activity.selectSection(if (chat) 10 else 6, holder)
    }
}
