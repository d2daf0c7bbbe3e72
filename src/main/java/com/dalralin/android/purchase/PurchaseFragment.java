/*
 * Shows the coin packages for sale, loads their store prices and the user's existing in-app
 * purchases through the Play Billing library, and runs the buy, verify and consume sequence.
 * onCreateView builds the list and starts the billing connection. Once connected, updateList fills
 * two maps keyed by store product id, one with price details and one with purchases, and the
 * adapter reads both to draw each row. A tap either launches the billing flow or, for a purchase
 * the store still holds, goes straight to verification. Purchase results arrive in
 * onPurchaseUpdated, and verifyPaymentWithDialog asks the backend to verify a purchase and
 * consumes it only after that succeeds.
 */
package com.dalralin.android.purchase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.Purchase.PurchaseState;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.fenlavik.tracker.FenlavikTracker;
import com.dalralin.android.ActionListener;
import com.dalralin.android.Balance;
import com.dalralin.android.CuApplication;
import com.dalralin.android.MyActivity;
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

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class PurchaseFragment extends MyFragment {

	/**
	 * Raised when a purchase response arrives with at least one purchase; this class only sets it
	 * to true and never reads or clears it.
	 */
	public static boolean isNeedToSaveLogs = false;

	// UI
	private SwipeRefreshLayout mSrlContent;
	private ListView mLvProducts;
	/**
	 * Replaced by a new instance on every setAdapter call, so the click listener reads whichever
	 * adapter is current.
	 */
	private ProductsAdapter productsAdapter;

	// PURCHASES
	private final Map<String, SkuDetails> mSkuDetailsMap = new HashMap<>();
	/**
	 * Purchases the store still reports, keyed by the first product id of each purchase. An entry
	 * means the package is paid and unconsumed, or pending, which changes what a tap on its row
	 * does and what the row shows.
	 */
	private final Map<String, Purchase> mPurchasesMap = new HashMap<>();
	/**
	 * Created in initBillingClient; every query, purchase flow and consume call in this class goes
	 * through it.
	 */
	private BillingClient mBillingClient;

	// OTHER
	private boolean mIsNewStyle;
	private final UserAuth mUserAuth = UserAuth.get();

	public static PurchaseFragment newInstance() {
		return new PurchaseFragment();
	}

	public MyActivity getMyActivity() {
		return mAct;
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_purchase,
										container,
										false);
		mSrlContent = v.findViewById(R.id.srl_content);
		mLvProducts = v.findViewById(R.id.lv_products);

		mSrlContent.setColorSchemeColors(mAct.color_primaryColor);
		mSrlContent.setProgressBackgroundColorSchemeColor(mAct.color_background);

		// Picks between the two row layouts and the two discount label styles that ProductsAdapter
		// uses.
		mIsNewStyle = CoinManager.get().mIsNewStyle;

		// The list is shown at once from CoinManager's products; rows without loaded price details
		// show the wait message until the details query rebuilds the adapter.
		setAdapter();
		// Needs mSrlContent already assigned, because it turns the refresh spinner on before
		// connecting.
		initBillingClient();
		setListeners();

		return v;
	}

	private void setListeners() {
		// Pull-to-refresh reloads both the purchases and the price details.
		mSrlContent.setOnRefreshListener(() -> {
			CuApplication.get().registerUserAction();
			updateList();
		});

		mLvProducts.setOnItemClickListener((parent, view, position, id) -> {
			CuApplication.get().registerUserAction();

			final CoinProduct coinProduct = productsAdapter.getItem(position);
			final SkuDetails skuDetails;
			// A null item leaves skuDetails null, so it falls into the same not-ready toast as a
			// product whose details have not loaded.
			if (coinProduct != null) {
				skuDetails = mSkuDetailsMap.get(coinProduct.storeName);
			} else {
				skuDetails = null;
			}

			if (skuDetails == null) {
				Toast.makeText(mAct, R.string.purchase_notReady_error, Toast.LENGTH_SHORT).show();
			} else {
				FbManager.logEvent(skuDetails.getSku() + "_clicked");
				final Purchase purchase = mPurchasesMap.get(coinProduct.storeName);
				// No purchase record means the package is free to buy, so a new billing flow
				// starts.
				if (purchase == null) {
					FbManager.logEvent("purchase_readyProduct_clicked");
					startBilling(coinProduct);
				} else {
					// A purchase still in PURCHASED state was paid but never consumed, so it goes
					// to the backend again instead of starting a second payment; a pending
					// purchase only logs the tap.
					if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
						FbManager.logEvent("purchase_purchasedProduct_clicked");
						verifyPaymentWithDialog(purchase);
					} else {
						FbManager.logEvent("purchase_pendingProduct_clicked");
					}
				}
			}
		});
	}

	/**
	 * Both queries are asynchronous and run independently; only the details callback rebuilds the
	 * adapter.
	 */
	private void updateList() {
		queryPurchases();
		querySkuDetailsAndUpdateList();
	}

	private void initBillingClient() {
		mSrlContent.setRefreshing(true);
		// Pending purchases are enabled, and every purchase flow result is delivered to
		// onPurchaseUpdated.
		mBillingClient = BillingClient.newBuilder(mAct)
		                              .enablePendingPurchases()
		                              .setListener(this::onPurchaseUpdated)
		                              .build();

		mBillingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(final BillingResult result) {
				// Skips all UI work when the activity is finishing or the fragment is detached,
				// since the views and dialogs would belong to a screen that is going away.
				if (mAct.isFinishing() || !isAdded()) return;

				mAct.runOnUiThread(() -> {
					if (result.getResponseCode() == BillingResponseCode.OK) {
						FbManager.logEvent("purchase_billingClient_initSuccess");
						updateList();
					} else {
						FbManager.logEvent("purchase_billingClient_initError");
						// The no-connection dialog finishes the activity whether it is dismissed
						// with OK or cancelled.
						showNoConnectionDialog();
					}

					mSrlContent.setRefreshing(false);
				});
			}

			@Override
			public void onBillingServiceDisconnected() {
				FbManager.logEvent("purchase_billingClient_disconnected");
				// The event is logged before the lifecycle check so it is recorded either way;
				// this callback only stops the spinner and does not reconnect.
				if (mAct.isFinishing() || !isAdded()) return;

				mAct.runOnUiThread(() -> mSrlContent.setRefreshing(false));
			}
		});
	}

	private void querySkuDetailsAndUpdateList() {
		final SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
		// Asks for details of every store id CoinManager lists, as one-time in-app products.
		paramsBuilder.setSkusList(CoinManager.get().getStoreNameList())
		             .setType(BillingClient.SkuType.INAPP);

		mBillingClient.querySkuDetailsAsync(paramsBuilder.build(), (result, skuDetailsList) -> {
			if (!isAdded()) return;

			mAct.runOnUiThread(() -> {
				mSrlContent.setRefreshing(false);
				if (result.getResponseCode() == BillingResponseCode.OK) {
					FbManager.logEvent("purchase_billingClient_detailsSuccess");
					// Cleared before refilling, so a product missing from the new response loses
					// its details and its row goes back to the wait message; requireNonNull throws
					// if an OK result comes with a null list.
					mSkuDetailsMap.clear();
					for (final SkuDetails skuDetails : Objects.requireNonNull(skuDetailsList)) {
						mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
					}
					// Rebuilding the adapter makes its constructor recompute baseCoinPrice from
					// the fresh details.
					setAdapter();
				} else {
					FbManager.logEvent("purchase_billingClient_detailsError");
				}
			});
		});
	}

	private void queryPurchases() {
		// Cleared before the asynchronous query starts, so the map holds only the latest results;
		// a purchase covering several products is stored under its first product id only.
		mPurchasesMap.clear();
		mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, list) -> {
			for (final Purchase purchase : list) {
				mPurchasesMap.put(purchase.getSkus().get(0), purchase);
			}
		});
	}

	private void setAdapter() {
		productsAdapter = new ProductsAdapter(mAct, CoinManager.get().products);
		mLvProducts.setAdapter(productsAdapter);
	}

	/**
	 * Logs the response code both as a parameter and as a per-code event before the lifecycle
	 * check, so analytics are recorded even after the screen has closed.
	 */
	private void onPurchaseUpdated(final BillingResult result,
			final List<Purchase> purchases) {

		final int responseCode = result.getResponseCode();
		final Bundle bundle = new Bundle();
		bundle.putInt("responseCode", responseCode);
		FbManager.logEvent("purchase_billingClient_buyResponse", bundle);

		switch (responseCode) {
			case BillingResponseCode.OK:
				FbManager.logEvent("purchase_billingClient_buyResponse_o");
				// An OK result with no purchases is counted under its own event.
				if (purchases == null || purchases.size() == 0) {
					FbManager.logEvent("purchase_billingClient_buyResponse_o1");
				}
				break;
			case BillingResponseCode.ITEM_ALREADY_OWNED:
				FbManager.logEvent("purchase_billingClient_buyResponse_iao");
				break;
			case BillingResponseCode.ERROR:
				FbManager.logEvent("purchase_billingClient_buyResponse_e");
				break;
			case BillingResponseCode.ITEM_NOT_OWNED:
				FbManager.logEvent("purchase_billingClient_buyResponse_ino");
				break;
			case BillingResponseCode.ITEM_UNAVAILABLE:
				FbManager.logEvent("purchase_billingClient_buyResponse_iu");
				break;
			case BillingResponseCode.BILLING_UNAVAILABLE:
				FbManager.logEvent("purchase_billingClient_buyResponse_bu");
				break;
			case BillingResponseCode.DEVELOPER_ERROR:
				FbManager.logEvent("purchase_billingClient_buyResponse_de");
				break;
			case BillingResponseCode.SERVICE_DISCONNECTED:
				FbManager.logEvent("purchase_billingClient_buyResponse_sd");
				break;
			case BillingResponseCode.SERVICE_UNAVAILABLE:
				FbManager.logEvent("purchase_billingClient_buyResponse_su");
				break;
			case BillingResponseCode.USER_CANCELED:
				FbManager.logEvent("purchase_billingClient_buyResponse_uc");
				break;
			case BillingResponseCode.FEATURE_NOT_SUPPORTED:
				FbManager.logEvent("purchase_billingClient_buyResponse_fns");
				break;
		}

		if (mAct.isFinishing() || !isAdded()) return;

		// Only the first purchase in the list is handled.
		if (responseCode == BillingResponseCode.OK && purchases != null && purchases.size() > 0) {
			FbManager.logEvent("purchase_billingClient_buySuccess");

			final Purchase purchase = purchases.get(0);
			// The tracker registration happens only when price details for that product are
			// loaded.
			final SkuDetails skuDetails = mSkuDetailsMap.get(purchase.getSkus().get(0));
			if (skuDetails != null) {
				FenlavikTracker.getInstance().registerPurchase(purchase, skuDetails);
			}

			Timber.i("Google json:\n" + purchase.getOriginalJson());
			isNeedToSaveLogs = true;

			// A pending payment is not verified here; the dialog finishes the activity, and the
			// purchase shows as pending in the row after the next purchases query.
			if (purchase.getPurchaseState() == PurchaseState.PENDING) {
				FbManager.logEvent("purchase_pendingTransactionDetected");
				mAct.runOnUiThread(this::showPendingTransactionDialog);
			} else {
				Timber.i("Auth cookies present: " + (UserAuth.get().getCookiesForRequest() != null));

				// A purchase whose product id CoinManager does not know stops here without
				// verification or any message.
				final CoinProduct coinProduct = CoinManager.get().getProduct(purchase.getSkus().get(0));
				if (coinProduct == null) return;

				mAct.runOnUiThread(() -> verifyPaymentWithDialog(purchase));
			}
		} else if (responseCode == BillingResponseCode.USER_CANCELED) {
			// пользователь сам отменил покупку (это не считается за ошибку/неудачу)
		} else {
			Timber.e("Payment error (code=" + responseCode + ")");
			FbManager.logEvent("purchase_billingClient_buyError");
			// Every other code, including ITEM_ALREADY_OWNED, ends in the same generic
			// payment-error toast.
			mAct.runOnUiThread(() -> Toast.makeText(mAct, R.string.purchase_paymentError_error, Toast.LENGTH_SHORT).show());
		}
	}

	private void verifyPaymentWithDialog(final Purchase purchase) {
		// The non-cancelable dialog blocks the screen until the backend and consume steps finish;
		// each outcome dismisses it unless the lifecycle check returns first.
		final ProgressDialog progressDialog = new ProgressDialog(mAct);
		progressDialog.setTitle(R.string.purchase_checkPayment_msg);
		progressDialog.setCancelable(false);
		progressDialog.show();

		// The purchase is consumed only after the backend accepts it. On a backend error it stays
		// unconsumed in the store, so the user can retry from the dialog or by tapping its row
		// again.
		mUserAuth.verifyPaymentAsync(purchase, new ActionListener() {
			@Override
			public void onSuccess() {
				FbManager.logEvent("purchase_backend_verified");

				final ConsumeParams params = ConsumeParams.newBuilder()
				                                          .setPurchaseToken(purchase.getPurchaseToken())
				                                          .build();

				// Consuming the purchase is what lets the same package be bought again.
				mBillingClient.consumeAsync(params, (result, purchaseToken) -> {
					if (result.getResponseCode() == BillingResponseCode.OK) {
						FbManager.logEvent("purchase_billingClient_consumeSuccess");
						final String storeName = purchase.getSkus().get(0);
						FbManager.logEvent(storeName + "_consumed");

						final SkuDetails skuDetails = mSkuDetailsMap.get(storeName);
						// skuDetails is null here when that product's details were never loaded.
						AnalyticManager.registerConsumedPurchase(skuDetails);

						if (mAct.isFinishing() || !isAdded()) return;

						mAct.runOnUiThread(() -> {
							progressDialog.dismiss();
							// After a successful consume the app records the purchase, refreshes
							// the balance, and shows the dialog that closes the activity.
							mApp.fixPurchase();
							Balance.getInstance().updateBalanceAsync(null);
							showSuccessPurchaseDialog();
						});
					} else {
						FbManager.logEvent("purchase_billingClient_consumeError");
						if (mAct.isFinishing() || !isAdded()) return;

						mAct.runOnUiThread(() -> {
							progressDialog.dismiss();
							// Retry re-runs the whole verification, not only the consume, so the
							// backend is asked again about the same purchase.
							showRetryConsumeDialog(purchase);
							// Refreshes the list so the row shows the purchase the store still
							// holds.
							updateList();
						});
					}
				});
			}

			@Override
			public void onError(final String msg) {
				Timber.e(msg);
				FbManager.logEvent("purchase_backend_notVerified");

				if (mAct.isFinishing() || !isAdded()) return;

				mAct.runOnUiThread(() -> {
					progressDialog.dismiss();
					showVerifyErrorDialog(purchase);
					updateList();
				});
			}
		});
	}

	/**
	 * Both OK and cancel report RESULT_OK to the caller and finish the activity.
	 */
	private void showSuccessPurchaseDialog() {
		new AlertDialog.Builder(mAct)
				.setTitle(R.string.purchase_paymentPassed_title)
				.setMessage(R.string.purchase_paymentPassed_msg)
				.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
					mAct.setResult(Activity.RESULT_OK);
					mAct.finish();
				})
				.setOnCancelListener(dialogInterface -> {
					mAct.setResult(Activity.RESULT_OK);
					mAct.finish();
				})
				.setOnDismissListener(dialogInterface -> CuApplication.get().registerUserAction())
				.show();
	}

	/**
	 * The dialog has only a retry button; dismissing it leaves the purchase unverified and still
	 * tappable in the list.
	 */
	private void showVerifyErrorDialog(final Purchase purchase) {
		new AlertDialog.Builder(mAct)
				.setTitle(R.string.error_err)
				.setMessage(R.string.purchase_cantVerify_error)
				.setPositiveButton(R.string.action_retry,
										   (dialogInterface, i) -> verifyPaymentWithDialog(purchase))
				.setOnDismissListener(dialogInterface -> CuApplication.get().registerUserAction())
				.show();
	}

	/**
	 * Retry runs verifyPaymentWithDialog again rather than a bare consume call.
	 */
	private void showRetryConsumeDialog(final Purchase purchase) {
		new AlertDialog.Builder(mAct)
				.setTitle(R.string.error_err)
				.setMessage(R.string.purchase_cantConsume_error)
				.setPositiveButton(R.string.action_retry,
											(dialogInterface, i) -> verifyPaymentWithDialog(purchase))
				.setOnDismissListener(dialogInterface -> CuApplication.get().registerUserAction())
				.show();
	}

	private void showNoConnectionDialog() {
		new AlertDialog.Builder(mAct)
				.setMessage(R.string.purchase_noConnection_error)
				.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> mAct.finish())
				.setOnCancelListener(dialogInterface -> mAct.finish())
				.setOnDismissListener(dialogInterface -> CuApplication.get().registerUserAction())
				.show();
	}

	private void showPendingTransactionDialog() {
		new AlertDialog.Builder(mAct)
				.setMessage(R.string.purchase_pendingDialog_msg)
				.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> mAct.finish())
				.setOnCancelListener(dialogInterface -> mAct.finish())
				.setOnDismissListener(dialogInterface -> CuApplication.get().registerUserAction())
				.show();
	}

	/**
	 * Does nothing when details are not loaded, because BillingFlowParams needs them.
	 */
	private void startBilling(final CoinProduct coinProduct) {
		final SkuDetails skuDetails = mSkuDetailsMap.get(coinProduct.storeName);
		if (skuDetails == null) return;

		final BillingFlowParams params = BillingFlowParams.newBuilder()
		                                                  .setSkuDetails(skuDetails)
		                                                  .build();
		mBillingClient.launchBillingFlow(mAct, params);
	}

	/**
	 * Cached in each row's tag so recycled rows skip the findViewById lookups; tvSave is assigned
	 * only for the new-style layout, so it is touched only when mIsNewStyle is true.
	 */
	static class ViewHolder {
		LinearLayout llRoot;

		TextView tvName;
		TextView tvDiscount;
		TextView tvWaitMsg;
		LinearLayout flPriceSection;

		ImageView ivCoin;

		TextView tvPrice;
		TextView tvPurchaseState;
		TextView tvSave;
		FrameLayout flMostPopular;
	}

	/**
	 * Reads the outer fragment's price and purchase maps directly, so it reflects whatever those
	 * maps hold when each row is bound.
	 */
	private class ProductsAdapter extends ArrayAdapter<CoinProduct> {

		private final Context mContext;
		/**
		 * Price of one coin in the reference package, used as the base for every row's discount;
		 * stays -1 when that package's details are missing.
		 */
		private float baseCoinPrice = -1;

		ProductsAdapter(final Context context, final List<CoinProduct> items) {
			super(context, 0, items);
			mContext = context;

			final CoinProduct p1k = CoinManager.get().getProduct(CoinPackage.ID_100);
			final SkuDetails skuDetails = mSkuDetailsMap.get(p1k.storeName);
			if (skuDetails != null) {
				// Micros become currency units, then are divided by the constant 100: 99,000,000
				// micros gives 99.0, then 0.99.
				baseCoinPrice = skuDetails.getPriceAmountMicros() / 1000000f / 100;
			}
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			final ViewHolder viewHolder;

			if (convertView != null) {
				// A recycled row already carries its ViewHolder in the tag, so only the data is
				// rebound.
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				final LayoutInflater inflater = LayoutInflater.from(mContext);

				if (mIsNewStyle) {
					convertView = inflater.inflate(R.layout.item_package_2, parent, false);
				} else {
					convertView = inflater.inflate(R.layout.item_package, parent, false);
				}

				viewHolder = new ViewHolder();
				viewHolder.llRoot = convertView.findViewById(R.id.ll_root);
				viewHolder.tvName = convertView.findViewById(R.id.tv_name);
				viewHolder.tvDiscount = convertView.findViewById(R.id.tv_discount);
				viewHolder.tvWaitMsg = convertView.findViewById(R.id.tv_waitMsg);
				viewHolder.flPriceSection = convertView.findViewById(R.id.fl_priceSection);
				viewHolder.tvPrice = convertView.findViewById(R.id.tv_price);
				viewHolder.tvPurchaseState = convertView.findViewById(R.id.tv_purchaseState);
				viewHolder.flMostPopular = convertView.findViewById(R.id.fl_mostPopular);
				viewHolder.ivCoin = convertView.findViewById(R.id.iv_coin);
				if (mIsNewStyle) {
					viewHolder.tvSave = convertView.findViewById(R.id.tv_save);
				}
				convertView.setTag(viewHolder);
			}


			final CoinProduct item = getItem(position);
			if (item == null) return convertView;

			viewHolder.ivCoin.setImageResource(item.imageId);
			viewHolder.tvName.setText(getString(R.string.purchase_coinsAmount_msg, item.coinPackage.amount));
			// Every optional part is hidden first because a recycled row may still show state from
			// another product.
			viewHolder.flMostPopular.setVisibility(GONE);
			viewHolder.flPriceSection.setVisibility(GONE);
			viewHolder.tvWaitMsg.setVisibility(GONE);
			viewHolder.tvDiscount.setVisibility(GONE);

			viewHolder.tvPurchaseState.setVisibility(GONE);

			final Purchase purchase = mPurchasesMap.get(item.storeName);
			if (purchase != null) {
				viewHolder.tvPurchaseState.setVisibility(VISIBLE);
				// Purchase state text is red by default; only the PURCHASED case switches it to
				// green.
				viewHolder.tvPurchaseState.setTextColor(Color.RED);

				final int state = purchase.getPurchaseState();
				switch (state) {
					case Purchase.PurchaseState.PURCHASED:
						viewHolder.tvPurchaseState.setText(R.string.purchase_purchasedState_msg);
						viewHolder.tvPurchaseState.setTextColor(getResources().getColor(R.color.green));
						break;
					case Purchase.PurchaseState.PENDING:
						viewHolder.tvPurchaseState.setText(R.string.purchase_pendingState_msg);
						break;
					default:
						viewHolder.tvPurchaseState.setText(R.string.purchase_unknownState_msg);
						break;
				}
			}

			final SkuDetails skuDetails = mSkuDetailsMap.get(item.storeName);
			if (skuDetails == null) {
				viewHolder.tvWaitMsg.setVisibility(VISIBLE);
			} else {
				viewHolder.flPriceSection.setVisibility(VISIBLE);

				// With baseCoinPrice 0.99 and a 500-coin package at 396,000,000 micros, coinPrice
				// is 396 / 500 = 0.792 and the discount is (0.99 - 0.792) / 0.99 * 100 = 20; the
				// int cast drops any fraction, so 19.9 would show as 19.
				final float coinPrice = skuDetails.getPriceAmountMicros() / 1000000f / item.coinPackage.amount;
				final int discount = (int) ((baseCoinPrice - coinPrice) / baseCoinPrice * 100);

				// A zero or negative discount shows the full-price label: the new style puts it in
				// tvSave and hides tvDiscount, while the old style shows it in tvDiscount.
				if (discount > 0) {
					final String title;
					if (mIsNewStyle) {
						viewHolder.tvSave.setText(R.string.purchase_discount2_msg);
						title = getString(R.string.purchase_discountAmount_msg, discount);
					} else {
						title = getString(R.string.purchase_discount_msg, discount);
					}
					viewHolder.tvDiscount.setVisibility(VISIBLE);
					viewHolder.tvDiscount.setText(title);
				} else {
					if (mIsNewStyle) {
						viewHolder.tvSave.setText(R.string.purchase_fullPrice_msg);
						viewHolder.tvDiscount.setVisibility(GONE);
					} else {
						viewHolder.tvDiscount.setVisibility(VISIBLE);
						viewHolder.tvDiscount.setText(R.string.purchase_fullPrice_msg);
					}
				}

				final String price = skuDetails.getPrice();
				viewHolder.tvPrice.setText(price);

				// Products flagged optimal get the most-popular badge and a selected root layout.
				if (item.optimal) {
					viewHolder.flMostPopular.setVisibility(VISIBLE);
					viewHolder.llRoot.setSelected(true);
				}
			}
			return convertView;
		}
	}
}
