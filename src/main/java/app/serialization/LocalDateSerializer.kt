/*
 * Lets kotlinx.serialization store a LocalDate as text. Formatting and parsing use the same
 * ISO_LOCAL_DATE formatter, so a written value reads back unchanged.
 */
package app.serialization

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Reads and writes a LocalDate as an ISO-8601 date string (yyyy-MM-dd).
 */
object LocalDateSerializer : KSerializer<LocalDate> {
    /**
     * Declared as a STRING primitive, so formats encode it as a plain string value.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LocalDate", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LocalDate) {
        encoder.encodeString(value.format(DateTimeFormatter.ISO_LOCAL_DATE))
    }

    /**
     * Text that ISO_LOCAL_DATE rejects throws DateTimeParseException rather than yielding null.
     */
    override fun deserialize(decoder: Decoder): LocalDate =
        LocalDate.parse(decoder.decodeString(), DateTimeFormatter.ISO_LOCAL_DATE)
}
