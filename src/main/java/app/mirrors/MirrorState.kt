package app.mirrors

/**
 * State of the main screen's mirror list: ready once the signed-in user's profile is in the
 * session, which is when the list of backend mirrors is refreshed.
 */
data class MirrorState(val ready: Boolean)
