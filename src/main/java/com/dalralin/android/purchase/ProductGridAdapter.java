/*
 * Adapter of the new buy grid: one card per CuProductItem with its coin image, coins and gift,
 * the store price (the discount product's price, with the regular one struck out, when there is
 * one), the "most popular" mark and the state of a purchase still owned for it.
 */
package com.dalralin.android.purchase;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dalralin.android.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Binds the CuProductItem cells of the buy grid. onBindViewHolder takes the item from the base
 * adapter, casts its element and hands it to the holder. The holder's bind fills in the coin
 * image, name, gift, price and purchase state. All cells share two pieces of state: the purchase
 * map, keyed by store product id and replaced through setPurchaseMap, and the click listener,
 * which is read at click time. Prices need the SkuDetails already attached to each item; until
 * they arrive the cell shows its wait message.
 */
public class ProductGridAdapter extends ItemsBaseAdapter<ProductGridAdapter.ProductHolder> {

    public interface ClickListener {
        void onProductClicked(CuProductItem item);
    }

    /**
     * Starts empty so bind can look up purchases before setPurchaseMap is called; lookups use the
     * SKU of the price being shown.
     */
    private Map<String, Purchase> purchaseMap = new HashMap<>();
    private ClickListener clickListener;

    public void setPurchaseMap(Map<String, Purchase> purchaseMap) {
        this.purchaseMap = purchaseMap;
        // Every cell is rebound, because any of them may show a purchase state from the new map.
        notifyDataSetChanged();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_grid, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
        Item<?> item = getItem(position);
        // When getItem returns null the holder is left showing whatever it last displayed.
        if (item == null) return;
        // The cast assumes every item in this adapter holds a CuProductItem.
        CuProductItem product = (CuProductItem) item.getElement();
        holder.bind(product);
        // The listener field is read when the click happens, so a listener set after binding still
        // receives the click.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onProductClicked(product);
        });
    }

    class ProductHolder extends RecyclerView.ViewHolder {
        final ImageView ivCoin;
        final TextView tvName, tvGift, tvPrice, tvOldPrice, tvWaitMsg, tvPurchaseState;
        final View flMostPopular;

        ProductHolder(View itemView) {
            super(itemView);
            ivCoin = itemView.findViewById(R.id.iv_coin);
            tvName = itemView.findViewById(R.id.tv_name);
            tvGift = itemView.findViewById(R.id.tv_gift);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvOldPrice = itemView.findViewById(R.id.tv_oldPrice);
            tvWaitMsg = itemView.findViewById(R.id.tv_waitMsg);
            tvPurchaseState = itemView.findViewById(R.id.tv_purchaseState);
            flMostPopular = itemView.findViewById(R.id.fl_mostPopular);
        }

        void bind(CuProductItem product) {
            ProductItemManager manager = ProductItemManager.get();
            // Builds a drawable name from the manager's image type and the item's coin style, e.g.
            // type 2 and style 3 give "ic_coins_2_3"; Locale.US keeps the digits ASCII.
            String resName = String.format(Locale.US, "ic_coins_%d_%d", manager.coinsImageType, product.coinsStyle);
            int resId = itemView.getResources().getIdentifier(resName, "drawable", itemView.getContext().getPackageName());
            // getIdentifier returns 0 when no such drawable exists, and the gold coin is used
            // instead.
            ivCoin.setImageResource(resId != 0 ? resId : R.drawable.ic_coin_gold);
            // The max height is configured in dp and converted to pixels by screen density, e.g.
            // 48 dp at density 2.0 gives 96 px.
            ivCoin.setMaxHeight(Math.round(manager.coinsImageMaxHeightDp * itemView.getResources().getDisplayMetrics().density));

            tvName.setText(itemView.getContext().getString(R.string.purchase_coinsAmount_msg, product.coins));
            tvGift.setVisibility(product.gift > 0 ? View.VISIBLE : View.GONE);
            // The text is set even when the view is hidden, so the holder stays consistent when it
            // is recycled.
            tvGift.setText(String.format(Locale.getDefault(), "+%d", product.gift));
            flMostPopular.setVisibility(product.hot ? View.VISIBLE : View.GONE);

            SkuDetails sale = product.discountProduct;
            SkuDetails regular = product.skuProduct;
            // With both products, the price shows the sale price and the old price shows the
            // regular one struck out. With only the regular product, the price shows it and the
            // old price is hidden. With neither, only the wait message shows.
            SkuDetails shown = sale != null ? sale : regular;
            tvWaitMsg.setVisibility(shown == null ? View.VISIBLE : View.GONE);
            tvPrice.setVisibility(shown == null ? View.GONE : View.VISIBLE);
            tvPrice.setText(shown == null ? "" : shown.getPrice());
            tvOldPrice.setVisibility(sale != null && regular != null ? View.VISIBLE : View.GONE);
            tvOldPrice.setText(regular == null ? "" : regular.getPrice());
            // The strike flag is OR-ed in, so repeated binds keep it set and leave the other paint
            // flags untouched.
            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // The purchase is looked up under the shown product's SKU, so a discounted purchase is
            // found through the discount SKU.
            Purchase purchase = shown == null ? null : purchaseMap.get(shown.getSku());
            tvPurchaseState.setVisibility(purchase == null ? View.GONE : View.VISIBLE);
            // An early return leaves the state text hidden when nothing is owned.
            if (purchase == null) return;
            switch (purchase.getPurchaseState()) {
                case Purchase.PurchaseState.PURCHASED:
                    tvPurchaseState.setText(R.string.purchase_purchasedState_msg);
                    tvPurchaseState.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green));
                    break;
                case Purchase.PurchaseState.PENDING:
                    tvPurchaseState.setText(R.string.purchase_pendingState_msg);
                    tvPurchaseState.setTextColor(Color.RED);
                    break;
                // Any state other than purchased or pending is shown in red as unknown.
                default:
                    tvPurchaseState.setText(R.string.purchase_unknownState_msg);
                    tvPurchaseState.setTextColor(Color.RED);
                    break;
            }
        }
    }
}
