package com.dalralin.android.profile;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

/**
 * State of the fullscreen viewer: whether the AI badge shows, from the IS_AI_ENABLED extra of the
 * starting intent.
 */
public final class PhotoViewModel extends ViewModel {
    public final MutableLiveData<FullscreenPhotoState> state;

    public PhotoViewModel(SavedStateHandle handle) {
        Boolean aiEnabled = handle.get("IS_AI_ENABLED");
        state = new MutableLiveData<>(new FullscreenPhotoState(aiEnabled != null && aiEnabled));
    }
}
