/*
 * Supplies the avatar catalog by wrapping a remote fetch and a list mapper into a request whose
 * call() returns a Flow of Resource.
 */
package avatar

import app.data.core.AppRequest
import app.mapper3.toPair
import app.model.Avatar
import app.pagination.Resource
import avatar.datasource.RemoteDataSource
import avatar.response.GetAvatarsResponse
import catalog.CatalogRepository
import kotlinx.coroutines.flow.Flow

class AvatarRepositoryImpl(
    private val remoteDataSource: RemoteDataSource,
) : CatalogRepository {
    override fun observeCatalog(): Flow<Resource<List<Avatar>>> = AppRequest.NetworkOnlyRequest(
        { remoteDataSource.getAvatars().toResult() },
        AvatarListMapper,
    ).call()

}

/**
 * Converts every avatar in the response with toPair, keeping their order.
 */
private object AvatarListMapper : (GetAvatarsResponse) -> List<Avatar> by { avatarResponse ->
    avatarResponse.avatars.map { it.toPair() }
}
