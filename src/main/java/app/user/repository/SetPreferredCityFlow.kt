/*
 * Each invocation emits a single Success with no data into the collector it holds.
 */
package app.user.repository

import app.pagination.Resource
import kotlinx.coroutines.flow.FlowCollector

private class SetPreferredCityFlow(private val collector: FlowCollector<Resource<Unit>>) {
    suspend operator fun invoke() = collector.emit(Resource.Success())
}
