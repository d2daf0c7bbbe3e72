/*
 * Keeps one growing list of previews that backs every row. addItems appends and notifies only the
 * inserted range, while clear empties the list with a full refresh. Each bind passes the row's
 * context, its preview and the single listener from the constructor to SearchItemViewHolder.bind,
 * so taps come back to that listener.
 */
package com.dalralin.android.search;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralin.android.R;
import com.dalralin.android.model.ProfilePreview;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of profile previews (search results, notice lists), each bound by SearchItemViewHolder.
 * New pages are appended with {@link #addItems(List)}.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchItemViewHolder> {

    /** Taps on a row: the like icon, the photo and the message icon. */
    public interface SearchItemClickListener {
        void onLiked(int position, ProfilePreview profilePreview);

        void onProfileClicked(int position, ProfilePreview profilePreview);

        void onChatCLicked(int position, ProfilePreview profilePreview);
    }

    private final ArrayList<ProfilePreview> mItems = new ArrayList<>();
    private final SearchItemClickListener mListener;

    public SearchAdapter(SearchItemClickListener listener) {
        mListener = listener;
    }

    /**
     * With 20 rows present, adding a page of 20 gives start 20 and announces rows 20 to 39; an
     * empty page announces a range of zero rows.
     */
    public void addItems(List<ProfilePreview> items) {
        int start = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so changes made through it reach no observer.
     */
    public List<ProfilePreview> getItems() {
        return mItems;
    }

    @NonNull
    @Override
    public SearchItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchItemViewHolder holder, int position) {
        holder.bind(holder.itemView.getContext(), mItems.get(position), mListener);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
