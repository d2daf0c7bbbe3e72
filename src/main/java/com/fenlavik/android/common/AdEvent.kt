/*
 * Names every event an ad integration can report through AdAdapterInterface.EventListener.onEvent,
 * grouped by the inline comments into manager, adapter and SDK events; a listener branches on the
 * constant and may also read the optional extra string.
 */
package com.fenlavik.android.common

/**
 * This enum contains all event types that could be monitored (for tracking and statistics purpose).
 *
 * See method [AdAdapterInterface.setEventListener]
 */
enum class AdEvent {
    //Manager
    MANAGER_REWARD_APPROVE_DIALOG_SHOWN,
    /**
     * OK and CANCEL are the two outcome names for the dialog announced by the SHOWN entry above.
     */
    MANAGER_REWARD_APPROVE_DIALOG_OK,
    MANAGER_REWARD_APPROVE_DIALOG_CANCEL,
    MANAGER_INTER_MISSED,
    //Adapter
    ADAPTER_INIT_STARTED,
    /**
     * Adapter entries come as TRY_LOAD and TRY_SHOW pairs per ad type and name an attempt, not its
     * outcome.
     */
    ADAPTER_INTER_TRY_LOAD,
    ADAPTER_INTER_TRY_SHOW,
    ADAPTER_BANNER_TRY_LOAD,
    ADAPTER_BANNER_TRY_SHOW,
    ADAPTER_REWARD_TRY_LOAD,
    ADAPTER_REWARD_TRY_SHOW,
    ADAPTER_NATIVE_TRY_LOAD,
    ADAPTER_NATIVE_TRY_SHOW,
    ADAPTER_APP_OPEN_ADS_TRY_LOAD,
    ADAPTER_APP_OPEN_ADS_TRY_SHOW,
    ADAPTER_SET_USER_IDENTIFIER,
    ADAPTER_IMPRESSION_TRY_SEND,
    ADAPTER_IMPRESSION_SENT_ERROR,
    //SDK
    SDK_INIT_FINISHED,
    /**
     * SDK entries name results per ad type, pairing LOADED with LOAD_FAILED and DISPLAYED with
     * DISPLAY_FAILED.
     */
    SDK_INTER_LOADED,
    SDK_INTER_DISPLAYED,
    SDK_INTER_HIDDEN,
    SDK_INTER_CLICKED,
    SDK_INTER_LOAD_FAILED,
    SDK_INTER_DISPLAY_FAILED,
    SDK_BANNER_EXPANDED,
    SDK_BANNER_COLLAPSED,
    SDK_BANNER_LOADED,
    SDK_BANNER_LOAD_FAILED,
    SDK_BANNER_DISPLAY_FAILED,
    SDK_BANNER_DISPLAYED,
    SDK_BANNER_HIDDEN,
    SDK_BANNER_CLICKED,
    SDK_REWARD_LOADED,
    SDK_REWARD_LOAD_FAILED,
    SDK_REWARD_DISPLAY_FAILED,
    SDK_REWARD_DISPLAYED,
    SDK_REWARD_CLICKED,
    SDK_REWARD_HIDDEN,
    SDK_REWARD_VIDEO_STARTED,
    SDK_REWARD_VIDEO_COMPLETED,
    SDK_REWARD_USER_REWARDED,
    SDK_APP_OPEN_ADS_LOADED,
    SDK_APP_OPEN_ADS_DISPLAYED,
    SDK_APP_OPEN_ADS_HIDDEN,
    SDK_APP_OPEN_ADS_CLICKED,
    SDK_APP_OPEN_ADS_LOAD_FAILED,
    SDK_APP_OPEN_ADS_DISPLAY_FAILED,
    SDK_NATIVE_LOADED
}
