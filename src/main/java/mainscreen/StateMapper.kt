package mainscreen

import app.mirrors.MirrorState

/**
 * Tells whether the mirror state is ready for the mirror list refresh.
 */
class StateMapper : suspend (MirrorState) -> Boolean {
    override suspend fun invoke(state: MirrorState): Boolean = state.ready
}
