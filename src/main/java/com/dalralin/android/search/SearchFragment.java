/*
 * Pages come from ProfileApi on a worker thread, which also fetches thumbnails, and onPageLoaded
 * applies them on the main thread. mOffset, mIsLoading, mIsEnded and mLoadIteration are the paging
 * state shared by these steps. onReset clears that state and the adapter when the filter changes,
 * and showState maps it to the spinner and the empty or retry text. The view model drives the
 * bonus banner and the purchase screen, while row taps go to the SectionListener host when one is
 * set, else to SearchNavigation.
 */
package com.dalralin.android.search;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralin.android.CuApplication;
import com.dalralin.android.R;
import com.dalralin.android.SectionListener;
import com.dalralin.android.UserAuth;
import com.dalralin.android.api.ImageApi;
import com.dalralin.android.api_legacy.ProfileApi;
import com.dalralin.android.model.ProfilePreview;
import com.dalralin.android.purchase.PurchaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import core.ResetListener;
import requests.VoteRequest;

/**
 * Search section: profiles matching the user's search filter (GET getusers), a page at a time as
 * the list scrolls, the filter dialog (search.SearchFragment) and the welcome-bonus banner of
 * SearchViewModel. A row opens the profile or the chat, or likes the user.
 */
public class SearchFragment extends Hilt_SearchFragment implements SearchAdapter.SearchItemClickListener, ResetListener {
    /**
     * Rows asked for per request; a page shorter than this ends paging.
     */
    public static final int PAGE_SIZE = 20;

    private SearchViewModel mViewModel;
    private SearchAdapter mAdapter;
    private RecyclerView mRvResults;
    private ProgressBar mPbLoading;
    private TextView mTvEmpty;
    private SectionListener mCallback;

    /**
     * Count of rows received for the current search, used as the offset of the next request.
     */
    private int mOffset = 0;
    /**
     * Keeps one request in flight at a time.
     */
    private boolean mIsLoading = false;
    private boolean mIsEnded = false;
    /** Bumped on every reload, so pages of an older search are dropped. */
    private int mLoadIteration = 0;

    public SearchFragment() {
    }

    public void setListener(SectionListener listener) {
        mCallback = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment and created through the factory set up in Hilt_SearchFragment.
        mViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // Made in onCreate, so the rows outlive a destroyed and recreated view.
        mAdapter = new SearchAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        mRvResults = view.findViewById(R.id.rv_search);
        mPbLoading = view.findViewById(R.id.pb_search);
        mTvEmpty = view.findViewById(R.id.tv_search_empty);
        TextView tvBonus = view.findViewById(R.id.tv_search_welcome_bonus);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvResults.setLayoutManager(layoutManager);
        mRvResults.setAdapter(mAdapter);
        mRvResults.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for when the last rows come into view.
                if (layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 4) {
                    // With 20 rows, showing row 16 (20 - 4) is enough; loadNextPage ignores the
                    // many calls made while a page is in flight or after the end.
                    loadNextPage();
                }
            }
        });
        // The empty text doubles as the retry prompt, so a tap loads again.
        mTvEmpty.setOnClickListener(v -> {
            if (!mIsLoading) loadNextPage();
        });
        view.findViewById(R.id.btn_search_filter).setOnClickListener(v -> showFilter());

        tvBonus.setOnClickListener(v -> mViewModel.dispatchEvent(SearchUIEvent.OnWelcomeBonusClicked.INSTANCE));
        // Observed against the view's lifecycle, so the banner follows the state only while this
        // view exists.
        FlowLiveDataConversions.asLiveData(mViewModel.getState()).observe(getViewLifecycleOwner(),
                state -> tvBonus.setVisibility(state.isWelcomeBonusAvailable() ? View.VISIBLE : View.GONE));
        FlowLiveDataConversions.asLiveData(mViewModel.getActions()).observe(getViewLifecycleOwner(), action -> {
            if (action instanceof SearchAction.ShowPurchaseScreen) {
                startActivity(new Intent(requireContext(), PurchaseActivity.class));
            }
        });

        // A first view loads page one; a recreated view with kept rows only restores the spinner
        // and empty text.
        if (mAdapter.getItemCount() == 0) {
            loadNextPage();
        } else {
            showState();
        }
        return view;
    }

    private void showFilter() {
        // The tag check stops a second tap from opening another dialog.
        if (getChildFragmentManager().findFragmentByTag("searchFilter") != null) return;
        search.SearchFragment filter = new search.SearchFragment();
        filter.onResultListener = this;
        filter.show(getChildFragmentManager(), "searchFilter");
    }

    /** The filter was applied: the results start over. */
    @Override
    public void onReset() {
        // Bumping the iteration makes onPageLoaded drop a page of the old filter: a request
        // started at iteration 3 that returns after a reset to 4 is ignored. Clearing mIsLoading
        // lets the new request start without waiting for it.
        mLoadIteration++;
        mOffset = 0;
        mIsEnded = false;
        mIsLoading = false;
        mAdapter.clear();
        loadNextPage();
        if (mCallback != null) mCallback.onFilterChanged();
    }

    private void loadNextPage() {
        if (mIsLoading || mIsEnded) return;
        mIsLoading = true;
        showState();
        // Read on the main thread before the worker starts, so the worker and its result carry the
        // values of this request.
        final int iteration = mLoadIteration;
        final int offset = mOffset;
        // Network and thumbnail calls run on a plain thread; the result is posted to the main
        // looper because the adapter and views are touched there.
        new Thread(() -> {
            ArrayList<ProfilePreview> page = null;
            try {
                page = ProfileApi.getSearchProfilesSync(PAGE_SIZE, offset, UserAuth.get().getSearchParams());
                for (ProfilePreview preview : page) {
                    // Previews without a photo id skip the download.
                    if (!preview.hasPhotoId()) continue;
                    try {
                        Bitmap bitmap = ImageApi.getThumbFromServer(preview.getUserId(), preview.getPhotoId(), false);
                        if (bitmap != null) preview.setImage(bitmap);
                    } catch (IOException e) {
                        // The row shows without its photo.
                    }
                }
            } catch (IOException e) {
                // A failed page becomes null, which onPageLoaded shows as the retry text.
                page = null;
            }
            final ArrayList<ProfilePreview> result = page;
            new Handler(Looper.getMainLooper()).post(() -> onPageLoaded(iteration, result));
        }).start();
    }

    private void onPageLoaded(int iteration, ArrayList<ProfilePreview> page) {
        // Pages from an earlier search are discarded and leave mIsLoading as onReset set it.
        if (iteration != mLoadIteration) return;
        mIsLoading = false;
        if (page != null) {
            mAdapter.addItems(page);
            // If the last page holds exactly 20 rows, paging ends only after one more request
            // returns fewer.
            mOffset += page.size();
            // A short page is the last one.
            if (page.size() < PAGE_SIZE) mIsEnded = true;
            // True only for the first page of a search: offset 0 plus 20 rows gives 20 == 20,
            // while the second page gives 40 against 20.
            if (mCallback != null && mOffset == page.size()) mCallback.onInitialContentLoaded();
        }
        // Paging state is updated even when the view is gone; only the view updates are skipped.
        if (getView() == null) return;
        // The text is chosen here and showState decides whether it shows: a failed load with no
        // rows shows the retry text.
        mTvEmpty.setText(page == null ? R.string.search_error_retry : R.string.search_empty);
        showState();
    }

    private void showState() {
        if (getView() == null) return;
        mPbLoading.setVisibility(mIsLoading ? View.VISIBLE : View.GONE);
        // The empty or retry text shows only when nothing is loading and no rows exist.
        mTvEmpty.setVisibility(!mIsLoading && mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void scrollToStart() {
        if (mRvResults != null) mRvResults.smoothScrollToPosition(0);
    }

    @Override
    public void onLiked(int position, ProfilePreview profilePreview) {
        // Told before the row flips its flag, so the new state is the opposite of the current one.
        String url = "https://" + CuApplication.getApiHost() + "/data.svc/brivofen";
        // The address is built from CuApplication.getApiHost() on each tap, and the VoteRequest
        // runs on a new thread with the user id and the new liked value.
        new Thread(new VoteRequest(profilePreview.getUserId(), !profilePreview.isLiked(), url, null)).start();
    }

    @Override
    public void onProfileClicked(int position, ProfilePreview profilePreview) {
        // A host listener takes over navigation; without one, SearchNavigation opens the profile
        // through MainActivity.
        if (mCallback != null) {
            mCallback.onProfileClicked(profilePreview);
        } else {
            SearchNavigation.open(this, profilePreview, false);
        }
    }

    @Override
    public void onChatCLicked(int position, ProfilePreview profilePreview) {
        // Same routing as onProfileClicked, with SearchNavigation asked for the chat.
        if (mCallback != null) {
            mCallback.onMessageClicked(profilePreview);
        } else {
            SearchNavigation.open(this, profilePreview, true);
        }
    }
}
