/*
 * Keeps the signed-in user's catalogue of reward bonuses, each keyed by a single-bit type. It
 * works out each bonus's numeric state from the coin balance, per-user SharedPreferences and the
 * "bonusManager" block of the server profile. init builds the map from ConfigManager, merges
 * profile streak data into prefs, then initBonusState turns stored times and counters into states.
 * getBonusesToShow runs calc, which ORs bonus bits into masks and hides later groups until earlier
 * ones close. Rewards go addPendingJob, then getRewardIfGained, a server call, then
 * setRewardGainedOrPassed, which writes prefs and pushes the daily-streak data back to the
 * profile.
 */
package com.dalralin.android.purchase.bonus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.dalralin.android.ActionListener;
import com.dalralin.android.ConfigManager;
import com.dalralin.android.CuApplication;
import com.dalralin.android.MyActivity;
import com.dalralin.android.R;
import com.dalralin.android.UserAuth;
import com.dalralin.android.api_legacy.BonusLegacyApi;
import com.dalralin.android.bonus.BonusHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class BonusManager {
  public static final String EXTRA_BONUS = "bonus_type";

  /**
   * Types 8 and 32 (mask 40). While either is neither gained (state 2) nor passed (state 32), calc
   * hides groups ORDER_2 and ORDER_3.
   */
  public static final int ORDER_1 = 1 << 3 | 1 << 5;
  /**
   * Types 16, 64 and 128 (mask 208). They show only once ORDER_1 is closed and the group delay has
   * run out.
   */
  public static final int ORDER_2 = 1 << 4 | 1 << 6 | 1 << 7;
  public static final int ORDER_3 = 1 << 8;
  /**
   * Types 1, 2 and 4 (mask 7). They are never gated by group, and calc sets them to state 4 when
   * the balance is below their price.
   */
  public static final int ORDER_ALWAYS = 1 | 1 << 1 | 1 << 2;

  /**
   * The *_TIME keys hold epoch millis, and 0 means never done. For the photo and info keys, -1
   * means passed. PREF_DAYS is the daily streak and PREF_AD_AMOUNT is the count of ads watched
   * today.
   */
  private final String PREF_BONUS_START = "bonus_init_time";
  private final String PREF_AD_AMOUNT = "bonus_ads_count";
  private final String PREF_AD_TIME = "bonus_ads_time";
  private final String PREF_DAILY_TIME = "bonus_daily_time";
  private final String PREF_DAYS = "bonus_days_count";
  private final String PREF_PHOTOS_AMOUNT = "bonus_photos_count";
  private final String PREF_PHOTO_TIME = "bonus_photo_time";
  private final String PREF_PHOTOS_TIME = "bonus_photos_time";
  private final String PREF_INFO_MAIN_TIME = "bonus_infomain_time";
  private final String PREF_INFO_SEC_TIME = "bonus_infosec_time";
  private final String PREF_SEARCH_TIME = "bonus_search_time";
  private final String PREF_PURCHASE_FST_TIME = "bonus_purchaseFst_time";
  /**
   * Written when a reward closes the last open bonus of a group. calc hides the next group until
   * mDelayBeforeOpeningNewBonusGroup millis have passed since then.
   */
  private final String PREF_LAST_ORDER_TIME = "bonus_order_time";

  /**
   * Bitmasks of bonus types that calc rebuilds on every run: shown now, and not yet gained or
   * passed.
   */
  private int mShownTypes = 0;
  private int mNotClosedTypes = 0;
  private double mCurBalance = 0;
  private SharedPreferences prefs;

  private long mDelayBeforeNewAd;
  private long mDelayBeforeOpeningNewBonusGroup;
  private int mMaxAdsPerDay;

  /**
   * Keys equal each bonus's single-bit type, so the masks can OR them together. Key 2 may hold a
   * BonusDay from the daily manager instead of a plain Bonus.
   */
  public HashMap<Integer, Bonus> mBonusMap = new HashMap<>();

  /**
   * volatile makes the double-checked locking in get() publish a fully built instance to other
   * threads.
   */
  private static volatile BonusManager uniqueInstance;
  private DailyBonusManager dailyBonusManager;

  private BonusManager() {
    init();
  }

  // bit checks against the currently shown bonus types
  public boolean contains(int bonusType) {
    return contains(mShownTypes, bonusType);
  }

  public boolean crosses(int bonusType) {
    return (bonusType & mShownTypes) != 0;
  }

  public void remove(int bonusType) {
    mShownTypes = (bonusType & mShownTypes) ^ mShownTypes;
  }

  public static BonusManager get() {
    //Double check locking pattern
    if (uniqueInstance == null) {

      synchronized (BonusManager.class) {
        //if there is no instance available... create new one
        if (uniqueInstance == null) {
          uniqueInstance = new BonusManager();
        }
      }
    }

    return uniqueInstance;
  }

  /**
   * After this, the next get() builds a new instance whose init reads the current user's prefs and
   * profile again.
   */
  public static synchronized void clearInstance() {
    uniqueInstance = null;
  }

  //-------------
  // logic
  //-------------

  private void init() {

    // Must come first, because getDailyBonusManager and every initBonusState call below read
    // prefs.
    prefs = UserAuth.get().getUserPref();

    mBonusMap.put(1, new Bonus(1, ConfigManager.get().bonusAdCoins,
        R.drawable.ic_ads_rounded, R.string.purchase_adViews_title));

    if (!ConfigManager.get().bonusesDailyEnabled) {
      mBonusMap.put(2, new Bonus(2, ConfigManager.get().bonusDailyCoins,
          R.drawable.ic_calendar_rounded, R.string.purchase_dailyAccess_title));
    } else {
      // getDailyBonusManager may already have put today's bonus under its own type and set its
      // state. Here it is also stored under key 2.
      BonusDay todayBonus = getDailyBonusManager().getTodayBonus(getDailyBonusDaysOwn());
      if (todayBonus != null) {
        mBonusMap.put(2, todayBonus);
      }
    }
    mBonusMap.put(8, new Bonus(8, ConfigManager.get().bonusPhotoFstCoins,
        R.drawable.ic_image_rounded, R.string.purchase_onePic_title));
    mBonusMap.put(16, new Bonus(16, ConfigManager.get().bonusPhotoSecCoins,
        R.drawable.ic_images_rounded, R.string.purchase_multPic_title));
    mBonusMap.put(32, new Bonus(32, ConfigManager.get().bonusInfoMainCoins,
        R.drawable.ic_profile_rounded, R.string.purchase_fillMainInfo_title));
    mBonusMap.put(64, new Bonus(64, ConfigManager.get().bonusInfoAddCoins,
        R.drawable.ic_info_rounded, R.string.purchase_fillAddInfo_title));
    mBonusMap.put(128, new Bonus(128, ConfigManager.get().bonusSearchFilterCoins,
        R.drawable.ic_settings_rounded, R.string.purchase_search_title));

    mDelayBeforeNewAd = ConfigManager.get().delayBeforeNewAd;
    mDelayBeforeOpeningNewBonusGroup = ConfigManager.get().delayBeforeOpeningNewBonusGroup;
    mMaxAdsPerDay = ConfigManager.get().maxAdsPerDay;

    // init bonus manager
    if (prefs.getLong(PREF_BONUS_START, -1) == -1) {
      long curMillis = System.currentTimeMillis();
      prefs.edit().putLong(PREF_BONUS_START, curMillis).apply();
    }

    JSONObject userObj = UserAuth.get().getUserProfile().getJsonObjectByKey("bonusManager");
    // Profile data is merged before the states below are computed, so the daily bonus state
    // reflects the server copy of the streak.
    saveJsonDataToPrefs(userObj);

    // Types with no map entry are skipped by initBonusState. For example, 4 is skipped unless a
    // daily bonus of that type was added.
    initBonusState(1);
    initBonusState(2);
    initBonusState(4);
    initBonusState(8);
    initBonusState(16);
    initBonusState(32);
    initBonusState(64);
    initBonusState(128);
  }


  // balance
  public synchronized void setBalance(double balance) {
    if (mCurBalance != balance) {
      mCurBalance = balance;
    }
  }

  public double getBalance() {
    return mCurBalance;
  }

  // base accessors
  public Bonus getBonus(int bonusType) {
    return mBonusMap.get(bonusType);
  }

  /**
   * The key >= value guard rejects masks smaller than the value. For example, contains(7, 8) is
   * false because 7 < 8, and contains(40, 8) is true because 40 & 8 = 8.
   */
  private boolean contains(int key, int value) {
    return ((key >= value) && ((key & value) != 0));
  }

  static Intent getIntent(int bonusType) {
    return new Intent().putExtra(EXTRA_BONUS, bonusType);
  }

  public boolean crosses(int key, int value) {
    return (key & value) != 0;
  }

  /**
   * Clears the bits of value from key. For example, remove(11, 3) gives 11 ^ (3 & 11) = 8.
   */
  public int remove(int key, int value) {
    return key ^ (value & key);
  }

  /**
   * Rebuilds both masks from scratch. States of 1, 2 and 4 can change as a side effect, and the
   * group rules then prune mShownTypes.
   */
  private void calc() {
    mShownTypes = 0;
    mNotClosedTypes = 0;

    for (int bonusKey : mBonusMap.keySet()) {
      Bonus bonus = mBonusMap.get(bonusKey);
      if (bonus == null) {
        continue;
      }

      // Unaffordable, not-closed bonuses of types 1, 2 and 4 are forced into state 4.
      if (contains(ORDER_ALWAYS, bonusKey)) {
        if (bonus.getPrice() > mCurBalance) {
          if (!bonus.isClosed()) {
            bonus.setState(4);
          }
        }
      }

      if (bonus.getState() != 32) {
        if (bonus.getState() != 2) {
          mNotClosedTypes |= bonusKey;
        }

        // A bonus is shown when it is affordable, or when isAvailable is false, so non-available
        // ones stay listed.
        if ((bonus.getPrice() <= mCurBalance) || (!bonus.isAvailable())) {
          mShownTypes |= bonusKey;
        }
      }
    }

    // Example: mNotClosedTypes = 17 (types 1 and 16). 17 & 40 = 0, so this takes the else branch.
    // 17 & 208 = 16, so ORDER_2 is still open: ORDER_3 is always hidden, and ORDER_2 is hidden too
    // while the group delay runs.
    if (crosses(mNotClosedTypes, ORDER_1)) {
      mShownTypes = remove(mShownTypes, ORDER_2 | ORDER_3);
    } else {
      // A missing PREF_LAST_ORDER_TIME reads as 0, so the difference is the full current time and
      // orderDelay is 0 unless the configured delay is larger than that.
      int orderDelay = System.currentTimeMillis() - prefs.getLong(PREF_LAST_ORDER_TIME, 0)
          < mDelayBeforeOpeningNewBonusGroup ? 1 : 0;

      if (crosses(mNotClosedTypes, ORDER_2)) {
        if (orderDelay != 0) {
          mShownTypes = remove(mShownTypes, ORDER_2 | ORDER_3);
        } else {
          mShownTypes = remove(mShownTypes, ORDER_3);
        }
      } else {
        if (orderDelay != 0) {
          mShownTypes = remove(mShownTypes, ORDER_3);
        }
      }
    }
  }

  public boolean canShowBonus(int bonusType) {
    Bonus bonus = mBonusMap.get(bonusType);
    if (bonus == null) {
      return false;
    }

    boolean res;
    // Unlike calc, this needs both isAvailable and an affordable price.
    res = bonus.isAvailable() && mCurBalance >= bonus.getPrice();

    return res;
  }

  public ArrayList<Bonus> getBonusesToShow() {
    calc();
    ArrayList<Bonus> listToShow = new ArrayList<>();

    for (int bonusKey : mBonusMap.keySet()) {

      Bonus bonus = mBonusMap.get(bonusKey);
      if (bonus == null) {
        continue;
      }

      if (contains(mShownTypes, bonusKey)) {
        if (bonus.getState() != 32) {
          listToShow.add(bonus);
        }
      }
    }

    // Boolean.compare orders false before true, and each pair is compared reversed. So isAvailable
    // bonuses sort first, then not-closed ones before closed ones. Ties keep HashMap iteration
    // order, which the sort does not change.
    Collections.sort(listToShow, (bonus1, bonus2) -> {
      boolean res1 = bonus2.isAvailable();
      boolean res2 = bonus1.isAvailable();
      if (res1 == res2) {
        res1 = !bonus2.isClosed();
        res2 = !bonus1.isClosed();
      }
      return Boolean.compare(res1, res2);
    });

    return listToShow;
  }

  public int getState(int bonusType) {
    Bonus bonus = getBonus(bonusType);
    // Returns -1 when no bonus of that type is in the map.
    return bonus == null ? -1 : bonus.getState();
  }

  public void addPendingJob(int bonusType) {
    Bonus bonus = getBonus(bonusType);
    if (bonus != null) {
      bonus.setState(8);
    }
  }

  public void getRewardIfGained(int bonusType) {
    getRewardIfGained(mBonusMap.get(bonusType));
  }

  public void getRewardIfGained(final Bonus bonus) {
    // Only a pending bonus (state 8) is rewarded. The server call runs on a new thread, and UI
    // work and state changes are posted back to the main thread.
    if (bonus == null || bonus.getState() != 8) {
      return;
    }

    // bonus is pending job
    // get reward
    new Thread(() -> {
      try {
        // The activity is read before the blocking call. The callbacks then target that activity
        // even if another one came to the front meanwhile.
        MyActivity myActivity = CuApplication.get().topForegroundActivity;
        boolean res = BonusLegacyApi.consumeBonusesSync(bonus.getActionId(), bonus.getPrice());
        if (res) {
          new Handler(Looper.getMainLooper()).post(() -> {
            // The bonus is in state 8 here, so setRewardGainedOrPassed moves it to state 2 and
            // records the current time.
            setRewardGainedOrPassed(bonus);
            if (myActivity != null) {
              myActivity.onBonusGot(bonus);
            }
            // Runs on the main thread, so saveBonusToServer takes its async branch.
            saveBonusToServer();
          });
        } else {
          if (myActivity != null) {
            myActivity.runOnUiThread(() -> Toast.makeText(CuApplication.get(), "Bonus getting error", Toast.LENGTH_SHORT).show());
          }
        }
      } catch (IOException e) {
        MyActivity myActivity = CuApplication.get().topForegroundActivity;
        if (myActivity != null) {
          myActivity.runOnUiThread(() -> myActivity.showBonusErrDialog(bonus));
        }
      }
    }).start();
  }

  /* количество загруженных фоток
  0 = не показывать бонус
  1 = показывать бонус за 1 фото
  count > 1 = закрыть два бонуса, потратить на один
   */
  public void setImagesExist(int count) {
    // The gate below is bonus 16 being in state 1. Example: with count 3, both 16 and 8 go from
    // state 1 to 32 and store -1. With count 1, only 8 is passed, if it is in state 1.
    if (count <= 0) {
      return;
    }

    Bonus bonusPhotos = getBonus(16);

    if (bonusPhotos == null) {
      return;
    }

    if (bonusPhotos.getState() != 1) {
      return;
    }

    // bonus for many photos is available
    if (count > 1) {
      setRewardGainedOrPassed(bonusPhotos);
    }
    setRewardGainedOrPassed(8);
  }

  // bonus global state
  public void setRewardGainedOrPassed(int bonusType) {
    setRewardGainedOrPassed(getBonus(bonusType));
  }

  public void initBonusState(int bonusType) {
    Bonus bonus = mBonusMap.get(bonusType);
    if (bonus == null) {
      return;
    }

    int state;
    long curTime = System.currentTimeMillis();
    // Each case derives the state only from prefs and the current time. Types without a case
    // return early and keep their current state.
    switch (bonusType) {
      case 1: {
        long adsTime = prefs.getLong(PREF_AD_TIME, 0);
        int adsCount;
        // A last-ad time from an earlier day resets today's count to 0 in prefs. Setting adsTime
        // to 0 also makes the cooldown check below false.
        if (DateUtils.isToday(adsTime)) {
          adsCount = prefs.getInt(PREF_AD_AMOUNT, 0);
        } else {
          adsCount = 0;
          adsTime = 0;
          prefs.edit().putInt(PREF_AD_AMOUNT, adsCount).apply();
        }
        if (adsCount >= mMaxAdsPerDay) {
          state = 4;
        } else {
          // Example: cap 5, count 2, last ad 10 minutes ago, delay 30 minutes: 10 < 30, so the
          // state is 4 until 20 more minutes pass.
          boolean waitAdTime = (curTime - adsTime) < mDelayBeforeNewAd;
          state = waitAdTime ? 4 : 1;
        }
        break;
      }
      case 2: {
        long dailyTime = prefs.getLong(PREF_DAILY_TIME, 0);

        // Claimed today gives state 4. Claimed yesterday gives state 1 and keeps the streak.
        // Anything older gives state 1 and resets the streak to 0.
        if (DateUtils.isToday(dailyTime)) {
          state = 4;
        } else if (BonusHelper.isYesterday(dailyTime)) {
          state = 1;
        } else {
          state = 1;
          prefs.edit().putInt(PREF_DAYS, 0).apply();
        }
        break;
      }
      case 4: {
        // Opens on streak days 7, 15, 23 and so on. Any other count hides the bonus as state 32.
        if (prefs.getInt(PREF_DAYS, 0) % 8 == 7) {
          state = 1;
        } else {
          state = 32;
        }
        break;
      }
      case 8: {
        long photoTime = prefs.getLong(PREF_PHOTO_TIME, 0);
        // -1 was written when the bonus was passed (state 32), a positive time when it was gained
        // (state 2), and 0 means neither.
        if (photoTime == -1) {
          state = 32;
        } else if (photoTime > 0) {
          state = 2;
        } else {
          state = 1;
        }
        break;
      }
      case 16: {
        long photosTime = prefs.getLong(PREF_PHOTOS_TIME, 0);
        if (photosTime == -1) {
          state = 32;
        } else if (photosTime > 0) {
          state = 2;
        } else {
          state = 1;
        }
        break;
      }
      case 32: {
        long infoMainTime = prefs.getLong(PREF_INFO_MAIN_TIME, 0);
        long curMillis = prefs.getLong(PREF_BONUS_START, -1);
        if (curMillis == -1) {
          curMillis = curTime;
          prefs.edit().putLong(PREF_BONUS_START, curMillis).apply();
        }

        // setRewardGainedOrPassed stores -1 for a pass, which is always below the start time, so a
        // passed bonus reloads as state 32.
        if (infoMainTime == 0) {
          state = 1;
        } else if (infoMainTime < curMillis) {
          state = 32;
        } else {
          state = 2;
        }
        break;
      }
      case 64: {
        long infoSecTime = prefs.getLong(PREF_INFO_SEC_TIME, 0);
        long curMillis = prefs.getLong(PREF_BONUS_START, -1);
        if (curMillis == -1) {
          curMillis = curTime;
          prefs.edit().putLong(PREF_BONUS_START, curMillis).apply();
        }

        if (infoSecTime == 0) {
          state = 1;
        } else if (infoSecTime < curMillis) {
          state = 32;
        } else {
          state = 2;
        }
        break;
      }
      case 128: {
        long searchTime = prefs.getLong(PREF_SEARCH_TIME, 0);
        // Any stored time, including one written on a pass, reloads as state 2.
        if (searchTime == 0) {
          state = 1;
        } else {
          state = 2;
        }
        break;
      }
      default: {
        return;
      }
    }
    bonus.setState(state);
  }

  public void setRewardGainedOrPassed(Bonus bonus) {
    if (bonus == null) {
      return;
    }

    int bonusType = bonus.getBonusType();
    int state = bonus.getState();

    int newState;

    // An open (1) or already passed (32) bonus becomes passed. Every other state, such as pending
    // 8, becomes gained (2).
    if (state == 1 || state == 32) {
      newState = 32;
    } else {
      newState = 2;
    }

    // passed bonuses are stored as -1, gained ones with their time
    long writeTimeLong = newState == 32 ? -1 : System.currentTimeMillis();

    int currentOrder = -1;
    boolean currentOrderClosed = true;
    // Only grouped types get group tracking. The group's closed flag is read before the change so
    // the end can detect this call closing it. Types outside ORDER_1 and ORDER_2, such as 512,
    // fall into ORDER_3.
    if (!contains(ORDER_ALWAYS, bonus.getBonusType())) {
      currentOrder = contains(ORDER_1, bonus.getBonusType()) ? ORDER_1
          : (contains(ORDER_2, bonus.getBonusType()) ? ORDER_2 : ORDER_3);
      currentOrderClosed = isGroupClosed(currentOrder);
    }

    switch (bonusType) {
      case 1: {
        // Ads ignore newState: they always go to cooldown state 4, the daily count grows by one
        // and the time of this ad is stored.
        bonus.setState(4);
        int adCount = prefs.getInt(PREF_AD_AMOUNT, 0) + 1;
        prefs.edit()
            .putLong(PREF_AD_TIME, System.currentTimeMillis())
            .putInt(PREF_AD_AMOUNT, adCount)
            .apply();
        break;
      }
      case 2: {
        long timeLong = prefs.getLong(PREF_DAILY_TIME, 0);
        int dayCount = prefs.getInt(PREF_DAYS, 0);
        int dPartCount = 1;
        // Example: streak 3, last claim yesterday: the new streak is 4. A claim two days ago gives
        // 1.
        if (BonusHelper.isYesterday(timeLong)) {
          dPartCount = dayCount + 1;
        }
        prefs.edit()
            .putLong(PREF_DAILY_TIME, System.currentTimeMillis())
            .putInt(PREF_DAYS, dPartCount)
            .apply();

        DailyBonusManager manager = getDailyBonusManager();
        if (manager.isReady()) {
          // The streak is saved above first, so getTodayBonus picks the entry for the new day
          // count. That entry then replaces the map entry for its type and is the one set to 4.
          BonusDay todayBonus = manager.getTodayBonus(getDailyBonusDaysOwn());
          if (todayBonus != null) {
            mBonusMap.put(todayBonus.getBonusType(), todayBonus);
            bonus = todayBonus;
          }
        }

        bonus.setState(4);
        break;
      }
      case 4: {
        bonus.setState(4);
        // Claiming the streak bonus restarts the streak from 0.
        prefs.edit().putInt(PREF_DAYS, 0).apply();
        break;
      }
      case 8: {
        if (bonus.isClosed()) {
          return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Types 8 and 16 both count into the same PREF_PHOTOS_AMOUNT key when a pending job is
        // rewarded.
        if (state == 8) {
          int photoCount = prefs.getInt(PREF_PHOTOS_AMOUNT, 0) + 1;
          editor.putInt(PREF_PHOTOS_AMOUNT, photoCount);
        }
        if (bonus.isAvailable()) {
          editor.putLong(PREF_PHOTO_TIME, writeTimeLong);
        }
        editor.apply();
        bonus.setState(newState);
        break;
      }
      case 16: {
        if (bonus.isClosed()) {
          return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (state == 8) {
          int photosCount = prefs.getInt(PREF_PHOTOS_AMOUNT, 0) + 1;
          editor.putInt(PREF_PHOTOS_AMOUNT, photosCount);
        }
        if (bonus.isAvailable()) {
          editor.putLong(PREF_PHOTOS_TIME, writeTimeLong);
        }
        editor.apply();
        bonus.setState(newState);
        break;
      }
      case 32: {
        long infoMainTime = prefs.getLong(PREF_INFO_MAIN_TIME, 0);
        // The time is written only if none is stored, so a later gain or pass cannot overwrite the
        // first one.
        if (infoMainTime == 0) {
          prefs.edit().putLong(PREF_INFO_MAIN_TIME, writeTimeLong).apply();
        }
        bonus.setState(newState);
        break;
      }
      case 64: {
        bonus.setState(newState);
        long infoSecTime = prefs.getLong(PREF_INFO_SEC_TIME, 0);
        if (infoSecTime == 0) {
          prefs.edit().putLong(PREF_INFO_SEC_TIME, writeTimeLong).apply();
        }
        break;
      }
      case 128: {
        if (bonus.isAvailable()) {
          // Stores the current time even when newState is 32, so initBonusState later reads it as
          // state 2.
          prefs.edit().putLong(PREF_SEARCH_TIME, System.currentTimeMillis()).apply();
        }
        bonus.setState(newState);
        break;
      }
    }

    // The time is stamped only when this call turned an open group into a closed one. That starts
    // the delay calc applies before the next group shows.
    if (currentOrder != -1 && !currentOrderClosed && isGroupClosed(currentOrder)) {
      prefs.edit()
          .putLong(PREF_LAST_ORDER_TIME, System.currentTimeMillis())
          .apply();
    }
  }

  public int getRewardWaitingItem() {
    ArrayList<Bonus> listToShow = new ArrayList<>();

    for (int bonusKey : mBonusMap.keySet()) {

      Bonus bonus = mBonusMap.get(bonusKey);
      if (bonus == null) {
        continue;
      }

      // Returns the first type in map iteration order whose state is 16, or -1 if none is.
      if (bonus.getState() == 16) {
        return bonusKey;
      }
    }
    return -1;
  }

  // timers
  public long getTimeLeft(Bonus bonus) {
    long curTime = System.currentTimeMillis();
    switch (bonus.getBonusType()) {
      case 1: {
        // A missing ad time defaults to now, which counts as today and gives a zero difference, so
        // the full cooldown is returned when the other checks pass.
        long adsTime = prefs.getLong(PREF_AD_TIME, System.currentTimeMillis());
        int adCount = prefs.getInt(PREF_AD_AMOUNT, 0);
        adsTime = DateUtils.isToday(adsTime) ? adsTime : 0;

        long adDiff = curTime - adsTime;
        // Remaining cooldown is returned only while under the daily cap and the price is at most the
        // balance. Otherwise it counts to tomorrow.
        if ((adDiff < mDelayBeforeNewAd)
            && (adCount < mMaxAdsPerDay)
            && (bonus.getPrice() <= mCurBalance)) {
          // Example: delay 30 minutes and last ad 10 minutes ago give 20 minutes left.
          return mDelayBeforeNewAd - adDiff;
        }
        return BonusHelper.getTimeTillTomorrow();
      }
      case 2: {
        return BonusHelper.getTimeTillTomorrow();
      }
      case 4: {
        // Example: streak 5 passes day 5 to getTimeTillDay. Streak 8 gives 0 and the time until
        // tomorrow.
        int dayNum = getDailyBonusDaysOwn() % 8;
        if (dayNum < 0) {
          dayNum = 7;
        }
        if (dayNum == 0) {
          return BonusHelper.getTimeTillTomorrow();
        }
        return BonusHelper.getTimeTillDay(dayNum);
      }
    }

    // Any other type has no timer and returns 0. bonus must not be null.
    return 0;
  }

  public void updateBalanceSync() throws IOException, JSONException {
    UserAuth.get().updateEventsSync();
  }

  /**
   * Both listener callbacks run on the worker thread, not the main thread. Any exception from the
   * update is reported as the fixed message.
   */
  public void updateBalanceAsync(final ActionListener actionListener) {
    new Thread(() -> {
      try {
        updateBalanceSync();
        actionListener.onSuccess();
      } catch (Exception e) {
        actionListener.onError("can't get balance");
      }
    }).start();
  }

  public boolean isGroupClosed(int group) {
    // Closed means no bonus of the group reports isAvailable. A group with no entries in the map,
    // such as ORDER_3 here, counts as closed.
    boolean groupClosed = true;
    for (int bonusKey : mBonusMap.keySet()) {
      if (contains(group, bonusKey)) {
        Bonus bonus = mBonusMap.get(bonusKey);
        if (bonus == null) {
          continue;
        }
        if (bonus.isAvailable()) {
          groupClosed = false;
          break;
        }
      }
    }

    return groupClosed;
  }

  public boolean isPushBonusAvailable() {
    return mCurBalance >= ConfigManager.get().bonusPushCoins;
  }

  public int getDailyBonusDaysOwn() {
    return prefs.getInt(PREF_DAYS, 0);
  }

  public void getRewardIfGainedForBonus() {
    // This bonus is never put in the map. After a reward, setRewardGainedOrPassed has no case for
    // type 512, and its ORDER_3 group stays closed, so no prefs are written for it.
    Bonus bonus = new Bonus(512, 20, R.drawable.ic_purchase_rounded, R.string.purchase_push_title);
    bonus.setState(8);
    getRewardIfGained(bonus);
  }

  /**
   * Created once, but the enabled flag is refreshed from config on every call. While enabled and
   * not ready, it re-reads the config JSON and puts today's bonus into the map under that bonus's
   * own type.
   */
  public DailyBonusManager getDailyBonusManager() {
    if (dailyBonusManager == null) {
      dailyBonusManager = new DailyBonusManager();
      dailyBonusManager.initBonuses(ConfigManager.get().bonusesDailyJson);
    }
    dailyBonusManager.setEnabled(ConfigManager.get().bonusesDailyEnabled);
    if (!dailyBonusManager.isReady()) {
      if (dailyBonusManager.isEnabled()) {
        dailyBonusManager.initBonuses(ConfigManager.get().bonusesDailyJson);
        BonusDay todayBonus = dailyBonusManager.getTodayBonus(getDailyBonusDaysOwn());
        if (todayBonus != null) {
          mBonusMap.put(todayBonus.getBonusType(), todayBonus);
          initBonusState(todayBonus.getBonusType());
        }
      }
    }

    return dailyBonusManager;
  }

  private JSONObject createDaiLyBonusJson() {
    JSONObject dailyJsonItem = new JSONObject();

    // Stays null if building the JSON throws, and saveBonusToServer then sends nothing.
    JSONObject finalJsonResult = null;

    try {
      // Same shape and keys as saveJsonDataToPrefs reads back in init:
      // {"bonuses":[{"type":2,"num_owned":...,"time_owned":...}]}.
      dailyJsonItem.put("type", 2);
      dailyJsonItem.put("num_owned", getDailyBonusDaysOwn());
      dailyJsonItem.put("time_owned", prefs.getLong(PREF_DAILY_TIME, 0));
      JSONArray bonusesJsonArray = new JSONArray().put(dailyJsonItem);
      finalJsonResult = new JSONObject().put("bonuses", bonusesJsonArray);

    } catch (Exception e) {}

    return finalJsonResult;
  }

  private void saveJsonDataToPrefs(JSONObject userJson) {
    if (userJson == null) {
      return;
    }

    // bonuses
    JSONArray bonusesJsonArray = userJson.optJSONArray("bonuses");
    if (bonusesJsonArray == null) {
      return;
    }

    for (int i = 0; i < bonusesJsonArray.length(); i++) {
      JSONObject jsonObject = bonusesJsonArray.optJSONObject(i);

      int type = jsonObject.optInt("type", -1);

      // Only type 2 entries are used. A missing field keeps the value already in prefs.
      if (type == 2) {
        prefs.edit()
            .putLong(PREF_DAILY_TIME, jsonObject.optLong("time_owned", prefs.getLong(PREF_DAILY_TIME, 0)))
            .putInt(PREF_DAYS, jsonObject.optInt("num_owned", getDailyBonusDaysOwn()))
            .apply();
      }
    }
  }

  private void saveBonusToServer() {
    JSONObject dailyBonusJson = createDaiLyBonusJson();
    if (dailyBonusJson == null) {
      return;
    }

    // Stored under the same "bonusManager" key that init reads on the next start.
    UserAuth.get().getUserProfile().attachToFrontendData("bonusManager", dailyBonusJson);
    ActionListener listener = new ActionListener() {
      @Override
      public void onSuccess() {
        Timber.i("SAVE frontendData SUCCESS");
      }

      @Override
      public void onError(String error) {
        Timber.i("SAVE frontendData ERR: " + error);
      }
    };

    // Chooses the async save on the main thread so no blocking save runs there. Calls from
    // worker threads use the sync save.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      UserAuth.get().saveFrontendDataJsonAsync(listener);
    } else {
      UserAuth.get().saveFrontendDataJsonSync(listener);
    }
  }

  public void initDailyBonusTime() {
    // A time of 0 is neither today nor yesterday's date, so initBonusState(2) below sets state 1
    // and writes a streak of 0.
    prefs.edit()
        .putLong(PREF_DAILY_TIME, 0)
        .putInt(PREF_DAYS, 0)
        .apply();

    initBonusState(2);
    saveBonusToServer();

    Toast.makeText(CuApplication.get(), "Available Bonuses: " + mCurBalance, Toast.LENGTH_SHORT).show();
  }

  public void minusDayToDailyBonus() {
    // With a zero streak there is nothing to shift, so it returns.
    if (prefs.getInt(PREF_DAYS, 0) == 0) {
      return;
    }
    // Moving the last claim back one day makes a claim made today look like yesterday's. The daily
    // bonus then becomes claimable again with the streak kept once initBonusState(2) next runs,
    // which this method does not call.
    long timeLong = prefs.getLong(PREF_DAILY_TIME, System.currentTimeMillis());
    prefs.edit()
        .putLong(PREF_DAILY_TIME, timeLong - TimeUnit.DAYS.toMillis(1))
        .apply();

    saveBonusToServer();
  }

  // names the newer callers use

  public static BonusManager getInstance() {
    return get();
  }

  /** The user's photo count as the profile loader reports it (see setImagesExist). */
  public void setPhotoCount(int count) {
    setImagesExist(count);
  }

  /**
   * The action a bonus rewards was done (photos added, profile filled in): a bonus of that type
   * that is open and shown now becomes a pending job, which the server pays.
   */
  public void addFlag(int bonusType) {
    Bonus bonus = getBonus(bonusType);
    // getBonusesToShow reruns calc first, so the mask and state 4 updates happen even when this
    // returns early.
    if (bonus == null || !bonus.isAvailable() || !getBonusesToShow().contains(bonus)) {
      return;
    }
    addPendingJob(bonusType);
    getRewardIfGained(bonus);
  }
}
