package com.dalralin.android.lib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Locale;
import java.util.Random;

public class MyLib {

    /**
     * Valid email pattern for input.
     * @param target Mail to be validated
     * @return is valid
     */
    public static boolean isEmailValid(CharSequence target) {
        // matches() needs the whole text to match, not just part of it.
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Gets bitmap from drawable.
     * @param drawable Drawable to be converted to bitmap.
     * @return Bitmap.
     */
    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        // A BitmapDrawable already holds a bitmap, so nothing needs to be drawn.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }

        // Drawables with no intrinsic size report -1, and createBitmap throws for a width or
        // height <= 0.
        Bitmap bitmap = Bitmap.createBitmap(
                 Math.max(1, drawable.getIntrinsicWidth())
                , Math.max(1, drawable.getIntrinsicHeight())
                , Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole canvas so the drawable fills the bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Getting random value from range.
     * @param min Min range.
     * @param max Max range.
     * @return Random value in range [min, max].
     */
    public static int getRandomValueFromRange(int min, int max) {
        Random rand = new Random();
        // nextInt's bound is exclusive, hence +1. For min 2 and max 5, nextInt(4) gives 0..3, so
        // the result is 2..5. Needs max >= min, or nextInt throws.
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Convert DP values to PX.
     * @param context context
     * @param dp Data to be converted to PX
     * @return dp in PX
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float xdpi = displayMetrics.xdpi;
        // Uses the physical horizontal dpi, not the logical density, so results can differ from
        // dp2px. At xdpi 320, 10 dp gives 20 px.
        float px = dp * (xdpi / 160);
        return Math.round(px);
    }

    /**
     * Converts dp to px
     * @param dp to be converted
     * @return dp in px
     */
    public static int dp2px(int dp) {
        // Uses system display metrics, not the app context. The cast truncates: 3 dp at density
        // 1.5 is 4.5, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Checks if sd card is mounted
     * @return <b>true</b> - mounted
     */
    public static boolean isSdMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Always resolve from current theme
     * @param context - context
     * @param colorAttribute - ?attr/<colorAttribute>
     * @return - color int
     */
    public static int resolveColorAttr(Context context, int colorAttribute) {
        TypedValue resolvedAttr = resolveThemeAttr(context, colorAttribute);
        // resourceId is used if it's a ColorStateList or a color reference, and data is the color itself if it's a hex color
        if (resolvedAttr.resourceId == 0) { return resolvedAttr.data; }
        return ContextCompat.getColor(context, resolvedAttr.resourceId);
    }

    /**
     * Gets {@link TypedValue TypedValue} from context with attribute resource id.
     * @param context - context
     * @param attr - attribute resource id
     * @return - Typed value
     */
    public static TypedValue resolveThemeAttr(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // true follows references, so resourceId is the final resource. An attribute missing from
        // the theme leaves resourceId at 0.
        theme.resolveAttribute(attr, typedValue, true);
        return typedValue;
    }

    /**
     * Checks permissions: <code>READ_EXTERNAL_STORAGE</code> & <code>WRITE_EXTERNAL_STORAGE</code>
     * @param context - context
     * @return <b>true</b> - has permissions
     */
    public static boolean hasStoragePermission(Context context) {
        // Before API 23, permissions are granted at install time, so there is nothing to check at
        // runtime.
        if (Build.VERSION.SDK_INT < 23)  {
            return true;
        }

        int readGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return writeGranted == PackageManager.PERMISSION_GRANTED
                && readGranted == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasMediaPermission(Context context) {
        // Below API 29 this falls back to the storage permissions; from 29 only
        // ACCESS_MEDIA_LOCATION is checked.
        if (Build.VERSION.SDK_INT < 29) {
            return hasStoragePermission(context);
        }

        int accessGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_MEDIA_LOCATION);
        return accessGranted == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Converts <b>double</b> number to <b>String</b>, where: if number is like 4.0000, then:<br/>
     * 4.0000 -> 4, but for 4.0123 -> 4.0 ( = <b>%.1f</b> )
     * @param number number to be converted to <b>String</b>
     * @return conversion
     */
    public static String convertDoubleToString(double number) {
        // The cast truncates toward zero: 4.0 gives "4", 4.0123 gives "4.0", and -2.5 gives
        // "-2.5". The default locale may print a comma as the separator.
        int intNumber = (int) number;
        return number - intNumber == 0 ? String.valueOf(intNumber) : String.format(Locale.getDefault(), "%.1f", number);
    }



    /**
     * Hides the keyboard, from inside activity
     * @param activity Activity, which is going to hide some of its inner components' keyboard
     */
    public static void hideKeyboard(Activity activity) {
        // A null activity is a no-op.
        if (activity == null) { return; }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view and if everything's right close keyboard
        if (activity.getCurrentFocus() == null || imm == null) { return; }
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        imm.hideSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Hides the keyboard for the given view
     * @param view View, in which call to hide keyboard was pressed
     */
    public static void hideKeyboard(View view) {
        if (view == null) { return; }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) { return; }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Checks whether Internet connection is available
     * @param context - Context
     * @return <b>true</b> if Internet connection is available
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            // Just to be done in case of weird devices without connectivity manager
            return true;
        }

        // Any network with the INTERNET capability counts; it does not have to be validated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = cm.getAllNetworks();
            for (Network n : networks) {
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(n);
                if (networkCapabilities != null && networkCapabilities.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    return true;
                }
            }
        } else {
            for (NetworkInfo info : cm.getAllNetworkInfo()) {
                // On older versions only Wi-Fi and mobile networks count.
                if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (info.isConnected()) { return true; }
                }
            }
        }

        return false;
    }

    /**
     * Checks whether Internet connection is available
     * @param context - Context
     * @return <b>true</b> if Internet connection is available
     */
    public static boolean isNetworkAvailable2(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only the active network is considered.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * Forces string to be displayed in received locale.
     * @param activity - running activity, which view intends to force new locale.
     * @param timeId - translatable string resource key.
     * @param local - local translation to which should forcibly switch.
     * @return - string according forced locale. If current locale is same as forced (parameter <b>local</b>) - main {@link android.content.res.Resources Resources}
     */
    public static String getStringByLocale(Activity activity, int timeId, String local) {
        // Only the language is compared, so country variants of the same language use the normal
        // resources.
        if (Locale.getDefault().getLanguage().equals(local)) {
            return activity.getString(timeId);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The configuration is copied so the activity's own configuration is left unchanged.
            Configuration configuration = new Configuration(activity.getResources().getConfiguration());
            configuration.setLocale(new Locale(local));
            Context context = activity.createConfigurationContext(configuration);

            return context.getResources().getString(timeId);
        } else {
            Resources resources = activity.getResources();
            AssetManager assets = resources.getAssets();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = new Configuration(resources.getConfiguration());
            Locale locale = new Locale(local);
            Locale oldLocale = Locale.getDefault();
            Locale.setDefault(locale);
            configuration.locale = locale;
            Resources newResources = new Resources(assets, displayMetrics, configuration);
            String param = newResources.getString(timeId);

            // Returning locale to old one
            newResources = new Resources(assets, displayMetrics, resources.getConfiguration());
            Locale.setDefault(oldLocale);
            return param;
        }
    }

    public static boolean isNightMode(Context context) {
        // Only the night bits of uiMode are compared, and only an explicit NIGHT_YES counts.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Gets resource id (e.g.: drawable, color) from theme attribute. Typically attribute is one with:
     * <pre>
     *     Use like:
     *     TypedValue typedValue = new TypedValue();
     *     theme.resolveAttribute(R.attr.myAttribute, typedValue, true);
     *     ...
     *     hasSomeImage.setImageResource(getResIdFromAttr(theme, R.attr.myThemeAttribute));
     * </pre>
     * This functions assumes, that attribute is resource id. If it is color use:
     * {@link MyLib#resolveColorAttr(Context, int) resolveColorAttr}
     *
     * @param theme - current theme
     * @param attribute - theme attribute
     * @return resource id. If non is found must return 0.
     */
    public static int getResIdFromAttr(Resources.Theme theme, int attribute) {
        TypedValue typedvalueattr = new TypedValue();
        theme.resolveAttribute(attribute, typedvalueattr, true);
        // 0 when the attribute is missing or resolves to an inline value with no resource.
        return typedvalueattr.resourceId;
    }


    public static void increaseDistanceToTrigger(Context context, SwipeRefreshLayout swipeRefreshLayout, float multiplier) {
        // Default - 64 dp
        int distance = (int) (64 * context.getResources().getDisplayMetrics().density);
        // At density 2 with multiplier 1.5: 128 px becomes 192 px.
        int newDistance = (int) (multiplier * distance);
        swipeRefreshLayout.setDistanceToTriggerSync(newDistance);
    }

    public static void expand(final View v) {
        // Measures at the parent's exact width with unbounded height to get the full content
        // height. The view needs a parent that is already laid out.
        v.measure(
                  View.MeasureSpec.makeMeasureSpec(((View)v.getParent()).getWidth(), View.MeasureSpec.EXACTLY)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // This height also sets the duration: 300 px at density 2 gives 150 ms.
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT so later content changes still resize
                // the view.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    public static void collapse(final View v) {
        // Uses the last measured height, so the view must already have been measured.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view is hidden; its layout height stays at the value of
                // the previous frame.
                if(interpolatedTime == 1){
                    v.setVisibility(View.GONE);
                }else{
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }
}
