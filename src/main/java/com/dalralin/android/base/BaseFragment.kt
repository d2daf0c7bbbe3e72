/*
 * Fragment base with an optional layout resource; the default 0 inflates nothing.
 */
package com.dalralin.android.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class BaseFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId)
