/*
 * Wraps a flow of stored city entities so that collectors receive City values instead, converting
 * each emission as it passes through.
 */
package app.user.repository

import app.city2.City
import city.CityEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.mapper.toCity

private class PreferredCityStateFlow(
    private val upstream: Flow<CityEntity?>,
) : Flow<City?> {
    override suspend fun collect(collector: FlowCollector<City?>) {
        upstream.collect(PreferredCityStateCollector(collector))
    }

    private class PreferredCityStateCollector(
        private val collector: FlowCollector<City?>,
    ) : FlowCollector<CityEntity?> {
        override suspend fun emit(value: CityEntity?) {
            // A null entity is forwarded as a null City, and values keep their upstream order.
            collector.emit(value?.toCity())
        }
    }
}
