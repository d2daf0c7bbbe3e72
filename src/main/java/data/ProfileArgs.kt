package data

/**
 * Which user's profile a profile screen opens: the user's public id (guid) and gender.
 */
open class ProfileArgs {
    @JvmField
    var guid: String? = null

    @JvmField
    var gender: Int = 2
}
