package app.nav.args

import models2.UserUIModel

object UserNavTypes {

    val instance: UserNavType =
        UserNavType(ev.a(UserUIModel::class.java))

}
