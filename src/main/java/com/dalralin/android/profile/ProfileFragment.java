/*
 * Fragment that shows one user's profile. It has a photo pager with a tab strip, text fields,
 * three action buttons and a three-column grid of other profiles, all filled by threads tracked in
 * a TaskHolder. onCreateView wires the views and listeners and ends by calling onShow. onShow
 * cancels any running tasks, resets the UI with handleEvent(12), starts ProfileDataLoadTask with
 * loadCallback and then the grid prefetch with dataCallback. thumbAdapter is handed to
 * FullscreenPhotoActivity through static fields. A preference counter of fullscreen opens,
 * together with remote settings, decides whether the AI icon appears.
 */
package com.dalralin.android.profile;

import navigation.FragmentListenerAdapter;
import app.core.NavigationHost;
import app.core.RemoteSettings;
import listeners.LifecycleListener;
import listeners.ThemeListener;
import model.PhotoItem2;
import model.PublicIdHolder;
import tasks.CancellableTask;
import tasks.TaskHolder;
import ui.ThemeObserver;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.dalralin.android.MyActivity;
import com.dalralin.android.lib.MyLib;
import com.dalralin.android.model.SearchParams;
import com.dalralin.android.profile.report.ReportFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProfileFragment extends HiltFragmentBase implements NavigationHost {
    public ProfileCallbacks callback;
    public FragmentListenerAdapter viewCallback;
    public TextView ageText;
    public TextView cityText;
    /**
     * Used when the arguments carry no gender; it becomes the theme of both photo adapters.
     */
    public int gender = 2;
    public TextView heightText;
    public View headerView;
    /**
     * Set by event 21 and cleared by events 12 and 23.
     */
    public boolean hasPendingPhoto = false;
    /**
     * Replaced in newInstance. Its favorite and liked flags pick the icons in updateLikeIcon and
     * updateChatIcon.
     */
    public PhotoItem2 filter = new PhotoItem2();
    public ImageView aiIcon;
    public boolean showAiButton = false;
    /**
     * Set on the first fullscreen open of this instance, so the counter is bumped only once and
     * updateAiButton then hides the icon.
     */
    public boolean hasOpenedFullscreen = false;
    public PhotoGridAdapter gridAdapter;
    /**
     * Set by event 22 and cleared by events 12 and 23.
     */
    public boolean isGridVisible = false;

    /**
     * onBack forwards to the activity only while this is set.
     */
    public boolean backPending = false;
    /**
     * A new instance is created on each onShow and passed to the prefetch thread.
     */
    public SearchParams requestParams;
    /**
     * photoAdapter backs the pager, and thumbAdapter is handed to the fullscreen activity.
     * handleEvent resets the two together.
     */
    public final PhotoPagerAdapter photoAdapter = new PhotoPagerAdapter();
    public final FullscreenPhotoAdapter thumbAdapter = new FullscreenPhotoAdapter();
    public ViewGroup contentContainer;
    public TextView inviteText;
    public TextView jobText;
    public View primaryButton;
    public View overlayView;
    public ImageView photoButton;
    public FloatingActionButton likeFab;
    public FloatingActionButton secondFab;
    public FloatingActionButton thirdFab;
    public SwipeRefreshLayout refreshLayout;
    public NestedScrollView scrollView;
    public TextView nameText;
    public com.dalralin.android.profile.ProfileViewModel viewModel;
    public ViewPager2 viewPager;
    /**
     * dataCallback (kind 2) serves the grid prefetch and loadCallback (kind 1) serves the profile
     * load. Both are created in onCreateView before the first onShow, which passes them to the
     * threads.
     */
    public ProfileLoadCallback2 dataCallback;
    public ProfileLoadCallback2 loadCallback;
    public ThemeListener themeListener;
    public LifecycleListener lifecycleCallback;
    /**
     * The remote fullscreen ad type; the AI icon can show only when this is 1.
     */
    public int mode;
    public String userGuid;
    public ReportFragment dialog;
    /**
     * Created once in onCreateView and kept if the view is built again. It holds the running tasks
     * and executors that onShow cancels and shuts down.
     */
    public TaskHolder taskManager;
    public TextView subtitleText;

    /**
     * Only the public id goes into the arguments bundle. The filter set here replaces the empty
     * one a fragment restored by the system starts with.
     */
    public static ProfileFragment newInstance(PublicIdHolder args) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_guid", args.publicId);
        fragment.setArguments(bundle);
        PhotoItem2 dialogHelper = new PhotoItem2();
        dialogHelper.offset = 0;
        dialogHelper.position = 0;
        dialogHelper.limit = 100;
        fragment.filter = dialogHelper;
        dialogHelper.setUser(args);
        return fragment;
    }

    @Override
    public final boolean goBack() {
        return false;
    }

    /**
     * Handles one pending back press: the flag is cleared before the activity call, so a repeated
     * call does not press back twice.
     */
    public final void onBack() {
        if (this.backPending) {
            this.backPending = false;
            this.mAct.onBackPressed();
        }
    }

    @Override
    public final void onNavigate(FragmentListenerAdapter callback) {
        this.viewCallback = callback;
    }

    @Override
    public final void onShown() {
        if (!isVisible()) {
            return;
        }
        if (this.contentContainer.getVisibility() != 0) {
            return;
        }
        onShow();
    }

    @Override
    public final void onHidden() {
        // Scrolls back to the origin by the negative of the current offsets. For example, at (0,
        // 640) it scrolls by (0, -640).
        NestedScrollView scrollView = this.scrollView;
        if (scrollView != null) {
            scrollView.smoothScrollBy(0 - scrollView.getScrollX(), 0 - scrollView.getScrollY());
        }
    }

    @Override // com.dalralin.android.profile.HiltFragmentBase
    public final void onShow() {
        this.requestParams = new SearchParams();
        TaskHolder holder = this.taskManager;
        // Cancelling only sets a flag on each task, so the threads must check it themselves.
        // shutdown lets queued work finish but accepts no new work, which is why new pools are
        // created further down.
        CancellableTask dataLoadTask = (ProfileDataLoadTask) holder.dataLoadTask;
        if (dataLoadTask != null) {
            dataLoadTask.cancelled = true;
        }
        CancellableTask photoLoadTask = holder.photoLoadTask;
        if (photoLoadTask != null) {
            photoLoadTask.cancelled = true;
        }
        CancellableTask prefetchTask = (PrefetchTask) holder.prefetchTask;
        if (prefetchTask != null) {
            prefetchTask.cancelled = true;
        }
        ExecutorService prefetchExecutor = holder.prefetchExecutor;
        if (prefetchExecutor != null) {
            prefetchExecutor.shutdown();
        }
        ExecutorService dataExecutor = holder.dataExecutor;
        if (dataExecutor != null) {
            dataExecutor.shutdown();
        }
        // The scroll view returns to the top before the new load starts.
        onHidden();
        if (this.photoAdapter.getItemCount() > 0) {
            PhotoPagerAdapter photoAdapter = this.photoAdapter;
            if ((photoAdapter.bitmaps.length <= 0 ? null : photoAdapter.bitmaps[0]) != null) {
                photoAdapter.getClass();
                this.thumbAdapter.getClass();
            }
        }
        // Event 12 empties both pagers down to a single slot and hides the content container, the
        // overlay and the action buttons.
        handleEvent(12);
        TaskHolder taskHolder = this.taskManager;
        String str = this.userGuid;
        ProfileLoadCallback2 callback = this.loadCallback;
        taskHolder.getClass();
        // A new two-thread pool replaces the one shut down above. The load thread reports back
        // through loadCallback and loads by userGuid, which onCreateView must have set.
        taskHolder.dataExecutor = Executors.newFixedThreadPool(2);
        Thread thread = new ProfileDataLoadTask(str, callback);
        taskHolder.dataLoadTask = thread;
        thread.start();
        PhotoGridAdapter gridAdapter = this.gridAdapter;
        gridAdapter.getClass();
        // The grid is emptied so that profiles from the previous load are not shown while
        // loadPhotos refills it.
        gridAdapter.items = new ArrayList<>();
        gridAdapter.notifyDataSetChanged();
        loadPhotos();
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment; onViewCreated observes its profileLiveData.
        this.viewModel = (com.dalralin.android.profile.ProfileViewModel) new ViewModelProvider(this).get(com.dalralin.android.profile.ProfileViewModel.class);
    }

    @Override
    public final void onDestroy() {
        // taskManager is null when no view was ever created, hence the checks. The theme listener
        // is removed so ThemeObserver no longer refers to this fragment.
        super.onDestroy();
        ReportFragment dialog = this.dialog;
        if (dialog != null && dialog.isVisible()) {
            this.dialog.dismiss();
        }
        ThemeObserver observer = ThemeObserver.INSTANCE;
        ThemeListener listener = this.themeListener;
        observer.getClass();
        ThemeObserver.removeListener(listener);
        if (this.taskManager != null && this.taskManager.prefetchExecutor != null) {
            this.taskManager.prefetchExecutor.shutdown();
        }
        if (this.taskManager != null && this.taskManager.dataExecutor != null) {
            this.taskManager.dataExecutor.shutdown();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The AI icon is re-evaluated on every resume, for example after returning from the
        // fullscreen activity, which may have changed the counter.
        updateAiButton();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.lifecycleCallback == null) {
            this.lifecycleCallback = new LifecycleListener(this, 3);
        }
        LifecycleListener.register(this.lifecycleCallback, 12);
        LifecycleListener.register(this.lifecycleCallback, 11);
    }

    @Override
    public final void onStop() {
        super.onStop();
        LifecycleListener.unregister(this.lifecycleCallback, 12);
        LifecycleListener.unregister(this.lifecycleCallback, 11);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // user_guid and gender are read from the arguments; gender falls back to 2 if absent.
        View view = inflater.inflate(2131558517, container, false);
        if (getArguments() != null) {
            this.userGuid = getArguments().getString("user_guid");
            this.gender = getArguments().getInt("gender", 2);
        }
        this.viewPager = (ViewPager2) view.findViewById(2131363207);
        TabLayout tabLayout = (TabLayout) view.findViewById(2131363008);
        RecyclerView gridView = (RecyclerView) view.findViewById(2131362911);
        this.nameText = (TextView) view.findViewById(2131363077);
        this.heightText = (TextView) view.findViewById(2131363151);
        this.subtitleText = (TextView) view.findViewById(2131363143);
        this.cityText = (TextView) view.findViewById(2131363130);
        this.jobText = (TextView) view.findViewById(2131363125);
        this.headerView = view.findViewById(2131363065);
        this.inviteText = (TextView) view.findViewById(2131363146);
        this.ageText = (TextView) view.findViewById(2131363078);
        this.photoButton = (ImageView) view.findViewById(2131362382);
        ImageView aiIcon = (ImageView) view.findViewById(2131362397);
        this.aiIcon = aiIcon;
        aiIcon.setVisibility(8);
        this.likeFab = (FloatingActionButton) view.findViewById(2131362219);
        this.secondFab = (FloatingActionButton) view.findViewById(2131362220);
        this.thirdFab = (FloatingActionButton) view.findViewById(2131362221);
        this.contentContainer = (ViewGroup) view.findViewById(2131362243);
        this.primaryButton = view.findViewById(2131362434);
        this.overlayView = view.findViewById(2131363191);
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(2131363005);
        NestedScrollView scrollView = (NestedScrollView) view.findViewById(2131362805);
        this.scrollView = scrollView;
        // Pull-to-refresh starts disabled.
        this.refreshLayout.setEnabled(false);
        int adTypeProfileFullscreen = RemoteSettings.INSTANCE.getAdTypeProfileFullscreen();
        this.mode = adTypeProfileFullscreen;
        PhotoPagerAdapter photoPagerAdapter = this.photoAdapter;
        // Gender becomes the theme of both adapters. A placeholder is loaded now only if the
        // adapter already has a context.
        photoPagerAdapter.theme = this.gender;
        if (photoPagerAdapter.context != null) {
            photoPagerAdapter.loadPlaceholder();
        }
        int i = this.gender;
        PhotoPagerAdapter photoPagerAdapter2 = this.thumbAdapter;
        photoPagerAdapter2.theme = i;
        if (photoPagerAdapter2.context != null) {
            photoPagerAdapter2.loadPlaceholder();
        }
        this.viewPager.setAdapter(this.photoAdapter);
        PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter();
        this.gridAdapter = photoGridAdapter;
        gridView.setAdapter(photoGridAdapter);
        // The grid shows three columns.
        gridView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ViewPager2 pager = this.viewPager;
        // One tab per photo page; the tabs only mark the position.
        new TabLayoutMediator(tabLayout, pager, (tab, position) -> { }).attach();
        // An existing TaskHolder is kept, so tasks started for an earlier view can still be
        // cancelled.
        if (this.taskManager == null) {
            TaskHolder taskHolder = new TaskHolder();
            taskHolder.cache = new ConcurrentHashMap<>();
            this.taskManager = taskHolder;
        }
        // ProfileCallbacks and ProfileActionClickListener3 each receive this fragment plus a kind
        // number for their role.
        this.refreshLayout.setOnRefreshListener(new ProfileCallbacks(this, 7));
        this.inviteText.setOnClickListener(new ProfileActionClickListener3(this, 1));
        // The error container takes every touch, so nothing under it reacts.
        this.contentContainer.setOnTouchListener((v, event) -> true);
        this.primaryButton.setOnClickListener(new ProfileActionClickListener3(this, 2));
        this.overlayView.setOnClickListener(new ProfileActionClickListener3(this, 3));
        PhotoGridAdapter photoGridAdapter2 = this.gridAdapter;
        // The grid's loader factory, the pager's load and page listeners, and the thumb adapter's
        // page listener get ProfileCallbacks kinds 0 to 3.
        ProfileCallbacks profileCallbacks = new ProfileCallbacks(this, 0);
        photoGridAdapter2.loaderFactory = profileCallbacks;
        ProfileCallbacks profileCallbacks2 = new ProfileCallbacks(this, 1);
        this.photoAdapter.loadListener = profileCallbacks2;
        ProfileCallbacks profileCallbacks3 = new ProfileCallbacks(this, 2);
        this.photoAdapter.pageListener = profileCallbacks3;
        ProfileCallbacks profileCallbacks4 = new ProfileCallbacks(this, 3);
        this.thumbAdapter.pageListener = profileCallbacks4;
        this.likeFab.setOnClickListener(new ProfileActionClickListener3(this, 4));
        this.secondFab.setOnClickListener(new ProfileActionClickListener3(this, 5));
        this.thirdFab.setOnClickListener(new ProfileActionClickListener3(this, 6));
        this.photoButton.setOnClickListener(new ProfileActionClickListener3(this, 7));
        view.findViewById(2131362459).setOnClickListener(new ProfileActionClickListener3(this, 0));
        this.scrollView = (NestedScrollView) view.findViewById(2131362805);
        this.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ToolbarScrollListener(this));
        // These callbacks must exist before onShow below, which hands them to the loader threads.
        this.loadCallback = new ProfileLoadCallback2(this, 1);
        this.callback = new ProfileCallbacks(this, 6);
        this.dataCallback = new ProfileLoadCallback2(this, 2);
        // The first load starts as soon as the view is built.
        onShow();
        this.refreshLayout.setColorSchemeColors(this.mAct.color_primaryColor);
        this.refreshLayout.setProgressBackgroundColorSchemeColor(this.mAct.color_background);
        ThemeListener themeListener = new ThemeListener(this, 5);
        // A listener left from an earlier view is removed before the new one is added, so
        // ThemeObserver holds at most one for this fragment.
        if (this.themeListener != null) {
            ThemeObserver.removeListener(this.themeListener);
        }
        this.themeListener = themeListener;
        ThemeObserver.INSTANCE.addListener(themeListener);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // so a rebuilt view does not get a second one.
        this.viewModel.profileLiveData.observe(getViewLifecycleOwner(), new ProfileCallbacks(this, 5));
    }

    /**
     * Starts the prefetch thread with the current requestParams and dataCallback on a new
     * two-thread pool stored in the holder. onShow shuts down the previous pool before calling
     * this.
     */
    public final void loadPhotos() {
        TaskHolder taskHolder = this.taskManager;
        SearchParams params = this.requestParams;
        ProfileLoadCallback2 callback = this.dataCallback;
        taskHolder.getClass();
        taskHolder.prefetchExecutor = Executors.newFixedThreadPool(2);
        Thread thread = new PrefetchTask(taskHolder, params, callback, 0);
        taskHolder.prefetchTask = thread;
        thread.start();
    }

    /**
     * The activity reads pagerAdapter and startPosition from static fields, so both are set before
     * the launch. The counter is incremented only on the first call per instance: for example, a
     * stored 2 becomes 3, and later calls return early.
     */
    public final void openFullscreenPhoto() {
        MyActivity context = this.mAct;
        int currentItem = this.viewPager.getCurrentItem();
        FullscreenPhotoActivity.pagerAdapter = this.thumbAdapter;
        FullscreenPhotoActivity.startPosition = currentItem;
        safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this, new Intent(context, (Class<?>) FullscreenPhotoActivity.class).putExtra("IS_AI_ENABLED", true));
        if (this.hasOpenedFullscreen) {
            return;
        }
        this.hasOpenedFullscreen = true;
        SharedPreferences prefs = getApp().getPrefs();
        int amount = prefs.getInt("fullscreenPhotoAmount", 0);
        prefs.edit().putInt("fullscreenPhotoAmount", amount + 1).apply();
    }

    public final void updateAiButton() {
        // The icon shows only when fullscreen has not been opened in this instance, the stored
        // count reaches the remote threshold, the network is available and mode is 1. For example,
        // with a threshold of 3, a count of 3 shows the icon and a count of 2 hides it.
        int e = getApp().getPrefs().getInt("fullscreenPhotoAmount", 0);
        long j = RemoteSettings.INSTANCE.getFullscreenPhotoAmountBeforeAd();
        this.showAiButton = !this.hasOpenedFullscreen && e >= j;

        boolean enabled = MyLib.isNetworkAvailable(this.mAct) && this.showAiButton && this.mode == 1;
        this.aiIcon.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public final void setActionButtonsVisibility(int visibility) {
        this.likeFab.setVisibility(visibility);
        this.thirdFab.setVisibility(visibility);
        this.secondFab.setVisibility(visibility);
    }

    /**
     * Event 11 hides the content container, stops refreshing and shows the action buttons. Event
     * 12 resets the pagers and overlay state. Event 14 stops refreshing, shows the content
     * container, hides the buttons and asks the activity to check the network. Events 21 to 23 set
     * flags and the overlay. Any other code does nothing.
     */
    public final void handleEvent(int event) {
        if (event != 11) {
            PhotoPagerAdapter photoPagerAdapter = this.photoAdapter;
            PhotoPagerAdapter photoPagerAdapter2 = this.thumbAdapter;
            if (event != 12) {
                if (event != 14) {
                    switch (event) {
                        case 21:
                            this.hasPendingPhoto = true;
                            break;
                        case 22:
                            this.isGridVisible = true;
                            this.overlayView.setVisibility(0);
                            break;
                        case 23:
                            this.isGridVisible = false;
                            this.hasPendingPhoto = false;
                            // 4 is View.INVISIBLE, so the overlay keeps its space. Both adapters'
                            // page states are reset.
                            this.overlayView.setVisibility(4);
                            photoPagerAdapter.resetStates();
                            photoPagerAdapter2.resetStates();
                            break;
                    }
                } else {
                    this.refreshLayout.setRefreshing(false);
                    this.contentContainer.setVisibility(0);
                    setActionButtonsVisibility(8);
                    this.mAct.checkNetworkConnection();
                }
            } else {
                Bitmap[] bitmapArr = photoPagerAdapter.bitmaps;
                if (bitmapArr != null) {
                    // The count is taken from states before both arrays are cleared, so
                    // notifyItemRangeRemoved gets the old size. For example, 4 photos remove items
                    // 0 to 3.
                    int length = photoPagerAdapter.states.length;
                    photoPagerAdapter.bitmaps = null;
                    photoPagerAdapter.states = null;
                    photoPagerAdapter.notifyItemRangeRemoved(0, length);
                }
                Bitmap[] bitmapArr2 = photoPagerAdapter2.bitmaps;
                if (bitmapArr2 != null) {
                    int length2 = photoPagerAdapter2.states.length;
                    photoPagerAdapter2.bitmaps = null;
                    photoPagerAdapter2.states = null;
                    photoPagerAdapter2.notifyItemRangeRemoved(0, length2);
                }
                // Each adapter is left with one slot after clearing.
                photoPagerAdapter.initCount(1);
                photoPagerAdapter2.initCount(1);
                this.contentContainer.setVisibility(8);
                this.overlayView.setVisibility(8);
                setActionButtonsVisibility(8);
                this.isGridVisible = false;
                this.hasPendingPhoto = false;
            }
        } else {
            this.contentContainer.setVisibility(8);
            this.refreshLayout.setRefreshing(false);
            setActionButtonsVisibility(0);
        }
    }

    /**
     * Loads the profile, its photos and the "more profiles" grid again.
     */
    public final void reload() {
        onShow();
    }

    public final void updateLikeIcon() {
        // The favorite flag chooses between two icon resources; updateChatIcon does the same with
        // liked.
        this.likeFab.setImageResource(this.filter.favorite ? 2131231483 : 2131231484);
    }

    public final void updateChatIcon() {
        this.secondFab.setImageResource(this.filter.liked ? 2131231406 : 2131231407);
    }

    /**
     * Logs a fixed line, then starts the activity. A null intent is ignored.
     */
    public static void safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
