/*
 * Stand-in for Google Play Billing's BillingFlowParams: the product a purchase flow sells, given
 * as SkuDetails (old API) or ProductDetails (new API).
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    private SkuDetails skuDetails;
    private List<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

    /** The id of the product being bought, or null when none was given. */
    String getProductId() {
        if (skuDetails != null) return skuDetails.getSku();
        if (!productDetailsParamsList.isEmpty()) return productDetailsParamsList.get(0).productDetails.getProductId();
        return null;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            params.productDetailsParamsList = new ArrayList<>(list);
            return this;
        }

        public BillingFlowParams build() {
            // Nothing is checked here, whereas the library's build throws when no product details
            // were given.
            return params;
        }
    }

    public static final class ProductDetailsParams {
        private ProductDetails productDetails;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final ProductDetailsParams params = new ProductDetailsParams();

            public Builder setProductDetails(ProductDetails productDetails) {
                params.productDetails = productDetails;
                return this;
            }

            public ProductDetailsParams build() {
                return params;
            }
        }
    }
}
