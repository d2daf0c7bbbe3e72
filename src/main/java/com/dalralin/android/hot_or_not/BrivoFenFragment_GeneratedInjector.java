/*
 * The Hilt component implements this interface, and it is how BrivoFenFragment receives its
 * injected members.
 */
package com.dalralin.android.hot_or_not;

import app.brivofen.BrivoFenFragment;

/**
 *  This interface injects an instance of type BrivoFenFragment when passed as the first argument
 *  of the injectBrivoFenFragment method.
 */
public interface BrivoFenFragment_GeneratedInjector {
  void injectBrivoFenFragment(BrivoFenFragment brivoFenFragment);
}
