package callbacks

/** A click action a view hands back to its owner. */
fun interface Action {
    fun run()
}
