package mainscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.core.BaseFragment
import app.core.NavigationHost
import com.dalralin.android.MyFragment
import com.dalralin.android.R
import com.dalralin.android.SectionInterface
import navigation.FragmentListenerAdapter

/**
 * A main screen section whose screen is an older section fragment (a MyFragment with
 * SectionInterface). The screen is added once as this fragment's child; showing, hiding, going
 * back, navigation and reloads are handed on to it.
 */
abstract class SectionHostFragment : BaseFragment(), NavigationHost {
    private var listener: FragmentListenerAdapter? = null

    protected abstract fun createChild(): Fragment

    /** The section's screen, once it was added. */
    val child: Fragment?
        get() = if (isAdded) childFragmentManager.findFragmentById(R.id.sectionChildContainer) else null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        frame.id = R.id.sectionChildContainer
        return frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (child == null) {
            childFragmentManager.beginTransaction().add(R.id.sectionChildContainer, createChild()).commitNow()
        }
        listener?.let { (child as? SectionInterface)?.setListener(it) }
        onChildReady()
    }

    /** Called each time the view is made, with the child in place. */
    protected open fun onChildReady() {}

    override fun onShown() {
        (child as? MyFragment)?.onFragmentSelected()
    }

    override fun onHidden() {
        (child as? MyFragment)?.onFragmentUnselected()
    }

    override fun onReselected() {
        (child as? MyFragment)?.scrollToStart()
    }

    override fun goBack(): Boolean = (child as? SectionInterface)?.goBack() ?: false

    override fun onHide() = onHidden()

    override fun onShow() = onShown()

    override fun onNavigate(listener: FragmentListenerAdapter) {
        this.listener = listener
        (child as? SectionInterface)?.setListener(listener)
    }

    override fun reload() {
        (child as? SectionInterface)?.updateContent()
    }
}
