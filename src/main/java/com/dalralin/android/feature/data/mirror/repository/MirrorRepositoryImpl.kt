/*
 * Serves mirror lists: reads come straight from local storage, while refreshes hand local,
 * validator and remote callbacks to a shared data-sources strategy and report only success or
 * failure.
 */
package com.dalralin.android.feature.data.mirror.repository

import com.dalralin.android.feature.data.mirror.cache.MirrorCacheValidator
import com.dalralin.android.feature.data.mirror.datasource.MirrorLocalDataSource
import com.dalralin.android.feature.data.mirror.datasource.MirrorRemoteDataSource
import com.dalralin.android.feature.data.mirror.entity.MirrorData
import com.dalralin.android.utils.repository.DataSourcesStrategy
import javax.inject.Inject

class MirrorRepositoryImpl @Inject constructor(
  private val mirrorLocalDataSource: MirrorLocalDataSource,
  private val mirrorCacheValidator: MirrorCacheValidator,
  private val mirrorRemoteDataSource: MirrorRemoteDataSource,
) : MirrorRepository {
  /**
   * Reads only local storage, never the remote source; any exception from the read is returned as
   * a failed Result instead of propagating.
   */
  override suspend fun getCachedMirrors(): Result<List<MirrorData>> =
    runCatching {
      mirrorLocalDataSource.getMirrors()
    }

  /**
   * The empty map drops the strategy's list, so callers learn only whether the update succeeded
   * and read mirrors afterwards through getCachedMirrors.
   */
  override suspend fun updateMirrors(): Result<Unit> =
    DataSourcesStrategy.getResult(
      // Get mirrors from DB - Storage
      getLocalData = {
        mirrorLocalDataSource.getMirrors()
      },
      // Save received mirrors to DB - Storage
      setLocalData = {
        mirrorLocalDataSource.setMirrors(it)
      },
      // Data is valid only when it is not empty
      hasLocalData = {
        it.isNotEmpty()
      },
      checkValidity = {
        mirrorCacheValidator.isValid()
      },
      refreshValidity = {
        mirrorCacheValidator.notifyCacheUpdated()
      },
      // Get fresh data from remote source
      retrieveData = {
        mirrorRemoteDataSource.getMirrors()
      },
    ).map {
    }
}
