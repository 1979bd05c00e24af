/*
 * Maps between OrderSessionUIModel and OrderSession by copying id, showtime and the 3D flag
 * directly; neither side has the disabled flag that experience sessions carry.
 */
package app.commonui.models

import app.booking3.OrderSession

internal fun OrderSessionUIModel.toSession(): OrderSession {
    return OrderSession(
        id = this.id,
        showtime = this.showtime,
        is3DSession = this.is3DSession
    )
}

internal fun OrderSession.toOrderSessionUIModel(): OrderSessionUIModel {
    return OrderSessionUIModel(
        id = this.id,
        showtime = this.showtime,
        is3DSession = this.is3DSession
    )
}
