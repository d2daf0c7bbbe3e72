/*
 * Shows four notice lists in a tab pager, each a NoticeFragment built with a type bit of 2, 4, 8
 * or 16, and passes section-level calls (selection, scroll to start, network retry) on to the
 * pages. The pager is built in a posted runnable after the view is created, so an openSubsection
 * request that arrives earlier is parked in mPendingSubsectionId and applied once the pager
 * exists. Each page reports its first load through onProfilesLoaded, which clears that page's bit
 * from loadedAmount; the content counts as loaded only once every bit is cleared. A verify-email
 * banner follows the view model's state and opens the email screen when the model asks for it.
 */
package com.dalralin.android.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.dalralin.android.MyFragment;
import com.dalralin.android.MyFragmentPagerAdapter;
import com.dalralin.android.R;
import com.dalralin.android.SectionInterface;
import com.dalralin.android.SectionListener;
import com.dalralin.android.feature.presentation.email.EmailActivity;
import com.dalralin.android.model.ProfilePreview;
import com.dalralin.android.search.SearchNavigation;
import com.dalralin.android.view.VerifyEmailView;
import com.google.android.material.tabs.TabLayout;

public class NotificationsFragment extends Hilt_NotificationsFragment implements SectionInterface, NoticeFragment.NoticeFragmentListener  {

    /**
     * Becomes true only in onProfilesLoaded, once all four type bits have been cleared.
     */
    private boolean misContentLoaded = false;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private SectionListener mCallback;
    private NotificationsViewModel mViewModel;

    private MyFragmentPagerAdapter<MyFragment> mPagerAdapter;
    /**
     * Fragment type asked for by openSubsection before the pager existed; -1 means no request.
     */
    private int mPendingSubsectionId = -1;

    /**
     * Pager position (index into the adapter), not a fragment type; -1 until the pager is built.
     */
    private int mSelectedFragmentId = -1;
    private int loadedAmount;

    public static NotificationsFragment newInstance() {
        NotificationsFragment fragment = new NotificationsFragment();
        return fragment;
    }

    public NotificationsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the banner state lives as long as the fragment does.
        mViewModel = new ViewModelProvider(this).get(NotificationsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);

        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        mTabLayout.setupWithViewPager(mViewPager);

        setListeners();
        bindVerifyEmailBanner(view.findViewById(R.id.verify_email_view));

        // bit mask of the fragment types (2 | 4 | 8 | 16) still waiting for their first load
        loadedAmount = 30;
        // Runs after onCreateView returns, so setPagerWithFragments rechecks isAdded in case the
        // fragment was detached in between.
        view.post(() -> setPagerWithFragments(mViewPager));

        return view;
    }

    private void setPagerWithFragments(ViewPager viewPager) {
        if (!isAdded()) return;

        String[] titles = {getString(R.string.title_visitors),
                getString(R.string.notice_iLike_title),
                getString(R.string.notice_likedMe_title),
                getString(R.string.notice_mutual_title)};
        // The argument is the page's type bit and the order matches titles, so position 0 holds
        // type 2 and position 3 holds type 16; openSubsection maps a type to a position by
        // scanning.
        MyFragment[] fragments = {NoticeFragment.newInstance(2),
                NoticeFragment.newInstance(4),
                NoticeFragment.newInstance(8),
                NoticeFragment.newInstance(16)};

        mPagerAdapter = new MyFragmentPagerAdapter<>(titles, fragments, getChildFragmentManager());
        viewPager.setAdapter(mPagerAdapter);

        mSelectedFragmentId = 2;
        // With four titles the limit is 3, which keeps every page attached at once rather than
        // only the neighbours of the current one.
        viewPager.setOffscreenPageLimit(titles.length - 1);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            Fragment fragment;

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stored as a position, because onFragmentSelected and retryIfNetError use it to
                // index the adapter.
                mSelectedFragmentId = position;
                fragment = mPagerAdapter.getItem(position);
                if (!isAdded() && !fragment.isAdded()) return;
                NoticeFragment f = (NoticeFragment) fragment;
                f.onFragmentSelected();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // With no parked request the pager opens on position 2, the third tab.
        if (mPendingSubsectionId == -1) {
            mSelectedFragmentId = 2;
            viewPager.setCurrentItem((int) mSelectedFragmentId);
        } else {
            openSubsection(mPendingSubsectionId);
        }

        // Forwards selection to the current page only when this fragment is the top foreground
        // one.
        if (mApp.topForegroundFragment == this) {
            onFragmentSelected();
        }
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        if (!isAdded()) return;
        // Each guard stops the call when the pager isn't built yet or the stored position is
        // outside the adapter.
        if (mSelectedFragmentId < 0) return;
        if (mPagerAdapter == null) return;
        if (mPagerAdapter.getCount() <= mSelectedFragmentId) return;

        mPagerAdapter.getItem(mSelectedFragmentId).onFragmentSelected();
    }

    private void setListeners(){

    }

    /**
     * The verify-email banner follows the view model's state; its buttons go to the view model,
     * which answers "get coins" with the email verification screen.
     */
    private void bindVerifyEmailBanner(VerifyEmailView verifyEmailView) {
        verifyEmailView.setOnCloseClicked(() -> mViewModel.dispatchEvent(new NotificationsUIEvent.OnVerifyEmailCloseClicked()));
        verifyEmailView.setOnGetCoinsClicked(() -> mViewModel.dispatchEvent(new NotificationsUIEvent.OnVerifyEmailGetCoinsClicked()));
        // Bound to the view's lifecycle, so both observers stop when the view is destroyed and are
        // registered again on the next onCreateView.
        FlowLiveDataConversions.asLiveData(mViewModel.getState()).observe(getViewLifecycleOwner(), state -> {
            verifyEmailView.setVisibility(state.isVerifyEmailVisible() ? View.VISIBLE : View.GONE);
            verifyEmailView.setButtonText(state.getVerifyEmailButtonText());
        });
        FlowLiveDataConversions.asLiveData(mViewModel.getActions()).observe(getViewLifecycleOwner(), action -> {
            // Any other action type is ignored here.
            if (action instanceof NotificationsAction.OpenEmailVerificationScreen) {
                int coins = ((NotificationsAction.OpenEmailVerificationScreen) action).getCoins();
                startActivity(EmailActivity.Companion.createIntent(requireContext(), coins));
            }
        });
    }

    @Override
    public void startLoadingData() {

    }

    @Override
    public void setListener(SectionListener listener) {
        mCallback = listener;
    }

    @Override
    public void scrollToStart() {
        if (mPagerAdapter == null) return;
        if (mPagerAdapter.getCount() <= 0) return;

        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            MyFragment fragment = mPagerAdapter.getItem(i);
            // Pages not yet attached are skipped.
            if (fragment.isAdded()) {
                fragment.scrollToStart();
            }
        }
    }

    @Override
    public boolean isInitialContentLoaded() {
        return misContentLoaded;
    }

    @Override
    public void updateContent() {

    }

    @Override
    public boolean goBack() {
        return false;
    }

    public void openSubsection(int subsectionId) {
        // Both checks are needed: the view is null before onCreateView, and the adapter stays null
        // until the posted pager setup runs. If no page has the requested type, nothing changes.
        if (getView()!=null && mPagerAdapter!=null) {
            for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                MyFragment fragment = mPagerAdapter.getItem(i);

                NoticeFragment f = (NoticeFragment) fragment;
                int subsection = f.getFragmentType();
                if (subsection == subsectionId) {
                    mSelectedFragmentId = i;
                    mViewPager.setCurrentItem(i);
                    break;
                }
            }
        } else {
            // Kept as a fragment type, not a position; setPagerWithFragments resolves it.
            mPendingSubsectionId = subsectionId;
        }
    }

    @Override
    public void retryIfNetError() {
        super.retryIfNetError();
        // Only the selected page is retried, and only while this fragment is visible.
        if (!isVisible()) return;
        if (getView() == null) return;
        if (mSelectedFragmentId < 0) return;

        if (mPagerAdapter == null) return;
        if (mPagerAdapter.getCount() <= mSelectedFragmentId) return;

        mPagerAdapter.getItem(mSelectedFragmentId).retryIfNetError();
    }

    @Override
    public void onProfilesLoaded(NoticeFragment fragment) {
        // Example: loadedAmount starts at 30; page type 4 reports, so 30 & ~4 = 26; after 2, 8 and
        // 16 also report it reaches 0. A repeated report from the same page leaves the value
        // unchanged.
        loadedAmount &= ~fragment.getFragmentType();
        misContentLoaded = loadedAmount == 0;
    }

    @Override
    public void onProfileCLicked(ProfilePreview preview) {
        // With no section listener the profile is opened directly through search navigation.
        if (mCallback != null) mCallback.onProfileClicked(preview);
        else SearchNavigation.open(this, preview, false);
    }

    @Override
    public void onMoreClicked() {
        // With no listener the click is dropped.
        if (mCallback != null) mCallback.onMoreProfilesClicked();
    }
}
