package com.dalralin.android.profile;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the signed-in user's profile screen: online marks on, AI badges off, the location header
 * shown.
 */
public final class ProfileStateViewModel extends ViewModel {
    public final MutableLiveData<UserProfileState> uiState = new MutableLiveData<>(new UserProfileState(true, false, true));
}
