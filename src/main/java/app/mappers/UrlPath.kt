package app.mappers

import com.ramcosta.composedestinations.spec.Direction

/**
 * The route's base name, which callers compare with a destination's baseRoute: for
 * "old_user_login_screen/123/a@b.c?token=x" this yields "old_user_login_screen".
 */
fun Direction.lastPathSegment() = this.route.split('?', '/')
    .first()
