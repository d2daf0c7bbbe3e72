/*
 * Hands a finished profile load to the screen that asked for it, on the UI thread. The target is
 * the callback that posted this step and leads to the screen, and value is the loaded data, cast
 * as the kind requires. Kind 20 writes the loaded info into the fragment's existing item and
 * rebinds its texts and photo pagers; 21 appends one grid cell; 27 and 29 give the profile to the
 * editor or own-profile screen, which then starts the loads that follow. A kind outside these four
 * does nothing, since the switch has no default.
 */
package androidx.core.content.res;

import android.graphics.Bitmap;

import com.dalralin.android.model.ProfileInfo;
import com.dalralin.android.profile.PhotoGridAdapter;
import com.dalralin.android.profile.ProfileEditFragment2;
import com.dalralin.android.profile.ProfileFragment;
import com.dalralin.android.profile.ProfileLoadCallback2;
import com.dalralin.android.profile.ProfileLoadNotifier;
import com.dalralin.android.profile.UserProfile;
import com.dalralin.android.profile.UserProfileFragment;

import model.PhotoItem2;
import model.ProfileItem;

/**
 * UI-thread step posted by a profile load; kind says which: 20 another user's profile arrived for
 * ProfileFragment, 21 a "more profiles" cell arrived for its grid, 27 and 29 the signed-in user's
 * profile arrived for the editor and for the own-profile screen.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public a_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20: {
                ProfileFragment fragment = ((ProfileLoadCallback2) target).fragment;
                ProfileInfo info = (ProfileInfo) value;
                // The fragment's current item is filled in place rather than replaced, so any
                // other holder of that object sees the new values.
                PhotoItem2 profile = fragment.filter;
                profile.id = info.getUserId();
                profile.publicId = info.getPublicId();
                profile.nickname = info.getUserName();
                profile.age = info.getAge();
                profile.about = info.getAboutMe();
                profile.favorite = info.isFavorite();
                profile.liked = info.isLiked();
                Object[] photos = info.getPhotos();
                profile.paths = new String[photos.length];
                // String.valueOf turns a null photo entry into the text "null" rather than
                // throwing.
                for (int i = 0; i < photos.length; i++) profile.paths[i] = String.valueOf(photos[i]);
                // One empty bitmap slot per path, so both arrays stay the same length.
                profile.bitmaps = new Bitmap[photos.length];
                profile.context = fragment.mAct;
                fragment.nameText.setText(profile.nickname);
                fragment.ageText.setText(String.valueOf(profile.age));
                fragment.cityText.setText(info.getLocation());
                fragment.subtitleText.setText(profile.about);
                // Without photos one placeholder page is shown, already marked loaded.
                fragment.photoAdapter.initCount(Math.max(1, photos.length));
                fragment.thumbAdapter.initCount(Math.max(1, photos.length));
                if (photos.length == 0) {
                    fragment.photoAdapter.setState(0, 13);
                    fragment.thumbAdapter.setState(0, 13);
                }
                fragment.updateLikeIcon();
                fragment.updateChatIcon();
                // Called last, once the item, texts and both adapters hold the new profile.
                fragment.handleEvent(11);
                break;
            }
            case 21: {
                PhotoGridAdapter grid = ((ProfileLoadCallback2) target).fragment.gridAdapter;
                grid.items.add((ProfileItem) value);
                // The cell was added at the end, so its position is size minus one: with three
                // cells before the add, position 3 is announced.
                grid.notifyItemInserted(grid.items.size() - 1);
                break;
            }
            case 27: {
                // Kinds 27 and 29 share the notifier type and differ only in which screen its
                // target is cast to.
                ProfileEditFragment2 editor = (ProfileEditFragment2) ((ProfileLoadNotifier) target).target;
                editor.profile = (UserProfile) value;
                editor.bindProfileFields();
                // Loads the options, photos and interests the new profile still lacks.
                editor.saveProfile();
                break;
            }
            case 29: {
                UserProfileFragment screen = (UserProfileFragment) ((ProfileLoadNotifier) target).target;
                UserProfile profile = (UserProfile) value;
                screen.profileData = profile;
                screen.bindProfileData();
                // The three loads start only after binding, each reading the same profile object.
                screen.threadLoader.loadOptions(profile);
                screen.threadLoader.loadPhotos(profile);
                screen.threadLoader.loadInterests(profile);
                break;
            }
        }
    }
}
