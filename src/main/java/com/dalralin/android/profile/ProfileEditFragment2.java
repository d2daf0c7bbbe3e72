/*
 * Edits the signed-in user's profile: a sideways photo grid, an about-me text, an age-range slider
 * and eight rows that each open a dialog. onCreateView builds the views and fills them from
 * profile for each part already loaded. saveProfile asks the ThreadLoader dispatcher for whatever
 * is missing, and updatePanels picks which panel is shown. A row dialog keeps its choice in
 * selectedIndex, selectedTime or pendingValue. commitRow writes that choice into profile, saves
 * the single property through UserApi and clears the choice. Photos from the camera or gallery
 * reach uploadPhoto through refreshAction.
 */
package com.dalralin.android.profile;

import app.core.BaseFragment;
import app.core.SessionManager2;
import gallery.GalleryDialogFragment;
import gallery.PhotoSourceHost;
import handlers.LoginUpdateCallback;
import loader.ThreadLoader;
import model.CurrentUser;
import model.PhotoItem;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralin.android.BackendImageListener;
import com.dalralin.android.FileListener;
import com.dalralin.android.R;
import com.dalralin.android.api.UserApi;
import com.dalralin.android.lib.MyLib;
import com.dalralin.android.model.BackendImage;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ProfileEditFragment2 extends BaseFragment implements PhotoSourceHost {

  public ProgressBar progressBar;
  public ScrollView scrollView;
  public EditText textInput;
  public TextInputLayout textInputLayout;
  public RangeSlider rangeSlider;
  public TextView rangeLabel;
  public ViewGroup editPanel;
  public ViewGroup loadingPanel;
  public ViewGroup secondaryPanel;
  public View moreButton;
  /**
   * One view per editable row, in the same order as dialogTitleIds and rowIds: 0 login, 1
   * location, 2 gender, 3 birth date shown as age, 4 relationship status, 5 body type, 6
   * sexuality, 7 looking-for.
   */
  public View[] rows;

  public UserProfile profile;

  public ProfileActions callbacks;
  public ThreadLoader dispatcher;
  public AlertDialog dialog;
  public ProfileLoadNotifier eventListener;
  public ProfileCallbackAdapter listener;

  public FileListener refreshAction;

  public ProfileAdapter adapter;
  public Handler handler;
  /**
   * Last state passed to setPanelState. It starts at 0, so the first call with 100 is not skipped
   * as a repeat.
   */
  public int panelState;

  /**
   * These three hold a row dialog's choice until commitRow. The values -1, -1L and null mean
   * nothing was chosen, and commitRow restores them after a save.
   */
  public int selectedIndex = -1;
  public long selectedTime = -1L;
  public String pendingValue = null;
  /**
   * When true, onViewCreated opens the gallery dialog as soon as the view exists.
   */
  public boolean showGallery = false;

  /**
   * Parallel to rowIds, index by index. The row loop in onCreateView takes its length from this
   * array.
   */
  public final int[] dialogTitleIds =
      new int[] {
            R.string.account_email,
            R.string.personal_location,
            R.string.personal_gender,
            R.string.account_birthdate,
            R.string.profile_edit_weBody,
            R.string.profile_body_type,
            R.string.profile_edit_sexuality,
            R.string.profile_looking
      };
  public final int[] rowIds =
      new int[] {
            R.id.account_email,
            R.id.personal_location,
            R.id.personal_gender,
            R.id.account_birthdate,
            R.id.profile_weBody,
            R.id.profile_bodytype,
            R.id.profile_sexuality,
            R.id.profile_wannaMeet
      };

  /**
   * Values are copied in the SparseArray's ascending key order, so position i matches keyAt(i).
   * commitRow relies on this when it turns a dialog position back into an id. An empty array gives
   * an empty result.
   */
  public static String[] toStringArray(SparseArray array) {
    String[] ret = new String[array.size()];
    for (int i = 0; i < array.size(); i++) {
      ret[i] = (String) array.valueAt(i);
    }
    return ret;
  }

  /**
   * The marker is shown only when its ImageView holds a drawable, whatever the value text is.
   */
  public static void setRowValue(View row, String value) {
    TextView tv = (TextView) row.findViewById(R.id.field_value);
    tv.setText(value);
    ImageView marker = (ImageView) row.findViewById(R.id.marker);
    if (marker.getDrawable() != null) {
      marker.setVisibility(View.VISIBLE);
    } else {
      marker.setVisibility(View.GONE);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    handler = new Handler();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // Without a session profile no view is built and none of the view fields below are set.
    if (SessionManager2.getInstance().profile == null) return null;
    final View view = inflater.inflate(R.layout.fragment_profile_edit, container, false);
    ProfileAdapter adapter;

    final Toolbar toolbar = (MaterialToolbar) view.findViewById(R.id.subnav_bar);
    textInput = (EditText) view.findViewById(R.id.account_info_text);
    textInputLayout = (TextInputLayout) view.findViewById(R.id.text_input_layout);
    scrollView = (ScrollView) view.findViewById(R.id.profile_scroll);
    RecyclerView list = (RecyclerView) view.findViewById(R.id.profile_images);
    rangeSlider = (RangeSlider) view.findViewById(R.id.profile_ageRange);
    rangeLabel = (TextView) view.findViewById(R.id.profile_ageRangeLabel);
    secondaryPanel = (ViewGroup) view.findViewById(R.id.profile_progress);
    loadingPanel = (ViewGroup) view.findViewById(R.id.profile_loading);
    editPanel = (ViewGroup) view.findViewById(R.id.profile_layout);
    // Hides all three panels until updatePanels picks one. The views used by states 102 and 105
    // are not assigned yet, but state 100 does not touch them.
    setPanelState(100);

    toolbar.setNavigationOnClickListener(
        new ProfileActionClickListener2(this, 0));

    // Both lists are wrapped with Collections.synchronizedList; item types 1 and 2 are the grid's
    // fixed entries next to the photos.
    adapter = new ProfileAdapter();
    adapter.photos = Collections.synchronizedList(new ArrayList<>());
    ProfileItemList itemTypes = new ProfileItemList();
    itemTypes.add(1);
    itemTypes.add(2);
    adapter.itemTypes = Collections.synchronizedList(itemTypes);
    adapter.layoutMode = 1;
    this.adapter = adapter;

    list.setAdapter(adapter);
    // Two rows scrolling sideways: a photo fills both, the camera and gallery tiles share one
    // column.
    GridLayoutManager manager = new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);
    list.setLayoutManager(manager);
    manager.setSpanSizeLookup(new ProfileSpanSizeLookup(this));
    // Overwrites the layoutMode of 1 set above with the signed-in user's own value.
    adapter.layoutMode =
        ((CurrentUser) SessionManager2.getInstance().profile).layoutMode;

    listener = new ProfileCallbackAdapter(this);

    // For each row index i this finds the row view from rowIds[i] and sets its title from
    // dialogTitleIds[i]. It also wires the row's click to DialogButtonClickListener with that same
    // index, which showRowDialog and commitRow then use.
    rows = new View[dialogTitleIds.length];
    for (int i = 0; i < dialogTitleIds.length; i++) {
      rows[i] = view.findViewById(rowIds[i]);
      TextView title = (TextView) rows[i].findViewById(R.id.field_title);
      title.setText(dialogTitleIds[i]);
      rows[i].setOnClickListener(new DialogButtonClickListener(this, i, 1));
    }

    // The camera and the gallery picker share this listener. uploadPhoto also calls its onError
    // itself when a file cannot be decoded or the upload fails, so every failure shows the same
    // toast.
    refreshAction = new FileListener() {
      @Override
      public void onFileReceived(Uri uri) {
        uploadPhoto(uri);
      }

      @Override
      public void onError() {
        Toast.makeText(mAct, R.string.error_err, Toast.LENGTH_SHORT).show();
      }
    };
    // The grid gets its own ProfileCallbackAdapter instance, separate from listener, which
    // receives the results of profile saves.
    adapter.listener = new ProfileCallbackAdapter(this);

    // The dispatcher survives view rebuilds and is created only the first time the view is made.
    if (dispatcher == null) dispatcher = new ThreadLoader(1);
    // Added to the dispatcher's listeners in onStart and removed in onStop.
    eventListener = new ProfileLoadNotifier(this, 1);

    // A profile kept from an earlier view is shown again part by part, each part only once its
    // loaded flag is set. Photos go into the grid only while its list is empty.
    if (profile != null)
    {
      if (profile.photosLoaded &&
          adapter.photos.size() == 0) {
        adapter.submitList(profile.photos);
      }
      bindProfileFields();
      if (profile.optionsLoaded) {
        populateRows();
      }
      // populateRows already fills row 7, but it runs only when options are loaded; this sets the
      // looking-for row whenever interests alone are in.
      if (profile.interestsLoaded) {
        setRowValue(rows[7], lookingForLabel());
      }
    }
    // Each panel gets a touch listener numbered 0 to 2 and its centre button a click action
    // numbered 1 to 3. That way the shared listener classes can tell the panels apart.
    editPanel.setOnTouchListener(new FocusedChildClickListener(this, 0));
    editPanel.findViewById(R.id.progress_center).setOnClickListener(
        new ProfileActionClickListener2(this, 1));

    loadingPanel.setOnTouchListener(new FocusedChildClickListener(this, 1));
    progressBar = (ProgressBar) loadingPanel.findViewById(R.id.progressBar);
    // The loading panel shows only its spinner or its button, never the message text.
    loadingPanel.findViewById(R.id.progress_message).setVisibility(View.GONE);
    moreButton = loadingPanel.findViewById(R.id.progress_center);
    moreButton.setOnClickListener(new ProfileActionClickListener2(this, 2));

    secondaryPanel.setOnTouchListener(new FocusedChildClickListener(this, 2));
    secondaryPanel.findViewById(R.id.progress_center).setOnClickListener(
        new ProfileActionClickListener2(this, 3));

    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Load results reach this fragment only between onStart and onStop. Results that finish while
    // it is stopped are not delivered to it.
    if (eventListener != null) ((ConcurrentLinkedQueue) dispatcher.listeners).add(eventListener);
  }

  @Override
  public void onStop() {
    super.onStop();
    if (eventListener != null) ((ConcurrentLinkedQueue) dispatcher.listeners).remove(eventListener);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The dialog is shown from the child fragment manager, so it belongs to this fragment.
    if (showGallery) {
      new GalleryDialogFragment().show(getChildFragmentManager(), "galFrag");
    }
  }

  /**
   * Scrolls the form back to the top when asked by the host. Before the view exists it does
   * nothing.
   */
  @Override
  public void last() {
    if (scrollView != null) scrollView.smoothScrollTo(0, 0);
  }

  /**
   * Takes a new photo with the camera; it is uploaded once taken.
   */
  @Override
  public void pickPhoto() {
    mAct.takePhoto(refreshAction);
  }

  /**
   * Picks a photo from the gallery; it is uploaded once picked.
   */
  @Override
  public void pickPhotos() {
    mAct.takePicture(refreshAction);
  }

  /**
   * Uploads the picked photo (POST uploadphoto). The stored photo joins the grid and the host hears
   * that the photos changed; a failure shows the app's error.
   */
  public final void uploadPhoto(Uri uri) {
    // The whole image is decoded at full size on the calling thread. A file that cannot be opened
    // or decoded leaves bitmap null, and the method ends with the error toast.
    Bitmap bitmap = null;
    try (InputStream in = mAct.getContentResolver().openInputStream(uri)) {
      bitmap = BitmapFactory.decodeStream(in);
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Nothing is sent when decoding failed.
    if (bitmap == null) {
      refreshAction.onError();
      return;
    }
    final Bitmap photo = bitmap;
    UserApi.uploadPhotoAsync(photo, new BackendImageListener() {
      @Override
      public void onEvent(BackendImage image) {
        // The upload result can arrive after the fragment has left its activity; isAdded stops any
        // use of mAct, profile or the adapter then. The grid changes are run on the UI thread.
        if (!isAdded()) return;
        mAct.runOnUiThread(() -> {
          PhotoItem item = new PhotoItem();
          // The item keeps the id returned by the backend and the local bitmap, so the grid can
          // show the photo without downloading it.
          item.fileName = image.getId();
          item.bitmap = photo;
          profile.photos.add(item);
          adapter.submitList(profile.photos);
          if (callbacks != null) callbacks.hideLanguages();
        });
      }

      @Override
      public void onError() {
        if (isAdded()) mAct.runOnUiThread(() -> refreshAction.onError());
      }
    });
  }

  /**
   * Does nothing when state equals the current one. 100 hides all panels and 101 shows only the
   * edit layout. 102 shows the loading panel with its spinner, and 104 shows the secondary panel.
   * 105 shows the loading panel with its button in place of the spinner. Any other value changes
   * no view but is still stored.
   */
  public final void setPanelState(int state) {
    if (panelState == state) {
      return;
    }
    switch (state) {
      case 100:
        editPanel.setVisibility(View.GONE);
        secondaryPanel.setVisibility(View.GONE);
        loadingPanel.setVisibility(View.GONE);
        break;
      case 101:
        editPanel.setVisibility(View.VISIBLE);
        secondaryPanel.setVisibility(View.GONE);
        loadingPanel.setVisibility(View.GONE);
        break;
      case 102:
        editPanel.setVisibility(View.GONE);
        secondaryPanel.setVisibility(View.GONE);
        loadingPanel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.GONE);
        break;
      case 104:
        editPanel.setVisibility(View.GONE);
        loadingPanel.setVisibility(View.GONE);
        secondaryPanel.setVisibility(View.VISIBLE);
        break;
      case 105:
        editPanel.setVisibility(View.GONE);
        secondaryPanel.setVisibility(View.GONE);
        loadingPanel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        moreButton.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }
    panelState = state;
  }

  /**
   * Options 1 and 2 map to fixed male and female strings. Any other option is looked up in
   * lookTypes, and lookingForLabel skips a null result after the first entry.
   */
  public final String labelFor(int option) {
    if (option == 1) return getString(R.string.profile_gender_maleLooking);
    if (option == 2) return getString(R.string.profile_gender_femaleLooking);
    return (String) profile.lookTypes.get(option);
  }

  /**
   * An empty set gives "" and one entry gives its label. For more, labels are chained with
   * or_format, each later label lower-cased. For options 1 then 2 the result is or_format(label 1,
   * lower-cased label 2), in the set's iteration order.
   */
  public final String lookingForLabel() {
    if (profile.lookingFor.isEmpty()) {
      return "";
    } else if (profile.lookingFor.size() == 1) {
      return labelFor((Integer) profile.lookingFor.iterator().next());
    } else {
      String first = null;
      // The first element is labelled without the null checks applied to later ones.
      final Integer[] array = (Integer[]) profile.lookingFor.toArray(new Integer[0]);
      first = labelFor(array[0]);

      for (int i = 1; i < array.length; i++) {
        if (array[i] == null) continue;
        String label = labelFor(array[i]);
        if (label == null) continue;
        first = getString(R.string.or_format, first, label.toLowerCase());
      }
      return first;
    }
  }

  /**
   * Needs options loaded, since it looks up gender, relationship status, body type and sexuality
   * names by the ids saved in profile.
   */
  public final void populateRows() {
    setRowValue(rows[0], profile.login);
    setRowValue(rows[3],
      String.valueOf(profile.age));
    setRowValue(rows[1],
      profile.location);
    setRowValue(rows[2],
      (String) profile.genders.get(profile.genderId));
    setRowValue(rows[4],
      (String) profile.relationshipStatuses.get(profile.relationshipStatusId));
    setRowValue(rows[5],
      (String) profile.bodyTypes.get(profile.bodyTypeId));
    setRowValue(rows[6],
      (String) profile.sexualities.get(profile.sexualityId));
    setRowValue(rows[7],
      lookingForLabel());
  }

  /**
   * A trimmed pendingValue is shown in the row before anything is saved. Choice rows with nothing
   * selected return at once, without saving, resetting or refreshing.
   */
  public final void commitRow(int rowIndex) {
    if (pendingValue != null) {
      pendingValue = pendingValue.trim();
      setRowValue(rows[rowIndex], pendingValue);
    }

    switch (rowIndex) {
      case 0:
        /* Only update if login changed */
        if (profile.login != null && profile.login.equals(pendingValue)) {
          pendingValue = null;
          return;
        }
        // The previous login goes to LoginUpdateCallback along with the row index. This branch
        // returns before the shared reset and onRefresh below.
        String oldLogin = profile.login;
        profile.login = pendingValue;
        pendingValue = null;
        UserApi.saveProfileAsync(profile.buildPropertyJson("login"),
          new LoginUpdateCallback(this, oldLogin, rowIndex));
        return;
      case 1:
        /* Only update if location changed */
        if (profile.location != null && profile.location.equals(pendingValue)) {
          pendingValue = null;
          return;
        }
        profile.location = pendingValue;
        UserApi.saveProfileAsync(profile.buildPropertyJson("location"), listener);
        break;

      case 2:
        if (selectedIndex == -1) {
          return;
        }
        // selectedIndex is a position in the list built by toStringArray in key order, so keyAt
        // turns it back into the gender id.
        profile.genderId = profile.genders.keyAt(selectedIndex);
        UserApi.saveProfileAsync(profile.buildPropertyJson("gender"), listener);
        break;
      case 3:
        if (selectedTime == -1L) { // no date selected
          return;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(selectedTime);
        // Counts whole years: the year difference, minus one when this year's birthday is still
        // ahead. For example, a difference of 24 becomes 23 when the birth day-of-year 160 is
        // later than today's day 60.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
          age--;
        }
        // Only ages from 18 to 99 are accepted
        if (age >= 18 && age <= 99) {
          // An age outside the range keeps the old age and birthDate, but the row is still redrawn
          // and the birth date is saved again.
          profile.age = age;
          profile.birthDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US)
              .format(new Date(selectedTime));
        }
        // The row shows the age, not the date, and this overwrites the trimmed pendingValue set
        // above.
        setRowValue(rows[rowIndex], String.valueOf(profile.age));
        UserApi.saveProfileAsync(profile.buildPropertyJson("birthDate"), listener);
        break;
      case 4:
        if (selectedIndex == -1) { // nothing selected
          return;
        }
        profile.relationshipStatusId = profile.relationshipStatuses.keyAt(selectedIndex);
        UserApi.saveProfileAsync(profile.buildPropertyJson("relstat"), listener);
        break;
      case 5:
        if (selectedIndex == -1) { // nothing selected
          return;
        }
        profile.bodyTypeId = profile.bodyTypes.keyAt(selectedIndex);
        UserApi.saveProfileAsync(profile.buildPropertyJson("body"), listener);
        break;
      case 6:
        if (selectedIndex == -1) {
          return;
        }
        profile.sexualityId = profile.sexualities.keyAt(selectedIndex);
        UserApi.saveProfileAsync(profile.buildPropertyJson("sexuality"), listener);
        break;
      case 7:
        // The label is rebuilt from the lookingFor set, which the multi-choice dialog edits,
        // instead of coming from typed text.
        pendingValue = lookingForLabel();
        setRowValue(rows[7], pendingValue);
        UserApi.saveProfileAsync(profile.buildPropertyJson("lookingFor"), listener);
        break;
      default:
        break;
    }
    // The choice is cleared only after a save was sent, and callbacks then hears of the change.
    selectedIndex = -1;
    selectedTime = -1L;
    pendingValue = null;
    if (callbacks != null) callbacks.onRefresh();
  }

  /**
   * Does nothing until the profile is initialized.
   */
  public final void bindProfileFields() {
    if (!profile.initialized) return;

    // The hint animation is off while the stored text is set, so the hint does not animate over
    // the prefilled value.
    textInputLayout.setHintAnimationEnabled(false);
    textInput.setText(profile.aboutMe);
    textInputLayout.setHintAnimationEnabled(true);

    // Both listeners are added only after the values are set, so filling the fields does not fire
    // them.
    textInput.addTextChangedListener(new DelayedSearchWatcher(this));

    rangeLabel.setText(
        getString(
            R.string.profile_age_rangeFormat,
            profile.lookingForMinAge,
            profile.lookingForMaxAge));
    rangeSlider.setValues(
        (float) profile.lookingForMinAge,
        (float) profile.lookingForMaxAge);
    rangeSlider.addOnChangeListener(new AgeRangeSliderListener(this, 0)
    );
    rangeSlider.addOnSliderTouchListener(new ProfileSliderListener(this));
  }

  /**
   * With loadMode true, the loading spinner (102) shows until the profile is initialized with
   * options and interests, and then every panel hides (100). With loadMode false, a null profile
   * gives 101. Options and interests both loaded give 104 only when photos are missing, and
   * otherwise leave the state alone. Missing options or interests give 101 without photos and 105
   * with them.
   */
  public final void updatePanels(boolean loadMode) {
    if (loadMode) {
      if (profile == null || !profile.initialized) {
        setPanelState(102);
      } else if (profile.optionsLoaded && profile.interestsLoaded) {
        setPanelState(100);
      } else {
        setPanelState(102);
      }
    } else {
      if (profile == null) {
        setPanelState(101);
      } else if (profile.optionsLoaded && profile.interestsLoaded) {
        if (!profile.photosLoaded) {
          setPanelState(104);
        }
      } else if (!profile.photosLoaded) {
        setPanelState(101);
      } else {
        setPanelState(105);
      }
    }
  }

  /**
   * Despite its name, this only requests data: for an initialized profile, just the parts not yet
   * loaded. Otherwise it shows loading first and asks for the whole profile.
   */
  public final void saveProfile() {
    if (profile != null && profile.initialized) {
      if (!profile.photosLoaded) {
        dispatcher.loadPhotos(profile);
      }
      if (!profile.optionsLoaded) {
        dispatcher.loadOptions(profile);
      }
      if (!profile.interestsLoaded) {
        dispatcher.loadInterests(profile);
      }
      updatePanels(true);
    } else {
      // Shows the loading state before the request starts, so a fast result is not hidden by it.
      updatePanels(true);
      dispatcher.loadProfile();
    }
  }

  /**
   * Does nothing without a profile or while an earlier row dialog is still showing. Row 3 gets a
   * date picker and rows 0 and 1 a text field. Row 7 gets two checkboxes, and the rest a
   * single-choice list.
   */
  public final void showRowDialog(int rowIndex) {
    if (profile == null || (dialog != null && dialog.isShowing())) return;
    MyLib.hideKeyboard(mAct);

    // Show custom picker for birthday (instead of option picker)
    if (rowIndex == 3) {
      final Calendar cal = Calendar.getInstance();
      long dateBirth = 0;
      // The picker starts at the stored birth date. An unparsable date falls back to now, and a
      // missing one to today minus age whole years.
      if (profile.birthDate != null && !profile.birthDate.isEmpty()) {
        SimpleDateFormat format =
            new SimpleDateFormat(
                "MM/dd/yyyy HH:mm:ss", Locale.US);
        try {
          dateBirth = format.parse(profile.birthDate).getTime();
        } catch (ParseException pe) {
          pe.printStackTrace();
          dateBirth = System.currentTimeMillis();
        }
      } else {
        final Calendar birth = Calendar.getInstance();
        // With age 30 this starts the picker 30 years back from today's date.
        birth.add(Calendar.YEAR, -profile.age);
        dateBirth = birth.getTimeInMillis();
      }

      cal.setTimeInMillis(dateBirth);
      DatePickerDialog dialog = new DatePickerDialog(mAct, new DateSetListener(this, cal),
          cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
          cal.get(Calendar.DATE));
      final Calendar maxDate = Calendar.getInstance();
      // Dates later than 18 years ago cannot be picked, matching the lower age bound commitRow
      // applies.
      maxDate.add(Calendar.YEAR, -18);
      dialog.getDatePicker().setMaxDate(
        maxDate.getTimeInMillis());
      dialog.show();

      dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        .setTextColor(
          mAct
            .getResources()
            .getColor(R.color.subtext_color));
      return;
    }

    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mAct);
    builder.setTitle(dialogTitleIds[rowIndex]);
    builder.setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel,
      null);

    String[] opts = null;
    int pos = -1;
    switch (rowIndex) {
      case 2:
        // indexOfKey gives the position of the current id in the same key order as the options, so
        // the current value starts selected.
        opts = toStringArray(profile.genders);
        pos =
            profile.genders.indexOfKey(
                profile.genderId);
        break;
      case 1:
      case 0:
        FrameLayout container =
            new FrameLayout(mAct);
        EditText et =
            new EditText(mAct);
        ViewGroup.LayoutParams params =
            new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int margin = mAct.getResources().getDimensionPixelSize(R.dimen.dialog_margin);
        container.setLayoutParams(params);
        container.setPadding(margin, 0, margin, 0);
        container.addView(et);
        if (rowIndex == 1) {
          et.setCompoundDrawablesWithIntrinsicBounds(
              R.drawable.ic_edit_location, 0, 0, 0);
          // The field is prefilled with the current value, so pressing OK without edits leaves
          // pendingValue equal and commitRow saves nothing.
          pendingValue = profile.location;
        } else {
          pendingValue = profile.login;
        }
        et.setSingleLine(true);
        et.setText(pendingValue);
        et.addTextChangedListener(new ProfileSearchWatcher(this));
        builder.setView(container);
        break;

      case 4:
        opts = toStringArray(profile.relationshipStatuses);
        pos =
            profile.relationshipStatuses.indexOfKey(
                profile.relationshipStatusId);
        break;

      case 5:
        opts = toStringArray(profile.bodyTypes);
        pos =
            profile.bodyTypes.indexOfKey(
                profile.bodyTypeId);
        break;

      case 6:
        opts = toStringArray(profile.sexualities);
        pos =
            profile.sexualities.indexOfKey(
                profile.sexualityId);
        break;
      case 7:
        builder.setTitle(2132017897);
        String[] s_array =
            new String[] {
              getString(R.string.profile_gender_maleLooking),
              getString(R.string.profile_gender_femaleLooking)
            };
        boolean[] checked = new boolean[2];
        for (int i = 0; i < 2; i++) {
          // Each box is checked when the gender key at that position is in lookingFor. This reads
          // keys 0 and 1 of genders.
          checked[i] = profile.lookingFor.contains(profile.genders.keyAt(i));
        }
        builder.setMultiChoiceItems(s_array, checked, new ProfileMultiChoiceListener(this));
        break;
      default:
        break;
    }
    // toStringArray never returns null, so opts stays null only for a row index outside the
    // switch, and then no dialog opens.
    if (rowIndex != 0 && rowIndex != 1 && rowIndex != 7) {
      if (opts == null) {
        return;
      }
      // Picking an item only records its position in selectedIndex; commitRow turns it into an id
      // and saves it.
      builder.setSingleChoiceItems(
        opts,
        pos,
        (d, which) -> selectedIndex = which);
    }
    dialog = builder.create();
    dialog.setOnShowListener(
        new DialogShowListener(this, rowIndex));
    dialog.show();

    // Button -2 is the negative button, recoloured like the date picker's cancel button.
    dialog
      .getButton(-2)
      .setTextColor(
        mAct
          .getResources()
          .getColor(R.color.subtext_color));
  }
}
