/*
 * Turns asynchronous callbacks into a resumed coroutine. A finished auth task resumes it with
 * field a of its zzz result, or with null when the task failed. onError resumes it with false and
 * onSuccess with true.
 */
package app.core

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.internal.zzaf
import com.google.firebase.auth.internal.zzz
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AuthResultCallback(val continuation: Continuation<Any?>) : ActionCallback, OnCompleteListener<AuthResult> {

    override fun onComplete(task: Task<AuthResult>) {
        var user: zzaf? = null
        if (task.isSuccessful) {
            user = (task.result as zzz).a
        }
        continuation.resume(user)
    }

    override fun onError(message: String?) {
        continuation.resume(false)
    }

    override fun onSuccess() {
        continuation.resume(true)
    }
}
