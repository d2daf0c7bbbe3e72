/*
 * Base RecyclerView adapter that keeps a list of Item entries and answers count, view type and
 * span questions from it. When attached, it records the context and adopts the view's layout
 * manager. For a grid, it installs a span lookup that asks each item for its width, where -1 means
 * the whole row. Subclasses supply view creation and binding, while the list mutators notify the
 * view of exactly the positions they change.
 */
package com.dalralin.android.purchase;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemsBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface Item<T> {
        View getView();
        T getElement();
        int getItemType();
        int getSpanSize();
    }

    protected List<Item<?>> items = new ArrayList<>();

    public interface ItemCallback {
        void onEvent(Item<?> item);
    }

    class Viewble extends RecyclerView.ViewHolder {

        public Viewble(View itemView) {
            super(itemView);
        }
    }

    protected Context mContext;
    protected RecyclerView.LayoutManager manager;
    protected GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return getGridSpan(position);
        }
    };

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        mContext = recyclerView.getContext();

        // Only the first layout manager seen is adopted, and later attaches keep the stored one.
        // If the view has no manager yet, span math falls back to 1.
        if (manager == null && recyclerView.getLayoutManager() != null) {
            setLayoutManager(recyclerView.getLayoutManager());
        }
    }

    protected int getGridSpan(int position) {
        Item<?> item = getItem(position);

        // A span size of -1, or a position outside the list, fills the row. With a 3-column grid,
        // this returns 3.
        if (item == null || item.getSpanSize() == -1) {
            return getMaxGridSpan();
        } else {
            return item.getSpanSize();
        }
    }

    protected int getMaxGridSpan() {
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager)manager).getSpanCount();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager)manager).getSpanCount();
        } else {
            // Linear or unknown managers count as a single column.
            return 1;
        }
    }

    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        manager = layoutManager;

        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager)manager).setSpanSizeLookup(spanSizeLookup);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager)manager).setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        }
    }

    public Item<?> getItem(int position) {
        // Out-of-range positions give null instead of throwing, which getGridSpan treats as full
        // width and getItemViewType as type -1.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(Item<?> item) {
        items.add(item);

        notifyItemInserted(items.size() - 1);
    }

    public void addItemList(List<? extends Item<?>> addedItems) {
        int oldSize = items.size();
        items.addAll(addedItems);
        // Notifies from the old end of the list. For example, size 4 plus 2 added items announces
        // positions 4 and 5.
        notifyItemRangeInserted(oldSize, addedItems.size());
    }

    public void setItems(List<? extends Item<?>> addedItems) {
        // Copies the given list, so later edits to the caller's list don't reach the adapter.
        items = new ArrayList<>(addedItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Item<?> item = getItem(position);
        return item != null ? item.getItemType() : -1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when something is inserted before it.
        return position;
    }
}
