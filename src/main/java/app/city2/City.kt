package app.city2

data class City(
    val id: Int,
    val name: String,
    val cinemaCount: Int,
) {
    // Cities are equal by id and name; cinemaCount is not compared.
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        // Short-circuit keeps the plain cast from running unless the safe cast matched.
        return (other as? City)?.id == id && (other as City).name == name
    }

    override fun hashCode(): Int = 31 * id + name.hashCode()
}
