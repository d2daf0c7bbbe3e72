package model

import data.ProfileArgs

/**
 * Profile arguments given by public id only, as the main screen and its notifications know them.
 */
class PublicIdHolder() : ProfileArgs() {
    constructor(publicId: String?) : this() {
        guid = publicId
    }

    var publicId: String
        get() = guid ?: ""
        set(value) {
            guid = value
        }
}
