/*
 * Adapts login and Firebase sign-in callbacks to a coroutine continuation, mapping each outcome to
 * a result object. onResult gives LoginFailure with its code and onSuccess gives LoginSuccess. A
 * completed task gives SignInRejected, SignInError or SignInSuccess.
 */
package app.core

import auth.RejectedAuthException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.internal.zzz
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import signin.SignInError
import signin.SignInRejected
import signin.SignInRequest
import signin.SignInSuccess

class TaskResumeCallback(val continuation: Continuation<Any?>) : LoginCallback, OnCompleteListener<AuthResult> {

    /**
     * The request argument is accepted but not kept.
     */
    constructor(continuation: Continuation<Any?>, request: SignInRequest?) : this(continuation)

    override fun onResult(code: Int) {
        continuation.resume(LoginFailure(code))
    }

    override fun onComplete(task: Task<AuthResult>) {
        // Rejection is tested before the general exception check; otherwise a
        // RejectedAuthException would resume with SignInError.
        val rejected = task.exception is RejectedAuthException
        val target = this.continuation
        if (rejected) {
            target.resume(SignInRejected)
            return
        }
        if (task.exception != null) {
            target.resume(SignInError)
            return
        }
        // A result that cannot be read or cast yields SignInSuccess with a null user.
        val user = runCatching { (task.result as zzz).a }.getOrNull()
        target.resume(SignInSuccess(user))
    }

    override fun onSuccess() {
        continuation.resume(LoginSuccess)
    }
}
