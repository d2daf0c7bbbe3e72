/*
 * Common parent for shop actions, so handlers can accept any shop action type. Not sealed: the
 * billing and banner actions extending it live in their own packages.
 */
package com.dalralin.android.feature.presentation.shop

interface ShopBaseAction
