package app.shop.data

/**
 * Products and purchases shown in the shop, with the welcome bonus availability.
 */
data class ShopProductData(
    val products: List<Any>,
    val purchases: List<Any>,
    val isWelcomeBonusAvailable: Boolean
) {
    /**
     * Produces the same format a data class toString would, for example
     * "ShopProductData(products=[], purchases=[], isWelcomeBonusAvailable=false)".
     */
    override fun toString(): String {
        return "ShopProductData(products=" + products + ", purchases=" + purchases + ", isWelcomeBonusAvailable=" + isWelcomeBonusAvailable + ")"
    }
}
