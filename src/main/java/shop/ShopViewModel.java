/*
 * View model that binds one Shop to its repository. The closeable scope goes up to BaseViewModel,
 * and both other dependencies are fixed at construction.
 */
package shop;

import shopdata.Shop;
import shopdata.ShopRepository;

import viewmodel.BaseViewModel;

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope;

public final class ShopViewModel extends BaseViewModel {
    public final ShopRepository repository;
    public final Shop shop;

    public ShopViewModel(CloseableCoroutineScope closeableCoroutineScope, ShopRepository shopRepository, Shop shop) {
        super(closeableCoroutineScope);
        this.repository = shopRepository;
        this.shop = shop;
    }
}
