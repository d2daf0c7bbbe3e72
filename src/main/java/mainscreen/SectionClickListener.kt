package mainscreen

import android.view.View
import com.dalralin.android.main.MainActivity

/**
 * The counter rows open their tab of the me section: 0 who liked me, 1 visitors, 2 mutual likes.
 */
class SectionClickListener(private val activity: MainActivity, private val row: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (row) {
            0 -> activity.selectSection(8, null)
            1 -> activity.selectSection(7, null)
            else -> activity.selectSection(9, null)
        }
    }
}
