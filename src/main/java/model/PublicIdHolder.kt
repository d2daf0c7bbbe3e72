package model

/**
 * Which user a profile or chat section opens: the user's public id, as the main screen and its
 * notifications know it.
 */
class PublicIdHolder() {
    @JvmField
    var publicId: String = ""

    constructor(publicId: String?) : this() {
        this.publicId = publicId ?: ""
    }
}
