/*
 * newInstance stores the public id in the fragment's arguments and createChild reads it back from
 * there, so a fragment recreated from saved state still opens the same chat. Creating it any other
 * way leaves no arguments, and requireArguments then throws.
 */
package chat

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dalralin.android.chat.InterlocutorFragment
import mainscreen.SectionHostFragment
import model.PublicIdHolder

/**
 * Section 10 of the main screen: the chat with one user, given by public id.
 */
class PublicProfileFragment : SectionHostFragment() {
    override fun createChild(): Fragment = InterlocutorFragment.newInstance(requireArguments().getString(ARG_PUBLIC_ID))

    companion object {
        private const val ARG_PUBLIC_ID = "publicId"

        @JvmStatic
        fun newInstance(holder: PublicIdHolder): PublicProfileFragment {
            val fragment = PublicProfileFragment()
            fragment.arguments = Bundle().apply { putString(ARG_PUBLIC_ID, holder.publicId) }
            return fragment
        }
    }
}
