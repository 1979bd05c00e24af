/*
 * Second singleton string callback that also discards its argument and does nothing.
 */
package contactus5

private object IgnoreStringActionSecond : (String) -> Unit {
    override fun invoke(value: String) { }
}
