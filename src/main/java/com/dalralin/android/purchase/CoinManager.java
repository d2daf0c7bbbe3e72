/*
 * Keeps the single catalogue of six coin packages (100 to 5000 coins) and the order and highlight
 * the purchase screen should use. Settings come from ConfigManager: the package type picks between
 * two sets of store names, the screen variant sets image style and sort direction, and two more
 * settings pick which package is marked optimal and where it moves. init rebuilds all of this, and
 * switchPackageType reruns it with the opposite type forced. Products can be looked up by coin
 * package or by the store name of the current type.
 */
package com.dalralin.android.purchase;

import com.dalralin.android.ConfigManager;
import com.dalralin.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class CoinManager {

    /**
     * Display order after sortProducts; the two maps below hold the same objects keyed
     * differently.
     */
    ArrayList<CoinProduct> products = new ArrayList<>();
    private final HashMap<CoinPackage, CoinProduct> productMap = new HashMap<>();
    /**
     * Keyed by store name, so only names of the current package type are found. For example
     * "package_upper_100" is absent while the default type is active.
     */
    private final HashMap<String, CoinProduct> productStringMap = new HashMap<>();

    private final int PACKAGE_TYPE_DEF = 1;
    private final int PACKAGE_TYPE_UPPER = 2;
    private final int PLACE_BIRTH = 0;
    private final int PLACE_TOP = 1;
    private final int PLACE_BOT = 2;
    private int packageType = -1;
    private String mOptimalCoinsPackage;
    private int mOptimalPackagePlace = PLACE_BIRTH;
    private int mScreenVariant = 0;
    private boolean mIsDecreasing = false;
    boolean mIsNewStyle = false;

    /**
     * Volatile so the double-checked creation in get() publishes a fully built instance to other
     * threads.
     */
    private static volatile CoinManager uniqueInstance;

    public static CoinManager get() {
        if (uniqueInstance == null) {
            synchronized (CoinManager.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new CoinManager();
                }
            }
        }

        return uniqueInstance;
    }

    private CoinManager() {
        init(-1);
    }

    public CoinProduct getProduct(CoinPackage packageId) {
        return productMap.get(packageId);
    }

    public CoinProduct getProduct(String productId) {
        return productStringMap.get(productId);
    }

    public ArrayList<String> getStoreNameList() {
        ArrayList<String> productIds = new ArrayList<>();

        for (CoinProduct product : products) {
            productIds.add(product.storeName);
        }

        return productIds;
    }

    /**
     * Rebuilds from config; forceType -1 means use the configured type. The order matters:
     * initPurchaseVariant sets mIsNewStyle before initPackages reads it, and sortProducts needs
     * productStringMap filled to find the configured optimal package. Any type other than
     * PACKAGE_TYPE_UPPER falls back to the default set.
     */
    private void init(int forceType) {
        products.clear();
        productMap.clear();
        productStringMap.clear();

        mOptimalPackagePlace = ConfigManager.get().optimalPackagePlace;
        mScreenVariant = ConfigManager.get().purchaseScreenVariant;

        int type = forceType == -1 ? ConfigManager.get().coinsPackageType : forceType;

        if (type == PACKAGE_TYPE_UPPER) {
            packageType = PACKAGE_TYPE_UPPER;
            mOptimalCoinsPackage = ConfigManager.get().optimalCoinsPackageUpper;
        } else {
            packageType = PACKAGE_TYPE_DEF;
            mOptimalCoinsPackage = ConfigManager.get().optimalCoinsPackage;
        }

        initPurchaseVariant();
        initPackages();
        sortProducts();
    }

    public void switchPackageType() {
        // Layout settings are reread from config, but the type is forced to the other value, so
        // calling this twice returns to the first set.
        init(packageType == PACKAGE_TYPE_DEF ? PACKAGE_TYPE_UPPER : PACKAGE_TYPE_DEF);
    }

    void initPackages() {
        CoinProduct p1, p2, p3, p4, p5, p6;
        p1 = new CoinProduct(CoinPackage.ID_100, R.drawable.ic_coin_gold);
        p2 = new CoinProduct(CoinPackage.ID_200, R.drawable.ic_coin_gold);
        p3 = new CoinProduct(CoinPackage.ID_450, R.drawable.ic_coin_gold);
        p4 = new CoinProduct(CoinPackage.ID_1150, R.drawable.ic_coin_gold);
        p5 = new CoinProduct(CoinPackage.ID_2400, R.drawable.ic_coin_gold);
        p6 = new CoinProduct(CoinPackage.ID_5000, R.drawable.ic_coin_gold);

        if (packageType == PACKAGE_TYPE_UPPER) {
            p1.setStoreName("package_upper_100");
            p2.setStoreName("package_upper_200");
            p3.setStoreName("package_upper_450");
            p4.setStoreName("package_upper_1150");
            p5.setStoreName("package_upper_2400");
            p6.setStoreName("package_upper_5000");
        } else {
            p1.setStoreName("package_100");
            p2.setStoreName("package_200");
            p3.setStoreName("package_450");
            p4.setStoreName("package_1150");
            p5.setStoreName("package_2400");
            p6.setStoreName("package_5000");
        }

        if (mIsNewStyle) {
            p1.setImageId(R.drawable.ic_coins_0_1);
            p2.setImageId(R.drawable.ic_coins_0_2);
            p3.setImageId(R.drawable.ic_coins_0_3);
            p4.setImageId(R.drawable.ic_coins_0_4);
            p5.setImageId(R.drawable.ic_coins_0_5);
            p6.setImageId(R.drawable.ic_coins_0_6);
        }

        // Default highlight on the 1150 package. It is kept only when the configured optimal name
        // is not among the current store names.
        p4.setOptimal(true);

        products.add(p1);
        products.add(p2);
        products.add(p3);
        products.add(p4);
        products.add(p5);
        products.add(p6);

        for (CoinProduct p : products) {
            productMap.put(p.coinPackage, p);
            productStringMap.put(p.storeName, p);
        }
    }

    private void initPurchaseVariant() {
        // Variant 2 is old style, descending; 3 is new style, ascending; 4 is new style,
        // descending. Any other value is old style, ascending.
        switch (mScreenVariant) {
            case 2:
                mIsNewStyle = false;
                mIsDecreasing = true;
                break;
            case 3:
                mIsNewStyle = true;
                mIsDecreasing = false;
                break;
            case 4:
                mIsNewStyle = true;
                mIsDecreasing = true;
                break;
            default:
                mIsNewStyle = false;
                mIsDecreasing = false;
                break;
        }
    }

    private void sortProducts() {
        if (mIsDecreasing) {
            Collections.sort(products, (p1, p2) ->
                    Integer.compare(p2.coinPackage.amount, p1.coinPackage.amount));
        } else {
            Collections.sort(products, (p1, p2) ->
                    Integer.compare(p1.coinPackage.amount, p2.coinPackage.amount));
        }

        int optimalProductIndex = -1;

        // A null or unknown configured name fails this check, and the first product already
        // flagged optimal is used instead.
        if (productStringMap.containsKey(mOptimalCoinsPackage)) {
            for (int i = 0; i < products.size(); i++) {
                CoinProduct product = products.get(i);

                if (product.storeName.equals(mOptimalCoinsPackage)) {
                    product.setOptimal(true);
                    optimalProductIndex = i;
                } else {
                    product.setOptimal(false);
                }
            }
        } else {
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).optimal) {
                    optimalProductIndex = i;
                    break;
                }
            }
        }

        // The placement value decides the final position: PLACE_BIRTH keeps the sorted position,
        // PLACE_TOP moves the product to the front, and any other value moves it to the end.
        // Example: variant 4, place TOP, optimal "package_450", default type. The descending order
        // is 5000, 2400, 1150, 450, 200, 100. Index 3 moves to the front, giving 450, 5000, 2400,
        // 1150, 200, 100.
        if (mOptimalPackagePlace == PLACE_BIRTH) {
            return;
        }

        if (optimalProductIndex >= 0) {
            CoinProduct optimalProduct = products.remove(optimalProductIndex);

            if (mOptimalPackagePlace == PLACE_TOP) {
                products.add(0, optimalProduct);
            } else {
                products.add(optimalProduct);
            }
        }
    }
}
