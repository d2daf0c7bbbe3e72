/*
 * Base fragment that caches its host activity on attach and keeps that activity's locale in step
 * with the one Lingver holds. Once its view exists it puts an insets listener on the root, unless
 * the activity handles insets itself. When a subclass registers it, it becomes the app's current
 * fragment, and a MainActivity host then refreshes its banner. Anything that calls requireAct must
 * run after onAttach.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.dalralin.android.CuApplication
import com.dalralin.android.MyActivity
import com.dalralin.android.main.MainActivity
import com.yariksoffice.lingver.Lingver
import insets.InsetsListener

abstract class BaseFragment : Fragment() {
    /**
     * Set only in onAttach; reading it earlier throws because it is still uninitialised.
     */
    lateinit var mAct: MyActivity

    var rootLayout: ConstraintLayout? = null

    val app: CuApplication = CuApplication.get()

    fun requireAct(): MyActivity {
        return mAct
    }

    open fun onShown() {}
    open fun onHidden() {}
    open fun onFirstShow() {}
    open fun onReselected() {}

    // Este método se llama cuando el fragmento se agrega a una actividad
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity is not a MyActivity.
        this.mAct = activity as MyActivity
        val activity = requireAct()
        val currentLocale = activity.resources.configuration.locale
        val newLocale = Lingver.getInstance().getLocale()
        // Only the ISO3 language codes are compared, so en-US against en-GB (both "eng") leaves
        // the locale alone, while en against de resets it.
        if (currentLocale.getISO3Language() != newLocale.getISO3Language()) {
            Lingver.getInstance().setLocale(
                activity,
                newLocale
            )
        }
    }

    // Este método se llama después de que la vista ha sido creada
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A subclass that sets rootLayout before this runs gets the listener on that layout
        // instead of the fragment's whole view.
        val v = rootLayout ?: view
        if (!requireAct().handlesInsets)
            ViewCompat.setOnApplyWindowInsetsListener(v, InsetsListener(22))
    }

    open fun registerFragment() {
        val app = app
        // currentFragment is set before MainActivity is asked to update its banner.
        app.currentFragment = this
        if (requireAct() is MainActivity) {
            (requireAct() as MainActivity).updateBanner()
        }
    }
}
