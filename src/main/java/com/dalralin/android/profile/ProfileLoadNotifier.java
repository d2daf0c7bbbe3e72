/*
 * Implements every load event by branching on kind and casting target to the type that kind
 * expects. Load tasks call these methods directly from run. For kind 0, listeners are called on
 * that same thread. The fragment kinds post a small task to the activity with runOnUiThread and
 * drop the event while the fragment is not added. Kind 0 also keeps a profile in the loader's
 * pendingProfile until a listener exists. Each posted task carries a numeric code, so the codes
 * here must match what those task classes expect.
 */
package com.dalralin.android.profile;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import loader.ThreadLoader;

// kind 0 forwards each event to the repository's listeners; 1 and 2 post it to a fragment's UI thread
public final class ProfileLoadNotifier implements ProfileLoadListener {
    /**
     * Holds a ThreadLoader for kind 0, a ProfileEditFragment2 for kind 1 and a
     * UserProfileFragment otherwise. A mismatch fails with ClassCastException on the first event.
     */
    public final Object target;
    public final int kind;

    /**
     * kind picks the branch in every method, and target must hold the matching type.
     */
    public ProfileLoadNotifier(Object holder, int type) {
        kind = type;
        target = holder;
    }


    @Override
    public final void onError() {
        switch (kind) {
            case 0 -> {
                ThreadLoader repository = (ThreadLoader) target;
                // The listeners live in a ConcurrentLinkedQueue. Its iterator does not throw
                // ConcurrentModificationException if listeners are added or removed during the
                // loop. The size check only skips an empty queue.
                if (((ConcurrentLinkedQueue) repository.listeners).size() != 0) {
                    Iterator it = ((ConcurrentLinkedQueue) repository.listeners).iterator();
                    while (it.hasNext()) {
                        ((ProfileLoadListener) it.next()).onError();
                    }
                }
            }
            case 1 -> {
                ProfileEditFragment2 profileEditFragment2 = (ProfileEditFragment2) target;
                if (profileEditFragment2.isAdded()) {
                    // ProfileDeferredTask codes for the edit fragment: 0 error, 1 empty, 2 profile
                    // loaded, 3 interests, 4 photos.
                    profileEditFragment2.mAct.runOnUiThread(new ProfileDeferredTask(this, 0));
                }
            }
            default -> {
                UserProfileFragment profileFragment2 = (UserProfileFragment) target;
                if (profileFragment2.isAdded()) {
                    // ProfileDataTask codes for other kinds: 0 error, 1 empty, 2 photos, 3 profile
                    // loaded, 4 interests. For three events these differ from
                    // ProfileDeferredTask's numbers.
                    profileFragment2.mAct.runOnUiThread(new ProfileDataTask(this, 0));
                }
            }
        }
    }

    @Override
    public final void onInterestsLoaded() {
        switch (kind) {
            case 0 -> {
                ThreadLoader repository = (ThreadLoader) target;
                if (((ConcurrentLinkedQueue) repository.listeners).size() != 0) {
                    Iterator it = ((ConcurrentLinkedQueue) repository.listeners).iterator();
                    while (it.hasNext()) {
                        ((ProfileLoadListener) it.next()).onInterestsLoaded();
                    }
                }
            }
            case 1 -> {
                ProfileEditFragment2 profileEditFragment2 = (ProfileEditFragment2) target;
                if (profileEditFragment2.isAdded()) {
                    // Unlike onError and onEmpty, the loaded events are also dropped while the
                    // edit fragment's profile is still null.
                    if (profileEditFragment2.profile != null) {
                        profileEditFragment2.mAct.runOnUiThread(new ProfileDeferredTask(this, 3));
                    }
                }
            }
            default -> {
                UserProfileFragment profileFragment3 = (UserProfileFragment) target;
                if (profileFragment3.isAdded()) {
                    profileFragment3.mAct.runOnUiThread(new ProfileDataTask(this, 4));
                }
            }
        }
    }

    @Override
    public final void onPhotosLoaded() {
        switch (kind) {
            case 0 -> {
                ThreadLoader repository = (ThreadLoader) target;
                if (((ConcurrentLinkedQueue) repository.listeners).size() != 0) {
                    Iterator it = ((ConcurrentLinkedQueue) repository.listeners).iterator();
                    while (it.hasNext()) {
                        ((ProfileLoadListener) it.next()).onPhotosLoaded();
                    }
                }
            }
            case 1 -> {
                ProfileEditFragment2 profileEditFragment2 = (ProfileEditFragment2) target;
                if (profileEditFragment2.isAdded()) {
                    if (profileEditFragment2.profile != null) {
                        profileEditFragment2.mAct.runOnUiThread(new ProfileDeferredTask(this, 4));
                    }
                }
            }
            default -> {
                UserProfileFragment profileFragment3 = (UserProfileFragment) target;
                if (profileFragment3.isAdded()) {
                    profileFragment3.mAct.runOnUiThread(new ProfileDataTask(this, 2));
                }
            }
        }
    }

    @Override
    public final void onProfileLoaded() {
        switch (kind) {
            case 0 -> {
                ThreadLoader repository = (ThreadLoader) target;
                if (((ConcurrentLinkedQueue) repository.listeners).size() != 0) {
                    Iterator it = ((ConcurrentLinkedQueue) repository.listeners).iterator();
                    while (it.hasNext()) {
                        ((ProfileLoadListener) it.next()).onProfileLoaded();
                    }
                }
            }
            case 1 -> {
                ProfileEditFragment2 profileEditFragment2 = (ProfileEditFragment2) target;
                if (profileEditFragment2.isAdded()) {
                    if (profileEditFragment2.profile != null) {
                        profileEditFragment2.mAct.runOnUiThread(new ProfileDeferredTask(this, 2));
                    }
                }
            }
            default -> {
                UserProfileFragment profileFragment3 = (UserProfileFragment) target;
                if (profileFragment3.isAdded()) {
                    profileFragment3.mAct.runOnUiThread(new ProfileDataTask(this, 3));
                }
            }
        }
    }

    @Override
    public final void onProfileReady(UserProfile profile) {
        switch (kind) {
            case 0 -> {
                // Without listeners the profile is kept until one is registered
                ThreadLoader repository = (ThreadLoader) target;
                // With no listeners, the newest profile replaces any stored one.
                if (((ConcurrentLinkedQueue) repository.listeners).size() == 0) {
                    repository.pendingProfile = profile;
                } else {
                    // A stored profile takes precedence. If A was stored with no listeners and B
                    // arrives once a listener exists, every listener receives A and B is not
                    // delivered.
                    if (repository.pendingProfile == null) {
                        repository.pendingProfile = profile;
                    }
                    Iterator it = ((ConcurrentLinkedQueue) repository.listeners).iterator();
                    while (it.hasNext()) {
                        ((ProfileLoadListener) it.next()).onProfileReady((UserProfile) repository.pendingProfile);
                    }
                    // The slot is cleared after delivery, so the next profile that arrives with no
                    // listeners is stored fresh.
                    repository.pendingProfile = null;
                }
            }
            case 1 -> {
                ProfileEditFragment2 profileEditFragment2 = (ProfileEditFragment2) target;
                if (profileEditFragment2.isAdded()) {
                    // This event is not gated on the fragment's profile, unlike the loaded events.
                    // It hands the profile itself to the UI task.
                    profileEditFragment2.mAct.runOnUiThread(new androidx.core.content.res.a_2(27, this, profile));
                }
            }
            default -> {
                UserProfileFragment profileFragment2 = (UserProfileFragment) target;
                if (profileFragment2.isAdded()) {
                    profileFragment2.mAct.runOnUiThread(new androidx.core.content.res.a_2(29, this, profile));
                }
            }
        }
    }

    @Override
    public final void onPhotoLoaded(int i, boolean z) {
        switch (kind) {
            case 0 -> {
                ThreadLoader repository = (ThreadLoader) target;
                if (((ConcurrentLinkedQueue) repository.listeners).size() != 0) {
                    Iterator it = ((ConcurrentLinkedQueue) repository.listeners).iterator();
                    while (it.hasNext()) {
                        ((ProfileLoadListener) it.next()).onPhotoLoaded(i, z);
                    }
                }
            }
            case 1 -> {
                ProfileEditFragment2 profileEditFragment2 = (ProfileEditFragment2) target;
                if (profileEditFragment2.isAdded()) {
                    if (profileEditFragment2.profile != null) {
                        // ProfileUpdateTask receives the success flag, the photo index and a mode:
                        // 1 for the edit fragment, 2 for UserProfileFragment.
                        profileEditFragment2.mAct.runOnUiThread(new ProfileUpdateTask(this, z, i, 1));
                    }
                }
            }
            default -> {
                UserProfileFragment profileFragment3 = (UserProfileFragment) target;
                if (profileFragment3.isAdded()) {
                    profileFragment3.mAct.runOnUiThread(new ProfileUpdateTask(this, z, i, 2));
                }
            }
        }
    }

    @Override
    public final void onEmpty() {
        switch (kind) {
            case 0 -> {
                ThreadLoader repository = (ThreadLoader) target;
                if (((ConcurrentLinkedQueue) repository.listeners).size() != 0) {
                    Iterator it = ((ConcurrentLinkedQueue) repository.listeners).iterator();
                    while (it.hasNext()) {
                        ((ProfileLoadListener) it.next()).onEmpty();
                    }
                }
            }
            case 1 -> {
                ProfileEditFragment2 profileEditFragment2 = (ProfileEditFragment2) target;
                if (profileEditFragment2.isAdded()) {
                    profileEditFragment2.mAct.runOnUiThread(new ProfileDeferredTask(this, 1));
                }
            }
            default -> {
                UserProfileFragment profileFragment2 = (UserProfileFragment) target;
                if (profileFragment2.isAdded()) {
                    profileFragment2.mAct.runOnUiThread(new ProfileDataTask(this, 1));
                }
            }
        }
    }
}
