/*
 * Builds a domain AreaRow from a row entity and maps each seat; a null physicalName becomes an
 * empty string.
 */
package app.converter

import app.booking3.AreaRow
import booking.entities.AreaRowEntity

// Entity -> Domain
fun AreaRowEntity.toDomainCinema(): AreaRow {
    return AreaRow(
        physicalName = physicalName ?: "",
        seats = seats.map { it.toDomainMovie() }
    )
}
