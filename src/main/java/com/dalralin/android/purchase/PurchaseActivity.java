/*
 * Hosts the coin purchase screen and picks one of three layouts in onCreate: the alternative shop
 * in the single-fragment container, a two-tab pager with the buy and bonus fragments, or the buy
 * fragment alone. Between onStart and onStop a balance listener keeps the toolbar coin count
 * current, and a refresh is requested whose failure shows a blocking dialog. On stop, logs are
 * pushed if either buy fragment raised its static flag.
 */
package com.dalralin.android.purchase;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.dalralin.android.ActionListener;
import com.dalralin.android.Balance;
import com.dalralin.android.ConfigManager;
import com.dalralin.android.CuApplication;
import com.dalralin.android.MyActivity;
import com.dalralin.android.MyFragment;
import com.dalralin.android.MyFragmentPagerAdapter;
import com.dalralin.android.R;
import com.dalralin.android.UserAuth;
import com.dalralin.android.analytic.FbManager;
import com.dalralin.android.debug.LogTree;
import com.dalralin.android.feature.presentation.shop.AltShopHelper;
import com.dalralin.android.feature.presentation.shop.ShopFragment;
import com.dalralin.android.lib.MyLib;
import com.dalralin.android.purchase.bonus.Bonus;
import com.dalralin.android.purchase.bonus.BonusFragment;
import com.dalralin.android.purchase.new_way.ResolveProblemPurchases;
import com.google.android.material.tabs.TabLayout;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class PurchaseActivity extends Hilt_PurchaseActivity {
    /*Ui*/
    private TextView mTvBalance;
    /**
     * Set only in the two-tab branch of onCreate, so it stays null for the other layouts;
     * onBonusGot checks for that.
     */
    private MyFragmentPagerAdapter<MyFragment> pagerAdapter;

    /*Logic*/
    private final UserAuth mUserAuth = UserAuth.get();
    /**
     * Kept in a field so onStop removes the same instance that onStart added; a new one is made on
     * each start.
     */
    private Balance.BalanceChangeListener mBalanceListener;
    @Inject
    ResolveProblemPurchases resolveProblemPurchases;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this returns false, onCreate stops before any layout is set, so no views or adapter
        // are bound.
        if (!checkAuthOrDie())
            return;

        setContentView(R.layout.activity_purchase);

        Toolbar toolbar = findViewById(R.id.toolbar);
        mTvBalance = toolbar.findViewById(R.id.tv_coins);
        FrameLayout mFlSingleFragmentContainer = findViewById(R.id.fl_singleFragment);
        ViewPager mVpBuyAndBonusContainer = findViewById(R.id.viewpager);
        TabLayout mTlSections = findViewById(R.id.tabLayout);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        if (AltShopHelper.isEnabled()) {
            // The alternative coin shop holds the packages and the ad bonus on one page.
            mVpBuyAndBonusContainer.setVisibility(View.GONE);
            mTlSections.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction()
                    .replace(mFlSingleFragmentContainer.getId(), ShopFragment.newInstance())
                    .commit();
            // Returning here skips the pager setup, so pagerAdapter stays null for this layout.
            return;
        }

        MyFragment buyFragment;
        // The chosen buy fragment is used both as the first tab and as the lone fragment in the
        // single container.
        if (ConfigManager.get().newPurchaseScreen)
            buyFragment = PurchaseNewFragment.newInstance();
        else
            buyFragment = PurchaseFragment.newInstance();

        if (mApp.isShowBonus()) {
            mFlSingleFragmentContainer.setVisibility(View.GONE);

            // The pager takes tab titles and pages from matching array positions: index 0 is buy
            // and index 1 is bonus, which onBonusGot relies on.
            mTlSections.setupWithViewPager(mVpBuyAndBonusContainer);
            mVpBuyAndBonusContainer.setAdapter(pagerAdapter = new MyFragmentPagerAdapter<>(
                    new String[]{getString(R.string.purchase_buy_title), getString(R.string.purchase_get_title)},
                    new MyFragment[]{buyFragment, BonusFragment.newInstance()}, getSupportFragmentManager()));
            mVpBuyAndBonusContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

                @Override
                public void onPageSelected(int position) {
                    // Tells the page that has just come into view that it was selected.
                    pagerAdapter.getItem(position).onFragmentSelected();
                }

                @Override
                public void onPageScrollStateChanged(int state) { }
            });

            // Equality, not a threshold: the event is logged only when the suggestion amount
            // matches the configured value exactly.
            if (mApp.getPurchaseSuggestionAmount() == ConfigManager.get().purchaseSuggestionAmountBeforeBonus)
                FbManager.logEvent("bonus_showStarted");
        } else {
            mVpBuyAndBonusContainer.setVisibility(View.GONE);
            mTlSections.setVisibility(View.GONE);

            // Without the bonus page, the buy fragment fills the single container and the tabs
            // stay hidden.
            FragmentTransaction fTrans = getSupportFragmentManager().beginTransaction();
            fTrans.replace(mFlSingleFragmentContainer.getId(), buyFragment);
            fTrans.commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        mBalanceListener = newBalance -> {
            // Double.MIN_VALUE marks an unknown balance and shows as "?"; the text is set through
            // runOnUiThread and skipped once the activity is finishing.
            String showBalance = (newBalance == Double.MIN_VALUE ? "?" : MyLib.convertDoubleToString(newBalance));
            if (!isFinishing())
                runOnUiThread(() -> mTvBalance.setText(showBalance));
        };

        Balance.getInstance().addListener(mBalanceListener);
        // Success needs no work because the listener already updates the text; only the error path
        // logs and shows the dialog.
        Balance.getInstance().updateBalanceAsync(new ActionListener() {
            @Override
            public void onSuccess() { }

            @Override
            public void onError(String error) {
                FbManager.logEvent("purchase_coinsGettingError");
                if (!isFinishing())
                    runOnUiThread(() -> showNoBalanceDialog());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Auth is checked again on each resume; the result is not used here.
        checkAuthOrDie();
    }

    @Override
    public void onBonusGot(Bonus bonus) {
        super.onBonusGot(bonus);

        //The adapter only exists when the bonus page is shown
        if (pagerAdapter == null || pagerAdapter.getCount() < 2)
            return;

        // Index 1 is the bonus page; calling onFragmentSelected lets it react to the new bonus as
        // if it had just been shown.
        pagerAdapter.getItem(1).onFragmentSelected();
    }

    @Override
    public void onBackPressed() {
        // Also reached from the toolbar up arrow through onOptionsItemSelected, so both routes log
        // the close.
        super.onBackPressed();
        FbManager.logEvent("purchase_screen_closed");
        CuApplication.get().registerUserAction();
    }

    @Override
    protected void onStop() {
        super.onStop();

        Balance.getInstance().removeListener(mBalanceListener);

        // The flags are static and shared by all instances; they are cleared before the push so
        // each raised flag sends logs once, and they stay set when pushing is not allowed.
        if ((PurchaseFragment.isNeedToSaveLogs || PurchaseNewFragment.isNeedToSaveLogs)
                && ConfigManager.get().pushLogsAllowed) {
            PurchaseFragment.isNeedToSaveLogs = false;
            PurchaseNewFragment.isNeedToSaveLogs = false;
            mUserAuth.pushLogsToServerAsync(LogTree.getAllAsText(false).toString(), null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog cannot be cancelled, so OK, which finishes the activity, is the only way out; any
     * dismissal registers a user action.
     */
    private void showNoBalanceDialog(){
        new AlertDialog.Builder(this)
                .setTitle(R.string.error_err)
                .setMessage(R.string.purchase_cantUpdatebBalance_error)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                .setOnDismissListener(dialog -> CuApplication.get().registerUserAction())
                .show();
    }
}
