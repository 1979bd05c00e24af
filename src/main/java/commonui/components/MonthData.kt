/*
 * Holds a month's name and index, with equality and hashing on both fields, so two instances with
 * the same pair match.
 */
package commonui.components

class MonthData(val name: String, val index: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MonthData) return false

        if (name != other.name) return false
        if (index != other.index) return false

        return true
    }

    /**
     * Folds index into the hash of name with factor 31, the same fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + index
        return result
    }

    override fun toString(): String {
        return "MonthData(name=$name, index=$index)"
    }
}
