package app.nav.args

object DoubleNavTypes {

    val instance: DoubleNavType =
        DoubleNavType(iv.a())

}
