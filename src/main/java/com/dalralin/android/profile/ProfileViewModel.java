package com.dalralin.android.profile;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of another user's profile screen: online marks on, the location header shown, AI badges
 * off.
 */
public final class ProfileViewModel extends ViewModel {
    public final MutableLiveData<UiState> profileLiveData = new MutableLiveData<>(new UiState(true, true, false));
}
