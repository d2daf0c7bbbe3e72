package listeners

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Hands a task's result on to the continuation that handles it.
 */
class UpdateListener<T>(private val continuation: (T) -> Unit) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        continuation(result)
    }
}
