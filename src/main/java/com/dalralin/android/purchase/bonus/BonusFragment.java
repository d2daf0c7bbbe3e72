/*
 * The "Get" page of the purchase screen: the coin bonuses BonusManager shows now, each with its
 * price and state. A tap on an available ad bonus plays a rewarded ad, on the daily bonus opens
 * the streak dialog (or claims it), on the weekly bonus claims it; the other bonuses are earned
 * elsewhere (photos, profile, search) and a tap names what to do. A bonus whose reward is still
 * pending is claimed again. Coins are paid by the server only (BonusManager.getRewardIfGained).
 */
package com.dalralin.android.purchase.bonus;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralin.android.CuApplication;
import com.dalralin.android.MyFragment;
import com.dalralin.android.R;
import com.fenlavik.android.common.AdManagerInterface;
import com.fenlavik.android.manager.AdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists BonusManager's bonuses and routes taps on them. refresh loads getBonusesToShow into the
 * adapter when the view is created, on resume and when the page is selected, and does nothing
 * before the view exists. onBonusClicked first retries the claim of a bonus in the pending-job
 * state and ignores unavailable ones. By type, it then plays a rewarded ad, opens the daily
 * dialog, or records a pending job and asks the manager for the reward; other types only show
 * their title. The adapter disables rows that are neither available nor pending-job.
 */
public class BonusFragment extends MyFragment {
    private final BonusAdapter adapter = new BonusAdapter();
    /**
     * Null until onCreateView runs; refresh uses this to tell whether the view exists yet.
     */
    private TextView tvEmpty;

    public static BonusFragment newInstance() {
        return new BonusFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bonus, container, false);
        RecyclerView rvBonuses = v.findViewById(R.id.rv_bonuses);
        tvEmpty = v.findViewById(R.id.tv_empty);
        rvBonuses.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBonuses.setAdapter(adapter);
        // Fills the list at once; onResume and onFragmentSelected repeat this so states and
        // waiting timers stay current.
        refresh();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        refresh();
    }

    private void refresh() {
        // onFragmentSelected can arrive before the view is created, so the call is skipped until
        // then.
        if (tvEmpty == null) return;
        List<Bonus> bonuses = BonusManager.get().getBonusesToShow();
        adapter.setItems(bonuses);
        tvEmpty.setVisibility(bonuses.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onBonusClicked(Bonus bonus) {
        // Registered on every tap, including taps on rows that are then ignored.
        CuApplication.get().registerUserAction();
        BonusManager manager = BonusManager.get();
        int type = bonus.getBonusType();
        // State 8 means the action was done but not yet paid, so a tap retries the claim with the
        // Bonus itself instead of starting the action again.
        if (bonus.getState() == 8) {
            manager.getRewardIfGained(bonus);
            return;
        }
        // Taps on owned, waiting, pending-reward and lost bonuses end here.
        if (!bonus.isAvailable()) return;

        switch (type) {
            case 1:
                // Type 1 is the ad bonus. The pending job is recorded only after the ad was
                // watched to its reward and closed, and the server claim follows.
                AdManager.INSTANCE.startRewardedFlow(mAct, false, null, new AdManagerInterface.RewardedListener() {
                    @Override
                    public void onEarnedAndClosed() {
                        manager.addPendingJob(type);
                        manager.getRewardIfGained(type);
                    }

                    @Override
                    public void onError(@NonNull String msg) {
                        // The callback can arrive after the fragment has left, so the toast is
                        // shown only while it is still attached.
                        if (isAdded()) Toast.makeText(mAct, R.string.error_err, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case 2:
                // isReady needs the streak enabled and a non-empty config; only then is the streak
                // dialog shown.
                if (manager.getDailyBonusManager().isReady()) {
                    mAct.showDailyBonusDialogIfGot(true);
                    break;
                }
                // without a streak config the daily bonus is claimed like the weekly one
            case 4:
                // These are the same two steps as after a rewarded ad, in the same order: record
                // the job, then claim the reward for that type.
                manager.addPendingJob(type);
                manager.getRewardIfGained(type);
                break;
            default:
                // These bonuses are earned by actions elsewhere, so the tap only shows the bonus's
                // title as a hint.
                Toast.makeText(mAct, bonus.titleResId, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private class BonusAdapter extends RecyclerView.Adapter<BonusHolder> {
        private final List<Bonus> items = new ArrayList<>();

        /**
         * The bonuses are copied into the adapter's own list, so the rows change only on the next
         * refresh.
         */
        void setItems(List<Bonus> bonuses) {
            items.clear();
            items.addAll(bonuses);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public BonusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BonusHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bonus, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BonusHolder holder, int position) {
            Bonus bonus = items.get(position);
            holder.ivIcon.setImageResource(bonus.iconResId);
            holder.tvTitle.setText(bonus.titleResId);
            holder.tvCoins.setText(String.format(Locale.getDefault(), "+%d", bonus.getPrice()));
            switch (bonus.getState()) {
                case 1:
                    holder.tvState.setText(R.string.bonus_state_available);
                    break;
                case 2:
                    holder.tvState.setText(R.string.bonus_state_owned);
                    break;
                case 4:
                    // Remaining milliseconds; negative values clamp to 0, and the value is divided
                    // down to seconds. For example, 3 723 000 ms becomes 3723 s, shown as
                    // "1:02:03".
                    long left = BonusManager.get().getTimeLeft(bonus);
                    holder.tvState.setText(getString(R.string.bonus_state_waiting,
                            DateUtils.formatElapsedTime(Math.max(left, 0) / 1000)));
                    break;
                // Every other state, including pending job and pending reward, shows the pending
                // text.
                default:
                    holder.tvState.setText(R.string.bonus_state_pending);
                    break;
            }
            // Only available and pending-job rows are enabled; onBonusClicked checks the state
            // again in any case.
            holder.itemView.setEnabled(bonus.isAvailable() || bonus.getState() == 8);
            // The listener captures the bound Bonus, so a tap acts on the object from the last
            // refresh.
            holder.itemView.setOnClickListener(view -> onBonusClicked(bonus));
        }
    }

    private static class BonusHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvTitle, tvCoins, tvState;

        BonusHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvCoins = itemView.findViewById(R.id.tv_coins);
            tvState = itemView.findViewById(R.id.tv_state);
        }
    }
}
