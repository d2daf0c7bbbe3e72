/*
 * Fills one coin-pack card from a CoinProduct. The constructor looks up each child view once, and
 * bind then writes only to those cached fields. bind sizes the coin icon from
 * CoinPackConfig.current and attaches a click listener. It then sets the highlight frame, the
 * bonus and the amount, picks regular or sale pricing from the Play Billing product details, and
 * loads the icon drawable by a name built at run time.
 */
package com.dalralin.android.purchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalralin.android.R;
import com.dalralin.android.view.SaleView;
import com.google.android.material.card.MaterialCardView;

import java.util.Locale;

import util.UiUtils;

public final class CoinViewHolder extends ProductViewHolder {
    public final ImageView coinIcon, discountIcon, badgeIcon;
    public final TextView titleText, amountText, bonusText, priceText, originalPriceText, discountedPriceText;

    public final SaleView saleBadge;
    public final MaterialCardView cardView;

    public CoinViewHolder(@NonNull View itemView) {
        super(itemView);
        coinIcon = itemView.findViewById(R.id.coinIcon);
        discountIcon = itemView.findViewById(R.id.discountIcon);
        badgeIcon = itemView.findViewById(R.id.badgeIcon);
        saleBadge = itemView.findViewById(R.id.saleBadge);
        titleText = itemView.findViewById(R.id.titleText);
        amountText = itemView.findViewById(R.id.amountText);
        bonusText = itemView.findViewById(R.id.bonusText);
        priceText = itemView.findViewById(R.id.priceText);
        originalPriceText = itemView.findViewById(R.id.originalPriceText);
        discountedPriceText = itemView.findViewById(R.id.discountedPriceText);
        cardView = itemView.findViewById(R.id.cardView);
    }

    @Override
    public void bind(@NonNull CoinProduct coinProduct, ProductItem productItem) {
        // The config gives the cap in dp, and UiUtils.dpToPx converts it to pixels before
        // setMaxHeight.
        int maxImageHeight = UiUtils.dpToPx(CoinPackConfig.current.iconMaxHeightDp);
        coinIcon.setMaxHeight(maxImageHeight);
        // A new listener is made on every bind, so a click carries the product that was bound
        // last.
        itemView.setOnClickListener(new CoinClickListener(productItem, coinProduct, 1));

        // Highlight state is written both ways, so binding this holder again never keeps the
        // title, badge or 3 dp stroke of an earlier highlighted product.
        titleText.setVisibility(coinProduct.highlighted ? View.VISIBLE : View.GONE);
        badgeIcon.setVisibility(coinProduct.highlighted ? View.VISIBLE : View.GONE);
        cardView.setStrokeWidth(coinProduct.highlighted ? UiUtils.dpToPx(3) : 0);

        int bonus = coinProduct.bonus;
        // A bonus of 50 shows as "+50". Zero or a negative bonus hides the label and leaves its
        // old text in place.
        bonusText.setVisibility(bonus > 0 ? View.VISIBLE : View.GONE);
        if (bonus > 0) {
            bonusText.setText(String.format(Locale.getDefault(), "+%d", bonus));
        }

        String amount = String.valueOf(coinProduct.amount);
        amountText.setText(amount);

        // Without productDetails, none of the price, sale badge or discount views are touched.
        if (coinProduct.productDetails != null) {
            if (coinProduct.saleProductDetails != null) {
                // on sale
                discountIcon.setVisibility(View.VISIBLE);
                saleBadge.setVisibility(View.VISIBLE);
                // Both prices are read in micros from the one-time purchase offers, regular first
                // and sale second, and the result fills the coin_sale_text string.
                int sale =
                        calculateDiscount(coinProduct.productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros(),
                                coinProduct.saleProductDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros());
                saleBadge.setText1(itemView.getContext().getString(R.string.coin_sale_text, sale));
                originalPriceText.setText(coinProduct.productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
                discountedPriceText.setText(coinProduct.saleProductDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
                originalPriceText.setVisibility(View.VISIBLE);
            } else {
                //not on sale
                discountIcon.setVisibility(View.GONE);
                saleBadge.setVisibility(View.GONE);
                // When the product is not on sale, the regular price goes into
                // discountedPriceText, the view that holds the sale price in the other branch, and
                // originalPriceText is hidden.
                discountedPriceText.setText(coinProduct.productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
                originalPriceText.setVisibility(View.GONE);
            }
        }

        // Locale.US keeps the formatting independent of the device locale. An iconSet of "gold"
        // with iconIndex 2 gives "ic_coins_gold_2", and getIdentifier returns 0 if no drawable has
        // that name.
        String resName = String.format(Locale.US, "ic_coins_%s_%s", CoinPackConfig.current.iconSet, coinProduct.iconIndex);
        int resId = itemView.getResources().getIdentifier(resName, "drawable", itemView.getContext().getPackageName());
        coinIcon.setImageResource(resId);
    }


    @NonNull
    @Override
    public TextView getPriceText() {
        // bind never writes this view.
        return priceText;
    }
}
