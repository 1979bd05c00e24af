/*
 * Presents a Flow of nullable UserEntity as a Flow of nullable User. Each collect of this flow
 * collects upstream again through an inner collector, which converts each entity with toProfile
 * and forwards it downstream; a null entity is forwarded as null.
 */
package app.user.repository

import app.user.mapper.toProfile
import app.user.model.User
import app.user.UserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UserStateFlowMapper(
    private val upstream: Flow<UserEntity?>
) : Flow<User?> {

    override suspend fun collect(collector: FlowCollector<User?>) {
        upstream.collect(UserStateMapCollector(collector))
    }

    private class UserStateMapCollector(
        private val collector: FlowCollector<User?>
    ) : FlowCollector<UserEntity?> {

        override suspend fun emit(value: UserEntity?) {
            collector.emit(value?.toProfile())
        }
    }
}
