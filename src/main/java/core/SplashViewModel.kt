package core

import androidx.lifecycle.ViewModel
import com.dalralin.android.UserAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Splash screen logic: asks the backend whether the user is ad-free (a paying user sees no ads).
 */
class SplashViewModel : ViewModel() {
    suspend fun checkAdFree(): Result<Boolean> = withContext(Dispatchers.IO) {
        runCatching {
            val auth = UserAuth.get()
            check(auth.getUserProfileSync()) { "no profile" }
            auth.userProfile.hasPayment
        }
    }
}
