/*
 * The bonus classes under the names newer code imports them by. The bonus engine is one set of
 * classes, in com.dalralin.android.purchase.bonus; BonusRequest is a Bonus and BonusDaysAdapter
 * the daily-streak grid adapter.
 */
package com.dalralin.android.bonus

typealias BonusManager = com.dalralin.android.purchase.bonus.BonusManager
typealias Bonus = com.dalralin.android.purchase.bonus.Bonus
typealias BonusRequest = com.dalralin.android.purchase.bonus.Bonus
typealias BonusDay = com.dalralin.android.purchase.bonus.BonusDay
typealias BonusDaysAdapter = com.dalralin.android.purchase.bonus.BonusGridAdapter
