/*
 * Runs the activity's mirror-update use case and returns its Result unchanged.
 */
package app.mirrors

import com.dalralin.android.main.MainActivity

class UpdateMirrorsAction(private val activity: MainActivity) {
    suspend fun run(): Result<Unit> {
        return activity.updateMirrorsUseCase()
    }
}
