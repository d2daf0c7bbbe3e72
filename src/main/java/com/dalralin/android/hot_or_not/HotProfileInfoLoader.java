package com.dalralin.android.hot_or_not;

import android.graphics.Bitmap;

import com.dalralin.android.LoadListener;
import com.dalralin.android.api.ImageApi;
import com.dalralin.android.api_legacy.ProfileApi;
import com.dalralin.android.model.ProfileInfo;
import com.dalralin.android.model.SearchParams;
import com.dalralin.android.search.CancellableThread;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads profiles so upcoming (next) {@link HotProfilesFragment HotProfilesFragment} elements will have profile info
 * and photo(s) ready, in store of this class.
 * <p/>
 * How to use:
 * <ul>
 *     <li>
 *         Instantiate it, then set init and change params for requests by:
 *         <ul>
 *             <li>
 *                 Setting init params to request with:
 *                 {@link HotProfileInfoLoader#setSearchParams(SearchParams) setSearchParams}
 *             </li>
 *             <li>
 *                 Setting changed search params with:
 *                 {@link HotProfileInfoLoader#onSearchParamsChanged(SearchParams) onSearchParamsChanged}
 *             </li>
 *         </ul>
 *     </li>
 *     <li>Start loading with {@link HotProfileInfoLoader#loadProfiles() loadProfiles}</li>
 *     <li>
 *         Get profile info/photo with:
 *         {@link HotProfileInfoLoader#getProfile() getProfile}
 *         <br/>
 *         NOTE If there is no loaded profile, then it may be loaded from server while returning <b>null</b>
 *     </li>
 * </ul>
 */
public class HotProfileInfoLoader {
    /**
     * Listen callbacks from {@link HotProfileInfoLoader HotProfileInfoLoader}.
     * <p/>
     * When calling  {@link HotProfileInfoLoader#setListener(LoadListener)}
     * listen callbacks from {@link HotProfileInfoLoader HotProfileInfoLoader}
     * <p/>
     * <i>Default==private empty</i>
     */
    private LoadListener mCallback = new LoadListener() {
        public void onLoaded() {}
        public void onEnd() {}
        public void onError() {}
    };

    private CancellableThread mProfileThread, imageThread;
    /**
     * Stores user profile info data which, in case of existing photo, has one too.
     */
    private ConcurrentLinkedQueue<ProfileInfo> mLoadedQueue = new ConcurrentLinkedQueue<>();
    /**
     * Stores data which left to download from:
     * <ul>
     *     <li>{@link HotProfileInfoLoader#mErrQueue mErrQueue} data, where exception occurred (for tries 2 and more)
     *     <li>Currently requesting data
     * </ul>
     */
    private ConcurrentLinkedQueue<ProfileInfo> mToLoadQueue = new ConcurrentLinkedQueue<>();
    /**
     * Stores data where exception occurred
     */
    private ConcurrentLinkedQueue<ProfileInfo> mErrQueue = new ConcurrentLinkedQueue<>();
    private ExecutorService executor;
    private SearchParams mSearchParams;
    /** Indicator, is data ended */
    private AtomicBoolean mAbIsDataEnded = new AtomicBoolean(false);
    /**
     * Indicates, is there a connection error while procuring data
     * so <b>null</b> data at end isn't consider as solely end.
     */
    private AtomicBoolean mAbIsConnError = new AtomicBoolean(false);
    private AtomicBoolean mAbIsEnough = new AtomicBoolean(false);
    private AtomicInteger mAiProfilesAmount = new AtomicInteger();
    /** If amount of {@link HotProfileInfoLoader#mLoadedQueue mLoadedQueue} is lower than caching member, then load more data */
    private int mCache = 3;
    /** Default amount of data loaded, for {@link HotProfileInfoLoader#loadProfiles() loadProfiles} call. */
    private int mLoadAmount = 4;
    /** All loaded profilesID */
    private HashSet<Integer> mLoadedSet = new HashSet<>();

    public HotProfileInfoLoader() {
        // Up to three image loads run at once; each run of imageThread handles one profile.
        executor = Executors.newFixedThreadPool(3);
        // imageThread must exist before any list load submits it to the executor.
        initImageThread();
    }

    /**
     * Initiates thread which loads bitmaps from server.
     */
    private void initImageThread() {
        // This one instance is never started; it is submitted to the executor as a Runnable many
        // times, and all runs share its isStopping flag.
        imageThread = new CancellableThread() {
            public void run() {
                if (isStopping) { return; }
                ProfileInfo curProfile = mToLoadQueue.poll();
                // An empty queue means other runs already took every pending profile, so this run
                // exits without touching any counter.
                if (curProfile == null) { return; }

                if (isStopping) { return; }
                // Set once the counter has been lowered for this profile by a missing bitmap.
                boolean counted = false;
                try {
                    Bitmap bp = ImageApi.getPhotoFromServer(curProfile.getUserId(), curProfile.getPhotoId());
                    if (bp == null) {
                        counted = true;
                        atLoadFailureState();
                    } else {
                        curProfile.setFullPhoto(bp);
                    }
                } catch (IOException e) {
                    if (isStopping) { return; }
                    // The profile waits in mErrQueue until the next loadProfilesList run moves it
                    // back to mToLoadQueue.
                    mErrQueue.add(curProfile);
                    atImageThreadError();
                    return;
                }

                // Index 0 is the full photo loaded above. Indexes 1 to 3 get thumbnails, so at
                // most four photos are loaded: 6 photos give j = 1, 2, 3.
                int imagesAmount = curProfile.getPhotos().length;
                if (imagesAmount > 1) {
                    int maxPics = Math.min(imagesAmount, 4);
                    for (int j = 1; j < maxPics; j++) {
                        if (isStopping) { return; }
                        try {
                            Bitmap bp = ImageApi.getThumbFromServer(
                                    curProfile.getUserId()
                                    , curProfile.getPhotos()[j]
                                    , false);
                            if (bp == null) {
                                if (!counted) {
                                    counted = true;
                                    atLoadFailureState();
                                }
                            } else {
                                curProfile.photosBitmap[j] = bp;
                            }
                        } catch (IOException e) {
                            if (isStopping) { return; }
                            // The retry counts this profile again.
                            if (counted) { mAiProfilesAmount.incrementAndGet(); }
                            mErrQueue.add(curProfile);
                            atImageThreadError();
                            return;
                        }
                    }
                }

                // A profile finished after a stop is dropped, so an old search never adds to the
                // queue that onSearchParamsChanged installed.
                if (!isStopping) {
                    // atSuccessState lowers the counter for this profile, so undo an earlier lowering.
                    if (counted) { mAiProfilesAmount.incrementAndGet(); }
                    atSuccessState(curProfile);
                }
            }
        };
    }

    /**
     * Loads profile info list on a new thread and queues image loading for new profiles.
     * */
    private void loadProfilesList() {
        // Each call creates and starts a new thread; mProfileThread only keeps the latest one.
        // Ids go to the set of the search that started this thread.
        final HashSet<Integer> loadedSet = mLoadedSet;
        mProfileThread = new CancellableThread() {
            public void run() {
                if (isStopping) { return; }
                //--- Re-queue data where loading failed
                int threadTimes = 0;
                if (mErrQueue.size() > 0) {
                    ProfileInfo errProf;
                    while ((errProf = mErrQueue.poll()) != null) {
                        mToLoadQueue.add(errProf);
                        threadTimes++;
                    }

                    // Run image thread once per re-queued item
                    for (int i = 0; i < threadTimes; i++) {
                        executor.execute(imageThread);
                    }
                    // When at least mCache profiles are already ready, the retry is enough for
                    // this round and no new list is fetched.
                    if (mLoadedQueue.size() >= mCache) { return; }
                }


                if (isStopping) { return; }
                try {
                    // Asks for mLoadAmount profiles with the current search params.
                    ArrayList<ProfileInfo> profilesList = ProfileApi.getProfileInfoListSync(
                              mLoadAmount
                            , mSearchParams);
                    //--- Going through items to drop already loaded ones and add only new
                    synchronized (loadedSet) {
                        for (int i = profilesList.size() - 1; i >= 0; i--) {
                            ProfileInfo curProf = profilesList.get(i);
                            if (loadedSet.contains(curProf.getUserId())) {
                                profilesList.remove(i);
                            } else {
                                loadedSet.add(curProf.getUserId());
                            }
                        }
                    }

                    // The data counts as ended only when the server gave nothing new, nothing is
                    // left to show, and no first try is still loading beyond this batch's
                    // mLoadAmount. Retries (re-queued above, or failed since) may never load.
                    int firstTries = mAiProfilesAmount.get() - threadTimes - mErrQueue.size();
                    if (profilesList.size() == 0 && mLoadedQueue.size() == 0
                            && firstTries <= mLoadAmount) { atEndState(); return; }
                    if (isStopping) { return; }

                    mToLoadQueue.addAll(profilesList);
                    // loadProfiles raised the pending counter by the full mLoadAmount; subtract
                    // the shortfall. With 4 asked and 1 new, this adds -3, a net +1 for the batch.
                    if (profilesList.size() < mLoadAmount) {
                        mAiProfilesAmount.addAndGet(profilesList.size() - mLoadAmount);
                        // With nothing new, clear the flag so the next getProfile may request
                        // another list.
                        if (profilesList.size() == 0) {
                            mAbIsEnough.set(false);
                        }
                    }
                    // One run per new profile; each run polls exactly one profile from
                    // mToLoadQueue.
                    for (int i = 0; i < profilesList.size(); i++) {
                        executor.execute(imageThread);
                    }
                    // A good list fetch resets the error flag, so image errors must again happen
                    // twice before onError.
                    mAbIsConnError.set(false);
                } catch (IOException e) {
                    // mAbIsEnough stays true here, so loadProfiles starts no new list;
                    // retryOnError is the way to load again.
                    mCallback.onError();
                }
            }
        };
        mProfileThread.start();
    }

    /**
     * At success loading, stores fully loaded info + photo(s) and execute callback,
     * at the end checking if there's enough, or new batch needs to start.
     * @param item Loaded profile info + photo(s)
     */
    private void atSuccessState(ProfileInfo item) {
        // The profile is queued before onLoaded so the listener can already poll it.
        mLoadedQueue.add(item);
        if (mCallback != null) { mCallback.onLoaded(); }
        // Allow a new batch once the pending amount drops to the cache size
        if (mAiProfilesAmount.getAndDecrement() <= mCache) {
            mAbIsEnough.set(false);
        }
    }

    /**
     * Check in if amount of loaded items are enough to load new batch.
     */
    private void atLoadFailureState() {
        // With mCache 3: a counter at 3 returns 3 here, which is <= 3, so the flag is cleared and
        // the counter drops to 2.
        if (mAiProfilesAmount.getAndDecrement() <= mCache) {
            mAbIsEnough.set(false);
        }
    }

    /**
     * Set {@link HotProfileInfoLoader#mAbIsDataEnded mAbIsDataEnded} = <b>true</b>
     * and notify listener.
     * <p/>
     * <i>(Note: This callback method call implies there are no more data to be rendered from this class)</i>
     */
    private void atEndState() {
        mAbIsDataEnded.set(true);
        mCallback.onEnd();
    }

    /**
     * If there's an error while downloading image and it happened not for first time, then will notify callback.
     */
    private void atImageThreadError() {
        // getAndSet returns the old value. The first error only sets the flag; a second one before
        // a good list fetch reports onError.
        if (mAbIsConnError.getAndSet(true)) {
            mCallback.onError();
        }
    }

    /**
     * Get next {@link HotProfileInfoLoader#mLoadedQueue loaded} user profile.
     * @return Loaded user profile. Can return <b>null</b> if no matter what, there are none.
     */
    public ProfileInfo getProfile() {
        // Refill while at most mCache (3) profiles are ready, so the queue is topped up before it
        // runs dry.
        if (mLoadedQueue.size() <= mCache) {
            loadProfiles();
        }
        // With nothing ready and a pending connection error, or after the data ended, the listener
        // hears of it; the poll below then returns null.
        if (mLoadedQueue.size() == 0) {
            if (mAbIsConnError.get()) {
                mCallback.onError();
            } else if (mAbIsDataEnded.get()) {
                mCallback.onEnd();
            }
        }
        return mLoadedQueue.poll();
    }

    /** Load profiles info + photo(s) from server. */
    public void loadProfiles() {
        // After the data ends, nothing loads again until onSearchParamsChanged resets the flag.
        if (!mAbIsDataEnded.get()) {
            // getAndSet lets only one caller start a batch; the flag stays set until a state
            // method clears it.
            if (!mAbIsEnough.getAndSet(true)) {
                mAiProfilesAmount.addAndGet(mLoadAmount);
                loadProfilesList();
            }
        }
    }

    /**
     * Set search params before calling to {@link HotProfileInfoLoader HotProfileInfoLoader}.
     * @param mSearchParams Search params to be set.
     */
    public void setSearchParams(SearchParams mSearchParams) {
        this.mSearchParams = mSearchParams;
    }

    /**
     * Set search params for new/changed filter and load from server.
     * @param mSearchParams New/changed search params.
     */
    public void onSearchParamsChanged(SearchParams mSearchParams) {
        // Setting the flags on the old instances makes their runs already in progress give up.
        // shutdownNow interrupts pool threads and drops queued runs.
        if (mProfileThread != null) { mProfileThread.setStoppingFlag(); }
        imageThread.setStoppingFlag();
        executor.shutdownNow();
        mAbIsDataEnded.set(false);
        mAbIsEnough.set(false);
        mAiProfilesAmount.set(0);
        mLoadedQueue = new ConcurrentLinkedQueue<>();   // TODO release old resources
        mErrQueue = new ConcurrentLinkedQueue<>();
        mToLoadQueue = new ConcurrentLinkedQueue<>();
        mAbIsConnError.set(false);
        this.mSearchParams = mSearchParams;
        // A new pool and a new imageThread are needed: a shut-down executor takes no tasks, and
        // the old instance stays flagged as stopping.
        executor = Executors.newFixedThreadPool(3);
        mLoadedSet = new HashSet<>();
        initImageThread();
        // This must come after initImageThread so that new runs use the instance that is not
        // stopping.
        loadProfiles();

    }

    /**
     * If {@link HotProfileInfoLoader#mLoadedQueue mLoadedQueue} has any left, then calls callback,
     * telling that there're data to be displayed.
     */
    public void testQueueIfHasAny() {
        // Only notifies; nothing is removed from the queue.
        if (mLoadedQueue.size() > 0) {
            if (mCallback != null) { mCallback.onLoaded(); }
        }
    }


    /** Whether loaded profiles wait in {@link HotProfileInfoLoader#mLoadedQueue mLoadedQueue}. */
    public boolean hasProfiles() {
        return !mLoadedQueue.isEmpty();
    }

    /**
     * If previous {@link HotProfileInfoLoader#loadProfiles() loadProfiles} call gave error,
     * {@link HotProfileInfoLoader#loadProfiles() loadProfiles} assumes it's means,
     * there're no more loading actions active. So if loading need to be triggered again,
     * need to call loading profiles.
     */
    public void retryOnError() {
        // Starts a list load directly. It skips the mAbIsEnough and mAbIsDataEnded checks and does
        // not raise mAiProfilesAmount.
        loadProfilesList();
    }

    /**
     * Sets callback listener,
     * @param callback Listener
     */
    public void setListener(LoadListener callback) {
        mCallback = callback;
    }
}
