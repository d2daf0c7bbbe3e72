/*
 * Clears the saved custom config by saving null to the repository's store, and ignores any failure
 * from that save.
 */
package app.core

import com.dalralin.android.CuApplication
import customconfig.CustomConfigRepository

suspend inline fun clearConfigCoroutine(app: CuApplication) {
    val useCase = app.clearCustomConfigUseCase
    val repository = useCase.a as CustomConfigRepository
    runCatching {
        repository.store.save(null)
    }
}
