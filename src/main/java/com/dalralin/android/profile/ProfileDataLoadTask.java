/*
 * Runs one blocking profile load, chosen by type, and hands the outcome onward. Types 0 to 2 fill
 * a shared UserProfile from the user API and report through the ThreadLoader's
 * ProfileLoadNotifier. The string constructor's type 3 fetches a profile by id and posts the
 * result to a ProfileLoadCallback2's fragment on the UI thread. Each branch tests cancelled after
 * its network call, so a cancelled task neither changes the profile nor notifies anyone.
 */
package com.dalralin.android.profile;

import java.io.IOException;
import java.util.concurrent.Executors;

import com.dalralin.android.api.UserApi;
import com.dalralin.android.api_legacy.ProfileApi;
import com.dalralin.android.model.ProfileInfo;

import loader.ThreadLoader;
import model.PhotoItem;
import tasks.CancellableTask;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProfileDataLoadTask extends CancellableTask {
    /**
     * Holds the profile id String for type 3 and the UserProfile to fill for the other types.
     */
    public final Object payload;
    public final int type;
    /**
     * Holds a ProfileLoadCallback2 for type 3 and a ThreadLoader otherwise. run casts it to match
     * the branch.
     */
    public final Object target;

    /**
     * Type 3 has no case of its own in run, so it takes the default branch.
     */
    public ProfileDataLoadTask(String str, ProfileLoadCallback2 profileLoadCallback2) {
        super();
        type = 3;
        payload = str;
        target = profileLoadCallback2;
    }

    /**
     * The default branch expects a String payload and a ProfileLoadCallback2 target. So this
     * constructor needs type 0, 1 or 2.
     */
    public ProfileDataLoadTask(ThreadLoader repository, UserProfile userProfile, int type) {
        super();
        this.type = type;
        target = repository;
        payload = userProfile;
    }

    // type 0: option lists, 1: photos, 2: looking-for and interests, otherwise: profile by id
    @Override
    public final void run() {
        switch (type) {
            case 0:
                try {
                    JSONObject t = UserApi.getUserRefDataSync();

                    if (!cancelled) {
                        // A null reference-data response is reported as onEmpty, not onError.
                        if (t == null) {
                            ((ProfileLoadNotifier) ((ThreadLoader) target).notifier).onEmpty();
                        } else {
                            UserProfile userProfile = (UserProfile) payload;
                            // Each option list is optional. A missing key leaves that map
                            // unchanged, and present lists add to what the map already holds.
                            JSONArray optJSONArray = t.optJSONArray("body");
                            if (optJSONArray != null) {
                                UserProfile.fillOptions(optJSONArray, userProfile.bodyTypes);
                            }
                            optJSONArray = t.optJSONArray("sexuality");
                            if (optJSONArray != null) {
                                UserProfile.fillOptions(optJSONArray, userProfile.sexualities);
                            }
                            optJSONArray = t.optJSONArray("inter");
                            if (optJSONArray != null) {
                                UserProfile.fillOptions(optJSONArray, userProfile.interests);
                            }
                            optJSONArray = t.optJSONArray("look");
                            if (optJSONArray != null) {
                                UserProfile.fillOptions(optJSONArray, userProfile.lookTypes);
                            }
                            optJSONArray = t.optJSONArray("genders");
                            if (optJSONArray != null) {
                                UserProfile.fillOptions(optJSONArray, userProfile.genders);
                            }
                            optJSONArray = t.optJSONArray("relstat");
                            if (optJSONArray != null) {
                                UserProfile.fillOptions(optJSONArray, userProfile.relationshipStatuses);
                            }
                            // optionsLoaded becomes true only on this path. Empty responses and
                            // errors leave it false.
                            userProfile.optionsLoaded = true;
                            ((ProfileLoadNotifier) ((ThreadLoader) target).notifier).onProfileLoaded();
                        }
                    }
                } catch (IOException e) {
                    // A network failure is printed and, unless the task is cancelled, reported as
                    // onError.
                    e.printStackTrace();
                    if (!cancelled) {
                        ((ProfileLoadNotifier) ((ThreadLoader) target).notifier).onError();
                    }
                }
                return;
            case 1:
                try {
                    // Each object entry becomes a PhotoItem holding its file name with no bitmap
                    // yet. Entries that are not objects are skipped.
                    JSONArray r = UserApi.getUserDataPhotoIds();
                    if (!cancelled) {
                        // onPhotosLoaded below fires for any non-cancelled response, including
                        // null. Listeners must check photosLoaded to tell the two apart.
                        if (r != null) {
                            UserProfile userProfile = (UserProfile) payload;
                            for (int i = 0; i < r.length(); i++) {
                                JSONObject optJSONObject = r.optJSONObject(i);
                                if (optJSONObject != null) {
                                    String optString = optJSONObject.optString("file");
                                    PhotoItem photoItem = new PhotoItem();
                                    photoItem.isAvatar = false;
                                    photoItem.loading = false;
                                    photoItem.fileName = optString;
                                    optString = "isAvatar";
                                    // The avatar goes first in the list
                                    if (optJSONObject.optBoolean(optString, false)) {
                                        photoItem.isAvatar = true;
                                        // For entries a, b (avatar), c the list becomes b, a, c. A
                                        // later avatar entry would go in front of an earlier one.
                                        userProfile.photos.add(0, photoItem);
                                    } else {
                                        photoItem.isAvatar = false;
                                        userProfile.photos.add(photoItem);
                                    }
                                }
                            }
                            // Only a non-null response sets photosLoaded and assigns the loader a
                            // new single-thread executor.
                            userProfile.photosLoaded = true;
                            ((ThreadLoader) target).executor = Executors.newSingleThreadExecutor();
                        }

                        ((ProfileLoadNotifier) ((ThreadLoader) target).notifier).onPhotosLoaded();
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                    if (!cancelled) {
                        ((ProfileLoadNotifier) ((ThreadLoader) target).notifier).onError();
                    }
                }
                return;
            case 2:
                try {
                    JSONObject u = UserApi.getUserSettingsEditDataSync();
                    // This branch also needs a notifier, because the code below reads it without a
                    // null check.
                    if (!cancelled && (((ThreadLoader) target).notifier != null)) {
                        if (u != null) {
                            UserProfile userProfile = (UserProfile) payload;
                            JSONArray optJSONArray = u.optJSONArray("lookingFor");
                            int i = 0;
                            if (optJSONArray != null) {
                                for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                                    // optInt turns a non-numeric entry into 0. The HashSet keeps
                                    // each id once, so 3, 3, 5 stores two ids.
                                    userProfile.lookingFor.add(optJSONArray.optInt(i2));
                                }
                            }
                            // i is still 0 here because the first loop used its own counter, so
                            // the second loop starts at the first interest.
                            optJSONArray = u.optJSONArray("interests");
                            if (optJSONArray != null) {
                                while (i < optJSONArray.length()) {
                                    userProfile.interestIds.add(optJSONArray.optInt(i));
                                    i++;
                                }
                            }
                            // interestsLoaded is set only when a response arrived.
                            // onInterestsLoaded below fires even for a null response.
                            userProfile.interestsLoaded = true;
                        }
                        ProfileLoadNotifier profileLoadNotifier = (ProfileLoadNotifier) ((ThreadLoader) target).notifier;

                        profileLoadNotifier.onInterestsLoaded();
                    }
                } catch (IOException e3) {
                    e3.printStackTrace();
                    if (!cancelled && ((ThreadLoader) this.target).notifier != null) {
                        ((ProfileLoadNotifier) ((ThreadLoader) this.target).notifier).onError();
                    }
                }
                return;
            default:
                try {
                    // The payload is the id given to the string constructor.
                    ProfileInfo result = ProfileApi.getProfileInfoSync((String) payload);
                    if (!cancelled) {
                        // A missing result posts ProfileRefreshTask with 0. An IOException posts it
                        // with 1.
                        if (result == null) {
                            ProfileLoadCallback2 profileLoadCallback2 = (ProfileLoadCallback2) target;
                            profileLoadCallback2.fragment.mAct.runOnUiThread(new ProfileRefreshTask(profileLoadCallback2, 0));
                        } else {
                            ProfileLoadCallback2 profileLoadCallback2 = (ProfileLoadCallback2) target;
                            ProfileFragment profileFragment = profileLoadCallback2.fragment;
                            // A found profile is posted only while the fragment is added.
                            // Otherwise the result is dropped.
                            if (profileFragment.isAdded()) {
                                profileFragment.mAct.runOnUiThread(new androidx.core.content.res.a_2(20, profileLoadCallback2, result));
                            }
                        }
                    }
                } catch (IOException e4) {
                    if (!cancelled) {
                        ProfileLoadCallback2 profileLoadCallback2 = (ProfileLoadCallback2) target;
                        e4.getMessage();

                        profileLoadCallback2.fragment.mAct.runOnUiThread(new ProfileRefreshTask(profileLoadCallback2, 1));
                    }
                }
        }
    }

}
