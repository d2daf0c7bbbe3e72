/*
 * Lists in-app products in a grid and runs a Google Play Billing purchase for the one tapped. The
 * path is: a click launches the billing flow, onPurchaseUpdated receives the result, UserAuth
 * verifies the purchase with the backend, and the purchase is then consumed, which refreshes the
 * balance and ends with a success dialog. Two maps keyed by SKU, mSkuDetailsMap and mPurchasesMap,
 * hold the store data. Async queries fill them, and the click handler, startBilling and the
 * callbacks read them. Billing and backend callbacks move UI work onto the main thread and return
 * early once the activity is finishing or the fragment is detached.
 */
package com.dalralin.android.purchase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.fenlavik.tracker.FenlavikTracker;
import com.dalralin.android.ActionListener;
import com.dalralin.android.Balance;
import com.dalralin.android.CuApplication;
import com.dalralin.android.MyFragment;
import com.dalralin.android.R;
import com.dalralin.android.UserAuth;
import com.dalralin.android.analytic.AnalyticManager;
import com.dalralin.android.analytic.FbManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import timber.log.Timber;

public class PurchaseNewFragment extends MyFragment {

    /**
     * Built in initBillingClient during onCreateView. Every query, launch and consume call goes
     * through this one client, so those calls only succeed after its connection setup has reported
     * OK.
     */
    private BillingClient mBillingClient;
    private final UserAuth mUserAuth = UserAuth.get();
    /**
     * Product details keyed by SKU string. A successful details query rebuilds it, and
     * startBilling can only launch a flow for a SKU present here.
     */
    private final Map<String, SkuDetails> mSkuDetailsMap = new HashMap<>();
    /**
     * Purchases already known to the store, keyed by each purchase's first SKU. The click handler
     * reads it to choose between buying and re-verifying.
     */
    private final Map<String, Purchase> mPurchasesMap = new HashMap<>();
    /**
     * Static flag, set to true once a successful purchase response arrives. No code in this class
     * sets it back to false.
     */
    public static boolean isNeedToSaveLogs = false;

    private SwipeRefreshLayout mSrlContent;
    private RecyclerView mRvProducts;
    private ProductGridAdapter productsAdapter;

    public static PurchaseNewFragment newInstance() {
        return new PurchaseNewFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_products, container, false);
        mSrlContent = v.findViewById(R.id.srl_content);
        mRvProducts = v.findViewById(R.id.rv_products);

        // mAct supplies the theme colours used for the pull-to-refresh spinner.
        mSrlContent.setColorSchemeColors(mAct.color_primaryColor);
        mSrlContent.setProgressBackgroundColorSchemeColor(mAct.color_background);
        // setAdapter must run before setListeners, because setListeners attaches the click
        // listener to productsAdapter, which stays null until setAdapter creates it.
        setAdapter();
        initBillingClient();
        setListeners();
        return v;
    }

    private void setListeners() {
        // Pull-to-refresh reruns both store queries through updateList.
        mSrlContent.setOnRefreshListener(() -> {
            CuApplication.get().registerUserAction();
            updateList();
        });
        productsAdapter.setClickListener(item -> {
            CuProductItem element = item.getElement();
            SkuDetails skuDetails = null;
            // A discount SKU takes precedence over the regular SKU. If the element is null, or
            // both SKUs are null, a "not ready" toast is shown instead.
            if (element != null) {
                if (element.discountProduct != null) {
                    skuDetails = element.discountProduct;
                } else {
                    skuDetails = element.skuProduct;
                }
            }

            if (skuDetails == null) {
                Toast.makeText(mAct, R.string.purchase_notReady_error, Toast.LENGTH_SHORT).show();
                return;
            }
            FbManager.logEvent(skuDetails.getSku() + "_clicked");
            // No known purchase means a new billing flow. A PURCHASED one skips the store and goes
            // straight to backend verification, since it has not been consumed yet. Any other
            // state, such as PENDING, launches the flow again.
            Purchase purchase = mPurchasesMap.get(skuDetails.getSku());

            if (purchase == null) {
                FbManager.logEvent("purchase_readyProduct_clicked");
                startBilling(skuDetails.getSku());
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                FbManager.logEvent("purchase_purchasedProduct_clicked");
                verifyPaymentWithDialog(purchase);
            } else {
                FbManager.logEvent("purchase_pendingProduct_clicked");
                startBilling(skuDetails.getSku());
            }
        });
    }

    private void updateList() {
        // The two queries are independent async calls with no ordering between them. Only the
        // details callback rebuilds the adapter.
        queryPurchases();
        querySkuDetailsAndUpdateList();
    }

    private void initBillingClient() {
        // The spinner stays visible until connection setup completes. Both setup callbacks turn it
        // off.
        mSrlContent.setRefreshing(true);
        mBillingClient = BillingClient.newBuilder(mAct)
                .enablePendingPurchases()
                .setListener(this::onPurchaseUpdated)
                .build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Setup can finish after the user has left. The finishing/isAdded check keeps the
                // callback from touching views of a dead screen.
                if (mAct.isFinishing() || !isAdded()) {
                    return;
                }
                mAct.runOnUiThread(() -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        FbManager.logEvent("purchase_billingClient_initSuccess");
                        // After a successful connection the product and purchase lists load. A
                        // failed connection shows a dialog that closes the activity.
                        updateList();
                    } else {
                        FbManager.logEvent("purchase_billingClient_initError");
                        showNoConnectionDialog();
                    }
                    mSrlContent.setRefreshing(false);
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect only logs an event and stops the spinner.
                FbManager.logEvent("purchase_billingClient_disconnected");
                if (mAct.isFinishing() || !isAdded()) {
                    return;
                }
                mAct.runOnUiThread(() -> {
                    mSrlContent.setRefreshing(false);
                });
            }
        });
    }

    private void querySkuDetailsAndUpdateList() {
        SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
        skuDetailsParamsBuilder
                .setSkusList(ProductItemManager.get().getSkuList())
                .setType(BillingClient.SkuType.INAPP);

        mBillingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(),
                (billingResult, skuDetailsList) -> {
                    if (!isAdded()) {
                        return;
                    }
                    mAct.runOnUiThread(() -> {
                        mSrlContent.setRefreshing(false);

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            FbManager.logEvent("purchase_billingClient_detailsSuccess");
                            // The map is cleared only on OK, so a failed query keeps the previous
                            // details. requireNonNull throws if an OK result arrives with a null
                            // list.
                            mSkuDetailsMap.clear();
                            Objects.requireNonNull(skuDetailsList);
                            for (SkuDetails skuDetails : skuDetailsList) {
                                mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                            }

                            // Prices are pushed into ProductItemManager first, so the setAdapter
                            // call that follows reloads items carrying the new prices.
                            ProductItemManager.get().updateProductsPrices(mSkuDetailsMap);
                            setAdapter();
                        } else {
                            FbManager.logEvent("purchase_billingClient_detailsError");
                        }
                    });
                }
        );
    }

    private void queryPurchases() {
        // The map is cleared synchronously before the async query returns. Until the callback
        // runs, clicks treat every product as not yet purchased.
        mPurchasesMap.clear();
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                (billingResult, list) -> {
                    for (Purchase purchase : list) {
                        // Only the first SKU of each purchase is used as the key.
                        mPurchasesMap.put(purchase.getSkus().get(0), purchase);
                    }
                });
    }

    private void setAdapter() {
        if (productsAdapter == null) {
            // The layout manager and decoration are set up only on the first call, since adding
            // the decorator again would stack spacing. Every call reloads the items and the
            // purchase map.
            mRvProducts.setLayoutManager(new GridLayoutManager(mAct, ProductItemManager.get().getColumnsAmount(), GridLayoutManager.VERTICAL, false));
            mRvProducts.addItemDecoration(new ProductGridDecorator());
            productsAdapter = new ProductGridAdapter();
            mRvProducts.setAdapter(productsAdapter);
        }
        productsAdapter.setItems(ProductItemManager.get().getProductsList());
        productsAdapter.setPurchaseMap(mPurchasesMap);
    }

    /**
     * Listener for launchBillingFlow results. The switch below only records analytics per response
     * code, and the branching after it drives the UI.
     */
    private void onPurchaseUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        Bundle bundle = new Bundle();
        bundle.putInt("responseCode", responseCode);
        FbManager.logEvent("purchase_billingClient_buyResponse", bundle);
        switch (responseCode) {
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                FbManager.logEvent("purchase_billingClient_buyResponse_fns");
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                FbManager.logEvent("purchase_billingClient_buyResponse_sd");
                break;
            case BillingClient.BillingResponseCode.OK:
                FbManager.logEvent("purchase_billingClient_buyResponse_o");
                if (purchases == null || purchases.size() == 0) {
                    FbManager.logEvent("purchase_billingClient_buyResponse_o1");
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                FbManager.logEvent("purchase_billingClient_buyResponse_uc");
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                FbManager.logEvent("purchase_billingClient_buyResponse_su");
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                FbManager.logEvent("purchase_billingClient_buyResponse_bu");
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                FbManager.logEvent("purchase_billingClient_buyResponse_iu");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                FbManager.logEvent("purchase_billingClient_buyResponse_de");
                break;
            case BillingClient.BillingResponseCode.ERROR:
                FbManager.logEvent("purchase_billingClient_buyResponse_e");
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                FbManager.logEvent("purchase_billingClient_buyResponse_iao");
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                FbManager.logEvent("purchase_billingClient_buyResponse_ino");
                break;
        }

        // Analytics are recorded even after the screen is gone. Dialogs and verification are
        // skipped.
        if (mAct.isFinishing() || !isAdded()) {
            return;
        }
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null
                && purchases.size() > 0) {
            FbManager.logEvent("purchase_billingClient_buySuccess");
            // Only the first purchase in the list is processed.
            Purchase purchase = purchases.get(0);

            SkuDetails skuDetails = mSkuDetailsMap.get(purchase.getSkus().get(0));
            if (skuDetails != null) {
                // The tracker needs SkuDetails for price data, so registration is skipped when
                // details for this SKU have not loaded.
                FenlavikTracker.getInstance().registerPurchase(purchase, skuDetails);
            }
            Timber.i("Google json:\n" + purchase.getOriginalJson());
            isNeedToSaveLogs = true;
            // A pending purchase is neither verified nor consumed here. The dialog closes the
            // screen, and a later visit sees the purchase in mPurchasesMap, where a click launches
            // the flow again.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                FbManager.logEvent("purchase_pendingTransactionDetected");
                mAct.runOnUiThread(this::showPendingTransactionDialog);
                return;
            }
            mAct.runOnUiThread(() -> {
                verifyPaymentWithDialog(purchase);
            });
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // nothing is needed
        } else {
            Timber.e("Payment error (code=" + responseCode + ")");
            FbManager.logEvent("purchase_billingClient_buyError");
            mAct.runOnUiThread(() -> {
                Toast.makeText(mAct, R.string.purchase_paymentError_error, Toast.LENGTH_SHORT)
                        .show();
            });
        }
    }

    private void verifyPaymentWithDialog(Purchase purchase) {
        // The progress dialog cannot be cancelled, which blocks the UI until verification and
        // consumption end. Each path that reaches the UI dismisses it.
        ProgressDialog pd = new ProgressDialog(mAct);

        pd.setTitle(R.string.purchase_checkPayment_msg);
        pd.setCancelable(false);
        pd.show();
        // Verification comes first and consumption second. A consumed purchase is no longer
        // returned by queryPurchases, so consuming first would leave no way to retry verification
        // from the product list.
        mUserAuth.verifyPaymentAsync(purchase, new ActionListener() {
            @Override
            public void onSuccess() {
                FbManager.logEvent("purchase_backend_verified");
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                mBillingClient.consumeAsync(consumeParams,
                        (billingResult, s) -> {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                FbManager.logEvent("purchase_billingClient_consumeSuccess");
                                String sku = purchase.getSkus().get(0);
                                FbManager.logEvent(sku + "_consumed");

                                SkuDetails skuDetails = mSkuDetailsMap.get(sku);
                                // skuDetails is null here if details for this SKU were never
                                // loaded.
                                AnalyticManager.registerConsumedPurchase(skuDetails);

                                // Consume analytics above this check are recorded even if the
                                // screen has already closed.
                                if (mAct.isFinishing() || !isAdded()) {
                                    return;
                                }
                                mAct.runOnUiThread(() -> {
                                    pd.dismiss();
                                    // After consumption the app records the purchase through mApp,
                                    // starts a balance refresh without a listener, and then shows
                                    // the success dialog.
                                    mApp.fixPurchase();
                                    Balance.getInstance().updateBalanceAsync(null);
                                    showSuccessPurchaseDialog();
                                });
                            } else {
                                FbManager.logEvent("purchase_billingClient_consumeError");
                                if (mAct.isFinishing() || !isAdded()) {
                                    return;
                                }
                                mAct.runOnUiThread(() -> {
                                    pd.dismiss();
                                    // Retry goes back through verifyPaymentWithDialog, so a failed
                                    // consume repeats backend verification before consuming again.
                                    showRetryConsumeDialog(purchase);
                                    // Refreshing the lists puts the still-unconsumed purchase back
                                    // into mPurchasesMap, so tapping the product later takes the
                                    // re-verify branch.
                                    updateList();
                                });
                            }
                        }
                );
            }

            @Override
            public void onError(String errorMsg) {
                Timber.e(errorMsg);
                FbManager.logEvent("purchase_backend_notVerified");
                if (mAct.isFinishing() || !isAdded()) {
                    return;
                }
                mAct.runOnUiThread(() -> {
                    pd.dismiss();
                    // The purchase stays unconsumed after a verification error. Retry re-runs
                    // verification, and otherwise the refreshed purchase map lets a later tap on
                    // the product retry.
                    showVerifyErrorDialog(purchase);
                    updateList();
                });
            }
        });
    }

    private void showSuccessPurchaseDialog() {
        // Both OK and cancel finish the activity with RESULT_OK, so the caller learns that a
        // purchase completed whichever way the dialog closes.
        new AlertDialog.Builder(mAct)
                .setTitle(R.string.purchase_paymentPassed_title)
                .setMessage(R.string.purchase_paymentPassed_msg)
                .setPositiveButton(android.R.string.ok, (dialog, i) -> {
                    mAct.setResult(Activity.RESULT_OK);
                    mAct.finish();
                })
                .setOnCancelListener(dialog -> {
                    mAct.setResult(Activity.RESULT_OK);
                    mAct.finish();
                })
                .setOnDismissListener(dialog -> {
                    CuApplication.get().registerUserAction();
                })
                .show();
    }

    private void showVerifyErrorDialog(Purchase purchase) {
        // There is no negative button; dismissing without retry leaves the purchase unconsumed for
        // a later attempt.
        new AlertDialog.Builder(mAct)
                .setTitle(R.string.error_err)
                .setMessage(R.string.purchase_cantVerify_error)
                .setPositiveButton(R.string.action_retry, (dialog, i) -> {
                    verifyPaymentWithDialog(purchase);
                })
                .setOnDismissListener(dialog -> {
                    CuApplication.get().registerUserAction();
                })
                .show();
    }

    private void showRetryConsumeDialog(Purchase purchase) {
        // Same layout as the verify-error dialog; its retry path re-verifies and then re-attempts
        // consumption.
        new AlertDialog.Builder(mAct)
                .setTitle(R.string.error_err)
                .setMessage(R.string.purchase_cantConsume_error)
                .setPositiveButton(R.string.action_retry, (dialog, i) -> {
                    verifyPaymentWithDialog(purchase);
                })
                .setOnDismissListener(dialog -> {
                    CuApplication.get().registerUserAction();
                })
                .show();
    }

    private void showNoConnectionDialog() {
        // Without a billing connection the screen cannot work, so OK and cancel both finish the
        // activity without setting a result.
        new AlertDialog.Builder(mAct)
                .setMessage(R.string.purchase_noConnection_error)
                .setPositiveButton(android.R.string.ok, (dialog, i) -> {
                    mAct.finish();
                })
                .setOnCancelListener(dialog -> {
                    mAct.finish();
                })
                .setOnDismissListener(dialog -> {
                    CuApplication.get().registerUserAction();
                })
                .show();
    }

    private void showPendingTransactionDialog() {
        // OK and cancel both close the screen. The pending purchase is picked up from the store on
        // a later visit.
        new AlertDialog.Builder(mAct)
                .setMessage(R.string.purchase_pendingDialog_msg)
                .setPositiveButton(android.R.string.ok, (dialog, i) -> {
                    mAct.finish();
                })
                .setOnCancelListener(dialog -> {
                    mAct.finish();
                })
                .setOnDismissListener(dialog -> {
                    CuApplication.get().registerUserAction();
                })
                .show();
    }

    private void startBilling(String skuId) {
        // If details for this SKU have not loaded, for example before the first details query
        // returns, the call does nothing and shows no message.
        SkuDetails skuDetails = mSkuDetailsMap.get(skuId);
        if (skuDetails == null) {
            return;
        }
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        // The outcome of the flow arrives asynchronously in onPurchaseUpdated, the listener
        // registered on the client builder.
        mBillingClient.launchBillingFlow(mAct, flowParams);
    }

}
