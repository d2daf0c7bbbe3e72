/*
 * Grid of the daily bonus dialog: one cell per streak day with its number and coins. Owned days
 * are dimmed, the selected (today's) day is highlighted.
 */
package com.dalralin.android.purchase.bonus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralin.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for the daily bonus grid. setItems copies the days and rebinds every cell. getItem gives
 * bounds-checked access and returns null outside the list. onBindViewHolder shows each day's
 * number counting from 1, its coins and icon, its selected state, and half alpha for owned days.
 */
public class BonusGridAdapter extends RecyclerView.Adapter<BonusGridAdapter.DayHolder> {
    private final List<BonusDay> items = new ArrayList<>();

    public void setItems(List<BonusDay> days) {
        items.clear();
        items.addAll(days);
        notifyDataSetChanged();
    }

    public BonusDay getItem(int position) {
        // Returns null instead of throwing for RecyclerView.NO_POSITION (-1) or for positions past
        // the end.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bonus_day, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        BonusDay day = items.get(position);
        // dayIndex counts from 0, so index 0 is labelled day 1.
        holder.tvDay.setText(holder.itemView.getContext().getString(R.string.bonus_day_title, day.dayIndex + 1));
        holder.tvCoins.setText(String.format(Locale.getDefault(), "+%d", day.getPrice()));
        holder.ivIcon.setImageResource(day.iconResId);
        // Set on every bind, true or false, so a recycled cell does not keep another day's
        // highlight.
        holder.itemView.setSelected(day.isSelected());
        // Owned days (state 2) are dimmed to half alpha, and every other state is reset to full so
        // recycled cells do not stay dimmed.
        holder.itemView.setAlpha(day.getState() == 2 ? 0.5f : 1f);
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView tvDay, tvCoins;
        final ImageView ivIcon;

        DayHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_day);
            tvCoins = itemView.findViewById(R.id.tv_coins);
            ivIcon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
