package com.dalralin.android;

/**
 * A screen shown as a section of the main screen: the host hands it a listener and asks it to
 * load, refresh or go back.
 */
public interface SectionInterface {
    void setListener(SectionListener listener);

    void startLoadingData();

    void updateContent();

    boolean isInitialContentLoaded();

    /**
     * @return true when the section handled the back press itself.
     */
    boolean goBack();
}
