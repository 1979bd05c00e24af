/*
 * Singleton string callback that discards its argument and does nothing.
 */
package contactus5

private object IgnoreStringAction : (String) -> Unit {
    override fun invoke(value: String) { }
}
