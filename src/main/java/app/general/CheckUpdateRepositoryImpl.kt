package app.general

import app.data.core.AppRequest
import app.data.core.FetchPolicy
import app.general.entities.UpdateInfoEntity
import app.mapper2.toUpdateInfo
import app.pagination.Resource
import app.profile.UserSessionRepository
import app.settings.GeneralSettingsDataSource
import app.settings.GeneralSettingsFetcher
import kotlinx.coroutines.flow.Flow
import settings2.UpdateInfo
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class CheckUpdateRepositoryImpl(
    private val generalRemoteDataSource: GeneralSettingsFetcher,
    private val generalLocalDataSource: GeneralSettingsDataSource
) : UserSessionRepository {

    override fun getToken(): String? =
        generalLocalDataSource.getLastVersionCheckTimestamp()

    override suspend fun getUserId(): Int? =
        generalLocalDataSource.getVersionCheckTimeInterval()

    override fun observeUser(): Flow<Resource<UpdateInfo>> {

        // NetworkFirst tries the remote fetch before the local copy. On save, the entity is stored
        // before the check timestamp. The timestamp is Asia/Riyadh wall-clock time written by
        // the pattern DateFormatter.isOlderThan reads, so the string carries no zone offset.
        return AppRequest(
            // remote
            remoteFetch = { generalRemoteDataSource.getUpdateInfoResult().toResult() },

            // local
            localFetch = { generalLocalDataSource.getUpdateInfo() },

            localStore = { entity ->
                generalLocalDataSource.saveUpdateInfo(entity)
                generalLocalDataSource.saveLastVersionCheckTimestamp(
                    LocalDateTime.now(ZoneId.of("Asia/Riyadh")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS"))
                )
            },
            sourceToOutputMapper = CheckUpdateMapper,
            fetchStrategy = FetchPolicy.NetworkFirst
        ).call()
    }

    /**
     * Stateless object, so every request shares one mapper instance.
     */
    private object CheckUpdateMapper : (UpdateInfoEntity) -> UpdateInfo {
        override fun invoke(entity: UpdateInfoEntity) = entity.toUpdateInfo()
    }
}
