/*
 * Chooses between a cached and a freshly retrieved value through caller-supplied suspend lambdas,
 * which own all cache and validity state. The cache is read once up front and reused for both the
 * fast path and the fallback.
 */
package com.dalralin.android.utils.repository

/**
 * Repository helper that prefers valid local data and refreshes it with retrieved data when needed.
 *
 * The strategy returns local data immediately when it is available and valid. Otherwise it retrieves
 * fresh data, stores the result locally, marks it valid, and returns it. If refreshing fails but usable
 * local data existed already, the cached value is returned as a successful result.
 */
object DataSourcesStrategy {
    /**
     * Resolves a repository value using local-first caching with stale fallback.
     *
     * @param getLocalData Reads the cached value that should be returned first when valid.
     * @param setLocalData Stores a newly retrieved value in the local cache.
     * @param hasLocalData Validates whether a cached value exists or is usable.
     * @param checkValidity Reports whether the local cache can be reused without retrieving new data.
     * @param refreshValidity Marks a newly cached value as valid or updates its freshness metadata.
     * @param retrieveData Retrieves a fresh value.
     * @return A successful result containing cached or freshly retrieved data, or a failure when no
     * usable local data exists and refreshing fails, or when a check itself fails.
     */
    @Suppress("TooGenericExceptionCaught", "ThrowingExceptionFromCatchWithoutCause", "UNCHECKED_CAST")
    suspend fun <T> getResult(
        getLocalData: suspend () -> T,
        setLocalData: suspend (T) -> Unit,
        hasLocalData: suspend (T) -> Boolean,
        checkValidity: suspend () -> Boolean,
        refreshValidity: suspend (T) -> Unit,
        retrieveData: suspend () -> T,
    ): Result<T> {
        return try {
            // A throwing cache read becomes null, so it forces a retrieval instead of failing the
            // call.
            val localData = runCatching { getLocalData() }.getOrNull()
            // The check runs only on a non-null value, and null or false both count as no usable
            // data.
            val hasLocalData = localData?.let { hasLocalData(it) } == true

            // The validity check runs even with an empty cache, and if it throws, the outer catch
            // returns a failure.
            if (checkValidity() && hasLocalData) {
                // The cast only widens the nullable local type, since usable data here is
                // non-null.
                Result.success(localData as T)
            } else {
                try {
                    val remoteData = retrieveData()
                    // The value is stored before validity is refreshed, so a failed store never
                    // marks data valid.
                    setLocalData(remoteData)
                    refreshValidity(remoteData)

                    Result.success(remoteData)
                } catch (e: Throwable) {
                    // For example, an expired cache holding a value plus a retrieval error returns
                    // the cached value.
                    if (localData != null && hasLocalData) {
                        Result.success(localData)
                    } else {
                        // The rethrow reaches the outer catch and becomes a failure.
                        throw e
                    }
                }
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
