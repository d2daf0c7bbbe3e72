/*
 * Pages through one notice type. onCreateView wires the list and starts the first load. Each
 * scroll near the end asks loadNextPage for more. loadNextPage fetches a page and its thumbnails
 * on a new thread, then posts the result to the list so onPageLoaded runs on the main thread.
 * onPageLoaded appends the rows, advances mOffset and detects the last page. All of them share
 * mOffset, mIsLoading, mIsEnded and mLoadFailed, and showState turns those flags into the spinner
 * and the empty or retry text.
 */
package com.dalralin.android.notice;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralin.android.CuApplication;
import com.dalralin.android.MyFragment;
import com.dalralin.android.R;
import com.dalralin.android.api.ImageApi;
import com.dalralin.android.api_legacy.ProfileApi;
import com.dalralin.android.model.ProfilePreview;
import com.dalralin.android.search.SearchAdapter;
import com.dalralin.android.search.SearchNavigation;

import java.io.IOException;
import java.util.ArrayList;

import requests.VoteRequest;

/**
 * One tab of NotificationsFragment: the profiles of one notice type (2 visitors, 4 liked by me,
 * 8 liked me, 16 mutual), a page at a time as the list scrolls. The parent fragment, a
 * {@link NoticeFragmentListener}, hears of the first load and of taps.
 */
public class NoticeFragment extends MyFragment implements SearchAdapter.SearchItemClickListener {
    /**
     * Also the end test: a page with fewer rows than this is taken as the last one.
     */
    public static final int PAGE_SIZE = 20;
    private static final String ARG_TYPE = "type";

    public interface NoticeFragmentListener {
        void onProfilesLoaded(NoticeFragment fragment);

        void onProfileCLicked(ProfilePreview preview);

        void onMoreClicked();
    }

    private SearchAdapter mAdapter;
    private RecyclerView mRvList;
    private ProgressBar mPbLoading;
    private TextView mTvEmpty;
    /**
     * Count of profiles received so far; the next request starts at this offset.
     */
    private int mOffset = 0;
    /**
     * Keeps a second request from starting while one is running, since scroll events arrive
     * repeatedly.
     */
    private boolean mIsLoading = false;
    private boolean mIsEnded = false;
    private boolean mLoadFailed = false;

    public static NoticeFragment newInstance(int type) {
        NoticeFragment fragment = new NoticeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public int getFragmentType() {
        return requireArguments().getInt(ARG_TYPE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is made here rather than in onCreateView, so it outlives a recreated view
        // and keeps its rows.
        mAdapter = new SearchAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        mRvList = view.findViewById(R.id.rv_notice);
        mPbLoading = view.findViewById(R.id.pb_notice);
        mTvEmpty = view.findViewById(R.id.tv_notice_empty);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvList.setLayoutManager(layoutManager);
        mRvList.setAdapter(mAdapter);
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires within four rows of the end. For example, with 20 rows, last visible
                // position 16 meets 16 >= 16 and asks for the next page; the guard in loadNextPage
                // drops repeat calls.
                if (layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 4) {
                    loadNextPage();
                }
            }
        });
        // An empty list offers more profiles; after an error a tap retries.
        mTvEmpty.setOnClickListener(v -> {
            if (mLoadFailed) {
                retryIfNetError();
            } else {
                NoticeFragmentListener listener = getListener();
                if (listener != null) listener.onMoreClicked();
            }
        });
        // A recreated view that already has rows only redraws its state; an empty adapter starts
        // loading.
        if (mAdapter.getItemCount() == 0) {
            loadNextPage();
        } else {
            showState();
        }
        return view;
    }

    private NoticeFragmentListener getListener() {
        Fragment parent = getParentFragment();
        // Returns null when there is no parent or the parent doesn't implement the listener, so
        // callers must check.
        return parent instanceof NoticeFragmentListener ? (NoticeFragmentListener) parent : null;
    }

    private void loadNextPage() {
        // No request while one runs or after the last page has arrived.
        if (mIsLoading || mIsEnded) return;
        mIsLoading = true;
        // Clears the error so the retry text does not show while the new request runs.
        mLoadFailed = false;
        showState();
        final int type = getFragmentType();
        // Type and offset are copied before the thread starts, so the request uses the values from
        // this moment.
        final int offset = mOffset;
        new Thread(() -> {
            ArrayList<ProfilePreview> page;
            try {
                page = ProfileApi.getNoticeProfilesSync(type, PAGE_SIZE, offset);
                for (ProfilePreview preview : page) {
                    // Rows without a photo id get no thumbnail request.
                    if (!preview.hasPhotoId()) continue;
                    try {
                        Bitmap bitmap = ImageApi.getThumbFromServer(preview.getUserId(), preview.getPhotoId(), false);
                        if (bitmap != null) preview.setImage(bitmap);
                    } catch (IOException e) {
                        // The row shows without its photo.
                    }
                }
            } catch (IOException e) {
                // Only a failed page fetch sets null, which marks the load as failed; a failed
                // thumbnail does not.
                page = null;
            }
            final ArrayList<ProfilePreview> result = page;
            // The result goes through the list's post so onPageLoaded runs on the main thread;
            // before any view exists the result is dropped.
            RecyclerView list = mRvList;
            if (list != null) list.post(() -> onPageLoaded(result));
        }).start();
    }

    private void onPageLoaded(ArrayList<ProfilePreview> page) {
        mIsLoading = false;
        if (page == null) {
            mLoadFailed = true;
        } else {
            // Read before mOffset grows, so only the page that starts at offset 0 counts as first.
            boolean first = mOffset == 0;
            mAdapter.addItems(page);
            mOffset += page.size();
            // A page of 13 ends paging and a page of 20 allows another; an empty page also ends
            // it.
            if (page.size() < PAGE_SIZE) mIsEnded = true;
            NoticeFragmentListener listener = getListener();
            // The parent is told only once, after the first successful page, even when that page
            // is empty.
            if (first && listener != null) listener.onProfilesLoaded(this);
        }
        showState();
    }

    private void showState() {
        // Callbacks can arrive when no view exists; then the views are not touched.
        if (getView() == null) return;
        mPbLoading.setVisibility(mIsLoading ? View.VISIBLE : View.GONE);
        // The same text view shows either the retry or the empty message. It is visible only when
        // nothing is loading and the list is empty, so a failure after rows have loaded shows no
        // text.
        mTvEmpty.setText(mLoadFailed ? R.string.search_error_retry : R.string.notice_empty);
        mTvEmpty.setVisibility(!mIsLoading && mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void retryIfNetError() {
        super.retryIfNetError();
        // Reloads only after a failed load; a list that loaded normally is not fetched again.
        if (mLoadFailed) loadNextPage();
    }

    @Override
    public void scrollToStart() {
        if (mRvList != null) mRvList.smoothScrollToPosition(0);
    }

    @Override
    public void onLiked(int position, ProfilePreview profilePreview) {
        // Told before the row flips its flag, so the new state is the opposite of the current one.
        String url = "https://" + CuApplication.getApiHost() + "/data.svc/brivofen";
        // The vote goes out on its own thread, and nothing here waits for or reads its result.
        new Thread(new VoteRequest(profilePreview.getUserId(), !profilePreview.isLiked(), url, null)).start();
    }

    @Override
    public void onProfileClicked(int position, ProfilePreview profilePreview) {
        NoticeFragmentListener listener = getListener();
        if (listener != null) listener.onProfileCLicked(profilePreview);
    }

    @Override
    public void onChatCLicked(int position, ProfilePreview profilePreview) {
        SearchNavigation.open(this, profilePreview, true);
    }
}
