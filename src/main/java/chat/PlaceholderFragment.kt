package chat

import androidx.fragment.app.Fragment
import com.dalralin.android.chat.ChatsFragment
import mainscreen.SectionHostFragment

/**
 * Section 5 of the main screen: the chats.
 */
class PlaceholderFragment : SectionHostFragment() {
    override fun createChild(): Fragment = ChatsFragment()
}
