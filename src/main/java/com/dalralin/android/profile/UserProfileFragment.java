/*
 * Shows the session's current profile on one scrolling screen: a photo pager with position tabs, a
 * three-column photo grid, text rows filled from profileData, and a container where a details or
 * edit screen is laid over as a child fragment. onCreateView finds the views and hands this
 * fragment to ProfileClickListener and ProfileEventHandler objects, whose mode number picks each
 * one's role. onStart registers a theme listener and the loader's result listener, resets or
 * redraws, and calls startLoadingProfile; onStop unregisters both. handleAction turns numeric
 * codes into visibility and flag changes, and bindProfileData copies profileData into the text
 * rows.
 */
package com.dalralin.android.profile;

import navigation.FragmentListenerAdapter;
import app.core.BaseFragment;
import app.core.NavigationHost;
import app.core.SessionManager2;
import listeners.ThemeListener;
import loader.ThreadLoader;
import model.CurrentUser;
import ui.ThemeObserver;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.dalralin.android.CuApplication;
import com.dalralin.android.R;
import com.dalralin.android.model.SearchParams;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;

public class UserProfileFragment extends HiltProfileFragmentBase implements NavigationHost {
    public TextView bioText;
    public TextView firstChoiceText;
    public TextView headlineText;
    public ViewGroup galleryButton;
    public ViewGroup editButton;
    public ViewGroup contentLayout;
    public ViewGroup fragmentContainer;
    public View hiddenView;
    public TextView locationText;
    public View loadingView;
    public View headerView;
    public ProfileStateViewModel viewModel;
    public NestedScrollView scrollView;
    public SwipeRefreshLayout refreshLayout;
    public TextView preferencesText;
    public ViewPager2 viewPager;
    /**
     * Created in onCreateView and given to each child screen as its callbacks, so it must exist
     * before a child opens.
     */
    public ProfilePresenterCallback rootFragment;
    /**
     * Outlives the view: onCreateView and onHide create one only when it is missing, and the
     * editor shares it as its dispatcher.
     */
    public ThreadLoader threadLoader;
    public ThemeListener connectivityListener;
    public TextView secondChoiceText;
    /**
     * The child last passed to showChildFragment; goBack and onShown consult it, and
     * hideChildFragment removes it.
     */
    public BaseFragment currentFragment;
    public TextView summaryText;
    public FragmentListenerAdapter parentCallback;
    /**
     * While this is null, bindProfileData and checkProfileComplete do nothing, goBack skips the
     * redraw and onStart takes the full reset path.
     */
    public UserProfile profileData;
    /**
     * Added to the loader's listener queue in onStart and removed in onStop, so it hears loader
     * results only while the fragment is started.
     */
    public ProfileLoadNotifier pendingListener;
    /**
     * Receives the result of the prefetch thread that startLoadingProfile starts.
     */
    public ProfilePresenterCallback backListener;
    /**
     * Read each time the view is created; if it is null, onCreateView creates no view at all.
     */
    public CurrentUser settings;
    /**
     * Set by MainActivity before the view exists: 1 opens the details screen, 2 the editor, once
     * the view is created.
     */
    public int pendingTab = -1;
    public SearchParams dataRequest;
    public final PhotoPagerAdapter photoAdapter = new PhotoPagerAdapter();
    public final FullscreenPhotoAdapter secondaryAdapter = new FullscreenPhotoAdapter();
    public final PhotoGridAdapter profileAdapter = new PhotoGridAdapter();
    /**
     * photosLoaded is set by code 21 and loadingStarted by code 22; codes 12 and 23 clear both.
     */
    public boolean photosLoaded = false;
    public boolean loadingStarted = false;
    /**
     * True until the first onStart that has a view, which forces the full reset path.
     */
    public boolean firstStart = true;
    /**
     * When set, goBack redraws the profile after closing a child.
     */
    public boolean backPending = false;

    /**
     * The editor gets the current profileData, which may still be null, plus the shared callbacks
     * and loader.
     */
    public final void openProfileEditor() {
        CuApplication.get().registerUserAction();
        UserProfile safeProfile = profileData;

        ProfileEditFragment2 editFragment = new ProfileEditFragment2();
        editFragment.profile = safeProfile;
        editFragment.callbacks = rootFragment;
        editFragment.dispatcher = threadLoader;

        showChildFragment(editFragment);
    }

    public final void openDetailsScreen() {
        CuApplication.get().registerUserAction();

        LanguageFragment detailsFragment = new LanguageFragment();
        detailsFragment.callbacks = rootFragment;

        showChildFragment(detailsFragment);
    }

    public final void showChildFragment(BaseFragment fragment) {
        FragmentTransaction ftx = getChildFragmentManager().beginTransaction();
        // Replaces whatever child the container holds; 4099 is
        // FragmentTransaction.TRANSIT_FRAGMENT_FADE, and ProfileUpdateTask2 mode 1 runs once the
        // transaction commits.
        ftx.replace(R.id.fragment_container, fragment, null);
        ftx.setTransition(4099);
        ftx.runOnCommit(new ProfileUpdateTask2(this, 1));
        ftx.commit();

        // Set right after commit, which is asynchronous, so currentFragment names the new child
        // before it is attached.
        currentFragment = fragment;
    }

    public final void handleAction(int code) {
        switch (code) {
            // 14 stops the refresh spinner and shows the content layer.
            case 14:
                refreshLayout.setRefreshing(false);
                contentLayout.setVisibility(View.VISIBLE);
                break;
            // 12 is the full reset before a reload: it hides both layers and clears both loading
            // flags.
            case 12:
                contentLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                loadingStarted = false;
                photosLoaded = false;
                break;
            // 11 is sent by checkProfileComplete once all parts have loaded; it hides the content
            // layer and ends the spinner.
            case 11:
                contentLayout.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                break;
            // 22 means a load has begun, so the loading layer becomes visible.
            case 22:
                loadingStarted = true;
                loadingView.setVisibility(View.VISIBLE);
                break;
            // 21 changes only the photosLoaded flag.
            case 21:
                photosLoaded = true;
                break;
            // 23 clears the flags like 12, but the loading layer keeps its space (INVISIBLE) and
            // both photo adapters reset their page states.
            case 23:
                loadingStarted = false;
                photosLoaded = false;
                loadingView.setVisibility(View.INVISIBLE);

                photoAdapter.resetStates();
                secondaryAdapter.resetStates();
                break;
            // Codes without a case are ignored.
            default:
                break;
        }
    }

    /**
     * Only 1 selects the male label; every other value, including unknown ones, yields the female
     * label.
     */
    public final String getGenderLabel(int sex) {
        if (sex == 1) {
            return mAct.getString(R.string.gender_male_plural);
        } else {
            return mAct.getString(R.string.gender_female_plural);
        }
    }

    @Override public final void onNavigate(FragmentListenerAdapter callback) {
        this.parentCallback = callback;
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this fragment, so the same ProfileStateViewModel comes back each time the view
        // is recreated.
        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(ProfileStateViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Kept in settings so bindProfileData can fall back to this user's location.
        final CurrentUser user = settings = (CurrentUser) SessionManager2.getInstance().profile;
        if (user == null) {
            return null;
        }

        View viewRoot = inflater.inflate(R.layout.fragment_profile,
                container, false);

        viewPager = viewRoot.findViewById(R.id.profile_photos);
        TabLayout tabs = viewRoot.findViewById(R.id.tabs);
        RecyclerView grid = viewRoot.findViewById(R.id.user_photos);

        headlineText = viewRoot.findViewById(R.id.headline);

        firstChoiceText = viewRoot.findViewById(R.id.first_choice);
        secondChoiceText = viewRoot.findViewById(R.id.second_choice);
        preferencesText = viewRoot.findViewById(R.id.preferences);

        locationText = viewRoot.findViewById(R.id.location);
        bioText = viewRoot.findViewById(R.id.bio_text);

        summaryText = viewRoot.findViewById(R.id.summary);

        galleryButton = viewRoot.findViewById(R.id.gallery);
        editButton = viewRoot.findViewById(R.id.edit);

        fragmentContainer = viewRoot.findViewById(R.id.fragment_container);

        hiddenView = viewRoot.findViewById(R.id.hidden_mask);
        // The hidden mask starts gone; its clicks go to ProfileClickListener mode 6.
        hiddenView.setVisibility(View.GONE);
        headerView = viewRoot.findViewById(R.id.profile_header);
        contentLayout = viewRoot.findViewById(R.id.content_layout);
        loadingView = viewRoot.findViewById(R.id.loading_layout);

        refreshLayout = viewRoot.findViewById(R.id.profile_refresh);
        scrollView = viewRoot.findViewById(R.id.profile_scroller);

        photoAdapter.theme = user.theme;
        // The theme is set first so the placeholder uses it, and the placeholder is loaded here
        // only if the adapter already has a context.
        if (photoAdapter.context != null) {
            photoAdapter.loadPlaceholder();
        }

        secondaryAdapter.theme = user.theme;
        if (secondaryAdapter.context != null) {
            secondaryAdapter.loadPlaceholder();
        }
        viewPager.setAdapter(photoAdapter);

        grid.setAdapter(profileAdapter);
        // Three photos per row.
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // One tab per photo page; the tabs only mark the position.
        new TabLayoutMediator(tabs, viewPager, (tab, position) -> { }).attach();

        NestedScrollView scroller = viewRoot.findViewById(R.id.profile_scroller);
        // ProfileEventHandler's mode picks its role: 4 scrolling, 0 pull-to-refresh, 1 the grid's
        // loader, 2 and 5 the main pager, 6 the second pager, 3 the state observer.
        scroller.setOnScrollChangeListener(
                new ProfileEventHandler(this, 4));

        // Each ProfileClickListener mode belongs to one view: summary 1, edit 2, gallery 3, locate
        // refresh 4, loading layer 5, hidden mask 6, retry 7, and the last button 0.
        summaryText.setOnClickListener(
                new ProfileClickListener(this, 1));
        editButton.setOnClickListener(
                new ProfileClickListener(this, 2));
        galleryButton.setOnClickListener(
                new ProfileClickListener(this, 3));

        refreshLayout.setOnRefreshListener(
                new ProfileEventHandler(this, 0));
        // The content takes every touch, so nothing under it reacts.
        contentLayout.setOnTouchListener((v, event) -> true);
        contentLayout.findViewById(R.id.locate_refresh)
                .setOnClickListener(new ProfileClickListener(this, 4));
        loadingView.setOnClickListener(
                new ProfileClickListener(this, 5));

        profileAdapter.loaderFactory =
                new ProfileEventHandler(this, 1);
        photoAdapter.loadListener   =
                new ProfileEventHandler(this, 2);
        photoAdapter.pageListener   =
                new ProfileEventHandler(this, 5);
        secondaryAdapter.pageListener =
                new ProfileEventHandler(this, 6);

        hiddenView.setOnClickListener(new ProfileClickListener(this, 6));
        viewRoot.findViewById(R.id.no_profile_retry).setOnClickListener(
                new ProfileClickListener(this, 7));
        viewRoot.findViewById(R.id.couriercaddybutton).setOnClickListener(
                new ProfileClickListener(this, 0));

        // An existing loader is reused, so it is shared across successive views.
        if (threadLoader == null) {
            threadLoader = new ThreadLoader(1);
        }
        // New listener objects for each view, bound to this fragment.
        pendingListener = new ProfileLoadNotifier(this, 2);
        backListener = new ProfilePresenterCallback(this);

        // The spinner takes its colors from the activity's theme colors.
        this.refreshLayout.setColorSchemeColors(mAct.color_primaryColor);
        this.refreshLayout.setProgressBackgroundColorSchemeColor(mAct.color_background);

        // Stays hidden until showChildFragment puts a child in it.
        fragmentContainer.setVisibility(View.GONE);

        // Must be set before the editor or details screen opens, since both receive it.
        rootFragment = new ProfilePresenterCallback(this);
        // ProfileUpdateTask2 mode 0 runs later on the UI thread, after onCreateView has returned
        // the view.
        viewRoot.post(new ProfileUpdateTask2(this, 0));
        return viewRoot;
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bound to the view's lifecycle, so the observer stops when the view is destroyed, not
        // when the fragment is.
        viewModel.uiState.observe(getViewLifecycleOwner(),
                new ProfileEventHandler(this, 3)
        );
    }

    @Override public final void onStart() {
        super.onStart();

        // A fresh listener for each start, removed again in onStop.
        connectivityListener = new ThemeListener(this, 2);
        ThemeObserver.INSTANCE.addListener(
                connectivityListener);

        ThreadLoader loader = threadLoader;
        // Adding pendingListener here pairs with its removal in onStop.
        if (loader != null) {
            ((ConcurrentLinkedQueue) loader.listeners).add(pendingListener);
        }

        // No view means settings was null in onCreateView; the listeners stay registered but
        // nothing loads.
        if (getView() == null) {
            return;
        }
        // On first start or with no data, each pager is reset to one page, the loader is cleared
        // and the grid emptied before loading; otherwise the cached profile is drawn at once and
        // refreshed behind it.
        if (firstStart || profileData == null) {
            firstStart = false;

            handleAction(12);
            photoAdapter.initCount(1);
            secondaryAdapter.initCount(1);
            this.threadLoader.clear();
            profileAdapter.items = new ArrayList<>();
            profileAdapter.notifyDataSetChanged();
            startLoadingProfile();
        } else {
            bindProfileData();
            startLoadingProfile();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        ThemeObserver.removeListener(connectivityListener);

        ThreadLoader loader = threadLoader;
        if (loader != null) {
            ((ConcurrentLinkedQueue) loader.listeners).remove(pendingListener);
        }
    }

    @Override
    public final boolean goBack() {
        // Back from the editor goes to the details screen instead of closing the child.
        if (currentFragment instanceof ProfileEditFragment) {
            LanguageFragment detailsFragment = new LanguageFragment();
            detailsFragment.callbacks = rootFragment;
            showChildFragment(detailsFragment);
            return true;
        }

        // Otherwise a showing child is closed; returning false lets the host handle back when
        // nothing is open.
        if (fragmentContainer != null
                && fragmentContainer.getChildCount() > 0
                && currentFragment != null) {
            hideChildFragment();
            if (backPending
                   && profileData != null) {
                bindProfileData();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onHidden() {
        // Acts only while the fragment is visible, has a view and shows the content layer; it then
        // turns the spinner on and runs the full reload in onShow.
        if (isVisible() &&
                getView() != null &&
                    contentLayout.getVisibility() == View.VISIBLE) {
            refreshLayout.setRefreshing(true);
            onShow();
        }
    }

    @Override
    public final void onShown() {
        // A showing child gets the event instead of this screen.
        if (fragmentContainer != null &&
                fragmentContainer.getChildCount() > 0) {
            BaseFragment fragment = currentFragment;

            if (fragment != null) {
                fragment.onShown();
                return;
            }
        }

        NestedScrollView scrollView = this.scrollView;
        if (scrollView != null) {
            // Scrolls by minus the current offsets to reach the top; for example, scrollY 640
            // scrolls by -640.
            scrollView.smoothScrollBy(
                    0 - scrollView.getScrollX(),
                    0 - scrollView.getScrollY());
        }
    }

    @Override
    public final void onHide() {
        // Only when there is no view: a loader is created if missing and then cleared.
        if (getView() == null) {
            if (threadLoader == null) {
                threadLoader = new ThreadLoader(1);
            }
            threadLoader.clear();
        }
    }

    @Override
    public final void onShow() {
        if (getView() == null) {
            return;
        }

        // The loader is stopped before the reset and restart below.
        threadLoader.stop();
        onShown();

        UserProfile user = profileData;
        if (user != null) {
            // With these flags cleared, checkProfileComplete cannot fire until options, photos and
            // interests load again.
            user.interestsLoaded = false;
            user.optionsLoaded = false;
            user.initialized = false;
            user.photosLoaded = false;

            PhotoPagerAdapter adapter = photoAdapter;
            if (adapter.getItemCount() > 0) {
                Bitmap[] bitmaps = adapter.bitmaps;
                Bitmap currentBitmap =
                        bitmaps.length <= 0 ? null : bitmaps[0];
                if (currentBitmap != null) {
                    secondaryAdapter.getClass();
                }
            }
        }

        // Same reset and restart as the first-start path of onStart, except that the pagers keep
        // their page counts.
        handleAction(12);
        threadLoader.clear();
        profileAdapter.items = new ArrayList<>();
        profileAdapter.notifyDataSetChanged();
        startLoadingProfile();
    }

    public final void hideChildFragment() {
        // The profile scroller is shown and the container hidden whether or not the child was
        // still attached.
        scrollView.setVisibility(View.VISIBLE);

        Fragment fragment = currentFragment;
        // Only an attached child is removed; a detached one is left alone.
        if (fragment != null && fragment.isAdded()) {
            FragmentTransaction ftx = getChildFragmentManager().beginTransaction();
            ftx.remove(currentFragment);
            ftx.commit();
        }

        fragmentContainer.setVisibility(View.GONE);
        onChildClosed();
    }

    /**
     * The search request is built once and then reused. Each call gives the loader a new
     * two-thread pool, reloads the profile (its listeners hear the result) and starts a new
     * "more profiles" load that reports to backListener.
     */
    public final void startLoadingProfile() {
        if (dataRequest == null) {
            dataRequest = new SearchParams();
        }
        SearchParams req = dataRequest;

        ThreadLoader loader = threadLoader;
        ProfilePresenterCallback callback = backListener;
        loader.executor = Executors.newFixedThreadPool(2);
        loader.loadProfile();
        Thread thread = new PrefetchTask(loader, req, callback, 1);
        loader.thread = thread;
        thread.start();
    }

    public final void bindProfileData() {
        UserProfile profile = profileData;
        if (profile == null) {
            return;
        }

        // aboutMe must not be null; an empty one hides the headline row.
        if (profileData.aboutMe.isEmpty()) {
            headlineText.setVisibility(View.GONE);
        } else {
            headlineText.setText(profileData.aboutMe);
            headlineText.setVisibility(View.VISIBLE);
        }

        // The age_user string is filled with the login and the age.
        summaryText.setText(
                mAct.getString(R.string.age_user,
                        profileData.login,
                        profileData.age));

        // Show the sexuality at its selected position, or hide its row
        if (profileData.sexualityId != -1
                && profileData.sexualities.size() > 0) {
            setParentVisibility(firstChoiceText, true);
            // sexualityId is used directly as a list index, so any value other than -1 must be
            // below the list size.
            firstChoiceText.setText((CharSequence)
                    profileData.sexualities
                               .get(profileData.sexualityId));
        } else {
            setParentVisibility(firstChoiceText, false);
        }

        // Show the relationship status at its selected position, or hide its row
        if (profileData.relationshipStatusId != -1
                && profileData.relationshipStatuses.size() > 0) {
            setParentVisibility(secondChoiceText, true);
            // The same rule holds for relationshipStatusId against relationshipStatuses.
            secondChoiceText.setText((CharSequence)
                    profileData.relationshipStatuses
                               .get(profileData.relationshipStatusId));
        } else {
            setParentVisibility(secondChoiceText, false);
        }

        // Fall back to the current user's location when the profile has none
        if (profileData.location != null
                && profileData.location.isEmpty() == false) {
            // bioText holds the location here, not a bio.
            bioText.setText(profileData.location);
        } else {
            bioText.setText(
                    settings.location);
        }

        // Show the wanted genders and, if set, the wanted age range
        if (profileData.lookTypes.size() > 0
                && profileData.lookingFor.size() > 0) {
            String lookType;
            // A single wanted gender gives its label alone.
            if (profileData.lookingFor.size() == 1) {
                lookType = getGenderLabel(
                        (Integer) profileData.lookingFor.iterator().next());
            } else {
                // Several genders are joined pairwise with combined_text in the set's iteration
                // order, with later labels lowercased: if 1 comes before 2, the male label is
                // joined with the lowercased female label.
                Integer[] genders = (Integer[]) profileData
                        .lookingFor
                        .toArray(new Integer[0]);
                lookType = getGenderLabel(genders[0]);

                for (int i = 1; i < genders.length; i++) {
                    lookType = mAct.getString(R.string.combined_text,
                            lookType,
                            getGenderLabel(genders[i]).toLowerCase());
                }
            }

            // Ages count as set only between 18 and 99
            int min = profileData.lookingForMinAge;
            // For example, min 25 and max 0 make only min valid, giving 25-99; min 0 and max 0
            // make neither valid, so no range is added.
            boolean isMinValid = min < 100 && min > 17;
            String minAge = isMinValid ? min + "" : "18";

            int max = profileData.lookingForMaxAge;
            boolean isMaxValid = max < 100 && max > 17;
            String maxAge = isMaxValid ? max + "" : "99";

            if (isMinValid || isMaxValid) {
                // The default 18-99 range is not shown
                if (!(profileData.lookingForMaxAge == 99
                        && profileData.lookingForMinAge == 18)) {
                    String ageRange = minAge + "-" + maxAge;
                    // combined_pairs joins the gender text and the age range.
                    lookType = mAct.getString(R.string.combined_pairs, lookType, ageRange);
                }
            }

            // The preferences row shows only when both lookTypes and lookingFor are non-empty.
            setParentVisibility(preferencesText, true);
            preferencesText.setText(lookType);
        } else {
            setParentVisibility(preferencesText, false);
        }
    }

    /**
     * Toggles the view's parent, so a whole row hides, not just its text; the parent must be a
     * View.
     */
    public static void setParentVisibility(View view, boolean visible) {
        ((View) view.getParent()).
                setVisibility(visible
                    ? View.VISIBLE
                    : View.GONE);
    }

    /**
     * Code 11 is sent only when options, photos and interests have all loaded; otherwise nothing
     * happens.
     */
    public static void checkProfileComplete(UserProfileFragment fragment) {
        UserProfile thread = fragment.profileData;
        if (thread != null && thread.optionsLoaded
                && thread.photosLoaded && thread.interestsLoaded) {
            fragment.handleAction(11);
        }
    }

    /**
     * MainActivity's first sub-tab of the home section: the details (settings) screen.
     */
    public final void showFirstTab() {
        openDetailsScreen();
    }

    /**
     * MainActivity's second sub-tab of the home section: the profile editor.
     */
    public final void showSecondTab() {
        openProfileEditor();
    }

    /**
     * Undoes what showing a child turned off: pull-to-refresh works again.
     */
    public final void onChildClosed() {
        refreshLayout.setEnabled(true);
    }
}
