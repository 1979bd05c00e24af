/*
 * String callback that ignores its argument; every value passed is dropped.
 */
package app.wallet.viewmodel

object NoOpStringConsumer : (kotlin.String) -> kotlin.Unit {
    override fun invoke(p1: String) {}
}
