package collectors

import app.mirrors.UpdateMirrorsAction
import com.dalralin.android.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Refreshes the backend mirror list (GET api.svc/getMirrors through the mirror use case) each time
 * the main view model's state says it is ready, and reports the result back to the view model.
 */
class SectionLoader(private val activity: MainActivity, private val readyStates: Flow<*>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        readyStates.collect {
            activity.mainViewModel.onMirrorsUpdated(UpdateMirrorsAction(activity).run())
        }
    }
}
