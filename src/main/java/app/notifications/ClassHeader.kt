/*
 * Holds header fields in two shapes chosen by tag. The no-argument constructor leaves tag 0 with
 * every field null or zero, while the full constructor sets tag 1 and fills every field from its
 * arguments. toString prints kind and version only for tag 1, with null shown as "null", and
 * otherwise falls back to the default Object text.
 */
package app.notifications

import java.io.Serializable

internal class ClassHeader {

    val tag: Int
    var kind: Serializable? = null
    var version: Any? = null
    var strings: Any? = null
    var localNames: Serializable? = null
    var compatibleNames: Any? = null
    var extraString: Any? = null
    var flags: Int = 0

    constructor() {
        tag = 0
    }

    public override fun toString(): String = when (tag) {
        1 -> "${kind as dc.b_2?} version=${version as ic.f_2?}"
        else -> super.toString()
    }

    public constructor(
        kind: dc.b_2,
        version: ic.f_2?,
        strings: Array<String>?,
        localNames: Array<String>?,
        compatibleNames: Array<String>?,
        extraString: String?,
        flags: Int
    ) {
        this.tag = 1
        this.kind = kind
        this.version = version
        this.strings = strings
        this.localNames = localNames
        this.compatibleNames = compatibleNames
        this.extraString = extraString
        this.flags = flags
    }
}
