/*
 * Shows Event items in a RecyclerView, appends new ones at the end and expires the oldest after
 * ten seconds. Clicks, close taps and swipes are not handled here but passed to one ActionListener
 * set by the owner. A swipe only reports the position; the item stays in the list until removeItem
 * or removeAll is called.
 */
package com.dalralin.android;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralin.android.model.Event;

import java.util.ArrayList;

public class EventsAdapter extends RecyclerView.Adapter<EventHolder> {
    private ArrayList<Event> mItems = new ArrayList<>();
    private ActionListener mActionListener;
    /**
     * A Handler built with no looper argument binds to the looper of the thread that constructs
     * the adapter, so the expiry callbacks run on that thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A new ItemTouchHelper is attached each time the adapter is attached to a RecyclerView,
        // enabling left and right swipes on that list.
        new ItemTouchHelper(new SwipeToDeleteCallback()).attachToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public EventHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EventHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification, parent, false), new EventHolder.ActionListener() {
            @Override
            public void OnItemClicked(Event item) {
                if (mActionListener != null) {
                    mActionListener.OnItemClicked(item);
                }
            }

            @Override
            public void OnCloseClicked(Event item) {
                if (mActionListener != null) {
                    mActionListener.OnCloseClicked(item);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull EventHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void addItem(Event item) {
        item.pushedTime = System.currentTimeMillis();
        mItems.add(item);
        notifyItemInserted(mItems.size() - 1);
        // Each added item schedules one check ten seconds later. The check looks only at the head
        // of the list and removes it if it is at least 10000 ms old. Example: items added at 0 ms
        // and 3000 ms; the check at 10000 ms removes the first, and the check at 13000 ms finds
        // the second at age 10000 and removes it.
        handler.postDelayed(() -> {
            if (mItems.size() > 0) {
                if (System.currentTimeMillis() - mItems.get(0).pushedTime >= 10000) {
                    removeItem(0);
                }
            }
        }, 10000);
    }

    public void removeItem(int position) {
        // Out-of-range positions, including -1, are ignored and nothing is notified.
        if (position >= 0 && position < mItems.size()) {
            mItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    /**
     * Returns the live list, not a copy; changes made through it bypass the notify calls.
     */
    public ArrayList<Event> getItems() {
        return mItems;
    }

    public Event getItem(int position) {
        if (position >= 0 && position < mItems.size()) {
            return mItems.get(position);
        }

        return null;
    }

    public void removeAll() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public interface ActionListener {
        void OnItemClicked(Event item);

        void OnCloseClicked(Event item);

        void OnItemSwiped(int position);
    }

    class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

        public SwipeToDeleteCallback() {
            // Zero drag directions plus onMove returning false means items can be swiped but never
            // reordered.
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            if (mActionListener != null) {
                // getAdapterPosition can be -1 for a holder no longer in the adapter, and the
                // listener receives it unchanged. The user action is registered only when a
                // listener is present.
                int position = viewHolder.getAdapterPosition();
                mActionListener.OnItemSwiped(position);
                CuApplication.get().registerUserAction();
            }
        }
    }

}
