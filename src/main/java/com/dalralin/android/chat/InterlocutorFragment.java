/*
 * Shows a one-to-one chat with a single user: a message list, text and image sending, a toolbar
 * with the user's avatar, name, online dot and coin balance, and a menu for favourite, refresh and
 * report. ChatManager supplies messages and profiles; one InterlocutorListener is registered for
 * six command codes in onStart, removed in onStop, and its events are handled on the UI thread by
 * command and event id, feeding InterlocutorAdapter. Outgoing messages go into the adapter as
 * pending items before ChatManager sends them, and its later events update them or mark them as
 * failed. mProfile may stay null until ChatManager or a background ProfileApi call fills it, so
 * most UI code checks it first.
 */
package com.dalralin.android.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalralin.android.Balance;
import com.dalralin.android.ConfigManager;
import com.dalralin.android.CuApplication;
import com.dalralin.android.EventBus;
import com.dalralin.android.FileListener;
import com.dalralin.android.MyFragment;
import com.dalralin.android.R;
import com.dalralin.android.SectionInterface;
import com.dalralin.android.SectionListener;
import com.dalralin.android.SimpleNetListener;
import com.dalralin.android.UserAuth;
import com.dalralin.android.api.AttitudeApi;
import com.dalralin.android.api.ImageApi;
import com.dalralin.android.api_legacy.ProfileApi;
import com.dalralin.android.lib.MediaHelper;
import com.dalralin.android.lib.MyLib;
import com.dalralin.android.model.Event;
import com.dalralin.android.model.InterlocutorProfile;
import com.dalralin.android.model.Message;
import com.dalralin.android.model.ProfileBase;
import com.dalralin.android.model.ProfileInfo;
import com.dalralin.android.profile.FullscreenPhotoActivity;
import com.dalralin.android.profile.report.ReportFragment;
import com.dalralin.android.profile.report.ReportManager;
import com.google.android.material.appbar.MaterialToolbar;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class InterlocutorFragment extends MyFragment implements GalleryBSDialogFragment.OnItemSelectedListener, SectionInterface {
	private final String FRAGMENT_TAG_REPORT = "reportFragment";
	private final static String ARG_USERID = "userid";
	private ViewGroup mVgPreloaderContainer, mVgErrContainer;
	private ImageView mIvSend, mIvGallery, mIvUserIcon, mIvUserOnline;
	private ChatManager.InterlocutorListener mChatListener;
	private SwipeRefreshLayout mSrlRefresher;
	private InterlocutorAdapter mAdapter;
	private TextView mTvUserName, mTvUserStatus, mTvCoins;
	private InterlocutorProfile mProfile;
	private Balance.BalanceChangeListener mBalanceListener;
	private EditText mEtMessage;
	private RecyclerView mRvInterlocutor;
	private String mUserId;
	private GalleryBSDialogFragment mGalleryBSDialog;
	private Handler mHandler;
	private ReportFragment mReportFragment;
	private FileListener fileListener;
	/**
	 * Shared guard for loadProfileImageAsync and loadProfileBaseAsync: while either fetch is in
	 * flight, a call to either one returns at once, so at most one of the two runs at a time.
	 */
	private boolean mAsyncDataLoading = false;
	/**
	 * Starts true, so chat events keep trying to swap mProfile for ChatManager's copy.
	 * newInstance(ProfileBase) clears it only when ChatManager already had a cached profile.
	 */
	private boolean mIsProfileNeedSync = true;
	/**
	 * Set by the report listener when this chat's user is reported; the next onFragmentSelected
	 * clears it and leaves the screen through onBackPressed.
	 */
	private boolean mHideFragmentFromUser = false;
	private ReportManager.ReportListener mReportListener;
	private SectionListener mSectionCallback;

	public InterlocutorFragment() {
	}

	/**
	 * mUserId is also stored in the arguments, because onCreate reads it back from there. Fields
	 * set directly on the instance do not survive recreation through the empty constructor.
	 */
	public static InterlocutorFragment newInstance(String userId) {
		InterlocutorFragment fragment = new InterlocutorFragment();
		fragment.mUserId = userId;

		Bundle args = new Bundle();
		args.putString(ARG_USERID, userId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Reuses ChatManager's cached profile when there is one. Otherwise it builds a temporary
	 * profile from the ProfileBase and leaves mIsProfileNeedSync true, so a later chat event can
	 * replace it with the managed copy.
	 */
	public static InterlocutorFragment newInstance(ProfileBase profileBase) {
		InterlocutorFragment fragment = new InterlocutorFragment();
		fragment.mUserId = profileBase.getPublicId();
		fragment.mProfile = ChatManager.get().getProfileOrLoad(profileBase.getPublicId());

		if (fragment.mProfile == null) {
			fragment.mProfile = new InterlocutorProfile(fragment.mUserId);
			fragment.mProfile.update(profileBase);
		} else {
			fragment.mIsProfileNeedSync = false;
		}

		Bundle args = new Bundle();
		args.putString(ARG_USERID, profileBase.getPublicId());
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Created here with the no-argument constructor, so it is bound to the thread that runs
		// onAttach. Its posts and delayed scrolls therefore land on the UI thread.
		mHandler = new Handler();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			mUserId = getArguments().getString(ARG_USERID);
		}
		// Without a host listener, a coin shortfall still leads to the purchase screen.
		if (mSectionCallback == null)
			mSectionCallback = new ChatSectionListener(this);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The toolbar is found first, because the avatar, name, online and status views are looked
		// up inside it rather than in the content view.
		View contentView = inflater.inflate(R.layout.fragment_interlocutor, container, false);
		MaterialToolbar toolbar = contentView.findViewById(R.id.toolbar);
		mRvInterlocutor = contentView.findViewById(R.id.rv_messages);
		mIvSend = contentView.findViewById(R.id.iv_send);
		mIvGallery = contentView.findViewById(R.id.iv_gallery);

		mIvUserIcon = toolbar.findViewById(R.id.iv_image);
		mIvUserOnline = toolbar.findViewById(R.id.iv_online);
		mTvUserName = toolbar.findViewById(R.id.tv_name);
		mTvUserStatus = toolbar.findViewById(R.id.tv_state);
		mEtMessage = contentView.findViewById(R.id.et_message);
		mTvCoins = contentView.findViewById(R.id.tv_coins);
		mVgPreloaderContainer = contentView.findViewById(R.id.fl_preloaderContainer);
		mSrlRefresher = contentView.findViewById(R.id.swipeRefresh);
		mVgErrContainer = contentView.findViewById(R.id.fl_errContainer);
		mVgErrContainer.setVisibility(View.GONE);

		mSrlRefresher.setColorSchemeColors(mAct.color_primaryColor);
		mSrlRefresher.setProgressBackgroundColorSchemeColor(
				mAct.color_background);

		mAdapter = new InterlocutorAdapter();
		mRvInterlocutor.setAdapter(mAdapter);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
		// Stacking from the end keeps the newest messages at the bottom, next to the input, even
		// when the list is shorter than the screen.
		layoutManager.setStackFromEnd(true);
		mRvInterlocutor.setLayoutManager(layoutManager);
		mRvInterlocutor.addItemDecoration(new InterlocutorDecorator());

		mTvUserStatus.setVisibility(View.GONE);

		setInputTextListeners();
		setToolbarWithListeners(toolbar);
		setAdapterListener();
		setClickListeners();

		// A pull to refresh reloads messages; the spinner is turned off later by the command 16
		// events in onEvent.
		mSrlRefresher.setOnRefreshListener(() -> {
			CuApplication.get().registerUserAction();
			ChatManager.get().loadNewMessages(mUserId, -1);
		});

		mIvSend.setImageResource(getSendButtonResource());

		// Removes any listener left by an earlier view before creating a new one, so recreating
		// the view does not leave two listeners registered. The last one is removed in onDestroy.
		ReportManager.INSTANCE.removeListener(mReportListener);
		// This only sets a flag instead of leaving at once; the actual exit happens in
		// onFragmentSelected, when this fragment is shown again.
		mReportListener = reportedUserId -> {
			if (!isAdded())
				return;

			if (reportedUserId.equals(mUserId))
				mHideFragmentFromUser = true;
		};

		ReportManager.INSTANCE.addListener(mReportListener);
		return contentView;
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Shared sink for onImageSelected, onGallerySelected and onCamSelected. It decodes the
		// picked image, corrects its rotation, embeds it as a base64 JPEG data URI and sends it
		// like a text message, keeping the bitmap on the Message for local display.
		fileListener = new FileListener() {
			@Override
			public void onFileReceived(Uri uri) {
				// A null uri or a profile not yet loaded only re-enables the input; no message is
				// created.
				if (uri == null || mProfile == null) {
					onError();
					return;
				}

				Bitmap imageBmpFull;

				try {
					ParcelFileDescriptor parcelFileDescriptor = mAct.getContentResolver().openFileDescriptor(uri, "r");
					if (parcelFileDescriptor == null)
						return;

					FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

					Bitmap imageBmp = MediaHelper.getBitmap(fileDescriptor);
					imageBmpFull = MediaHelper.getRotatedImg(imageBmp, fileDescriptor);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				}

				if (imageBmpFull == null)
					return;

				String imageDataFull = "data:image/jpg;base64," + MediaHelper.convertBitmapToString(imageBmpFull);

				// The id comes from ChatManager.getMaxIdWithIncrement, as for text messages, so
				// each pending item gets a new id.
				Message message = new Message(ChatManager.get().getMaxIdWithIncrement(), mProfile.getPublicId(), imageDataFull, imageBmpFull, 12);
				mAdapter.addSendingMessage(message);
				// The scroll is delayed 300 ms so the list can lay out the new item before it
				// scrolls to the last position.
				mHandler.postDelayed(() -> smoothScroll(), 300);
				setEnableInput(true);
				ChatManager.get().sendMessage(message);
			}

			@Override
			public void onError() {
				setEnableInput(true);
			}
		};

		mChatListener = new ChatManager.InterlocutorListener() {
			@Override
			public String getChatId() {
				return mUserId;
			}

			@Override
			public void onEvent(int command, int eventId, ArrayList<Message> messages) {
				// Callbacks may come from another thread; the whole handling runs on the UI thread
				// because it touches the adapter and views.
				mAct.runOnUiThread(() -> {
					// While the sync flag is set, each event checks ChatManager for a managed
					// profile and adopts the first one found, after which the check stops.
					if (mIsProfileNeedSync) {
						InterlocutorProfile searchProfile = ChatManager.get().getProfile(mUserId);
						if (searchProfile != null) {
							mProfile = searchProfile;
							mIsProfileNeedSync = false;
						}
					}

					if (eventId == 101) {
						// successful results
						switch (command) {
							// Each incoming message is added or updated in place. When the
							// fragment is not visible, the list is scrolled anyway so it already
							// shows the newest message when the user returns.
							case 2: {
								for (Message msg : messages) {
									mAdapter.addOrUpdateMessage(msg, true);
								}

								if (!isVisible()) {
									scrollToStart();
								}
								break;
							}
							case 8:
							case 64: {
								// Both command codes refresh just the row of the first message in
								// the event; every other message in the list is ignored.
								mAdapter.notifyItemChanged(messages.get(0));
								break;
							}
							case 16: {
								mSrlRefresher.setRefreshing(false);
								updateProfileData();
								break;
							}
							case 32: {
								// When visible, messages go through addWritingMessage. When
								// hidden, the adapter is told it is not visible and the messages
								// are inserted directly and scrolled to, so nothing waits for the
								// user to see it.
								if (isVisible()) {
									for (Message message : messages) {
										mAdapter.addWritingMessage(message);
									}
								} else {
									mAdapter.setVisibilityChanged(false);
									for (Message message : messages) {
										mAdapter.addOrUpdateMessage(message, true);
									}

									scrollToStart();
								}
								break;
							}
							case 128: {
								mAdapter.removeErrorElement(messages.get(0), true);
								break;
							}
						}
					} else if (eventId == 103) {
						// failed results
						switch (command) {
							case 2: {
								// If the failed message was never shown, for example after the
								// list was rebuilt, it is added first so the error state has a row
								// to attach to.
								Message message = messages.get(0);
								MessageElement messageElement = mAdapter.getMessageElement(message);

								if (messageElement == null) {
									mAdapter.addOrUpdateMessage(message, true);
									mAdapter.setElementErrState(message, 5);
								} else {
									mAdapter.setElementErrState(messageElement, 5);
								}
								break;
							}
							case 8: {
								mAdapter.setElementErrState(messages.get(0), 21);
								break;
							}
							case 16: {
								mSrlRefresher.setRefreshing(false);
								// The error overlay stays until retryIfNetError hides it and
								// starts a new load.
								mVgErrContainer.setVisibility(View.VISIBLE);
								break;
							}
							case 64:
							case 128: {
								mAdapter.setElementErrState(messages.get(0), 5);
								break;
							}
						}
					} else {
						// Reached for any event id other than 101 and 103. Command 16 just ends
						// the refresh and shows or hides the preloader. Commands 2 and 64 hand off
						// to the section listener's onNotEnoughCoins and then reload profile data.
						switch (command) {
							case 16: {
								mSrlRefresher.setRefreshing(false);
								setOrRemovePreloader();
								break;
							}
							case 2:
							case 64: {
								if (mSectionCallback != null)
									mSectionCallback.onNotEnoughCoins();
								updateProfileData();
								break;
							}
						}
					}
				});
			}
		};
	}

	@Override
	public void onStart() {
		super.onStart();
		// Double.MIN_VALUE is used as a marker for an unknown balance and shows "?"; any other
		// value is formatted by MyLib. The text is set through mHandler, so the listener may fire
		// on any thread.
		mBalanceListener = balance -> {
			final String coins = balance == Double.MIN_VALUE ? "?" :
					MyLib.convertDoubleToString(balance);
			mHandler.post(() -> mTvCoins.setText(coins));
		};

		Balance.getInstance().addListener(mBalanceListener);
		// These six registrations must stay in step with the six removals in onStop; a command
		// added only here would keep a listener on a stopped fragment.
		ChatManager.get().addListener(mChatListener, 2);
		ChatManager.get().addListener(mChatListener, 32);
		ChatManager.get().addListener(mChatListener, 8);
		ChatManager.get().addListener(mChatListener, 16);
		ChatManager.get().addListener(mChatListener, 64);
		ChatManager.get().addListener(mChatListener, 128);
		// The profile (or its reload) follows the listeners, so a quick answer is not missed.
		updateProfileData();
	}

	@Override
	public void onStop() {
		super.onStop();
		Balance.getInstance().removeListener(mBalanceListener);
		ChatManager.get().removeListener(mChatListener, 2);
		ChatManager.get().removeListener(mChatListener, 32);
		ChatManager.get().removeListener(mChatListener, 8);
		ChatManager.get().removeListener(mChatListener, 16);
		ChatManager.get().removeListener(mChatListener, 64);
		ChatManager.get().removeListener(mChatListener, 128);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only a visible report dialog is dismissed; a created but hidden one is left as it is.
		if (mReportFragment != null && mReportFragment.isVisible())
			mReportFragment.dismiss();

		ReportManager.INSTANCE.removeListener(mReportListener);
	}

	@Override
	public void onFragmentSelected() {
		super.onFragmentSelected();
		// A user reported while this chat was in the background is not shown again: the screen is
		// left as soon as it is selected.
		if (mHideFragmentFromUser) {
			mHideFragmentFromUser = false;
			mAct.onBackPressed();
			return;
		}

		if (mAdapter != null)
			mAdapter.setVisibilityChanged(true);
	}

	@DrawableRes
	private int getSendButtonResource() {
		@AttrRes int btnResId;
		// Config variants 2 and 3 pick their own theme attributes, and any other value falls back
		// to the default selector. The attribute is then resolved against the activity theme to
		// get a drawable id.
		switch (ConfigManager.get().sendButtonVariant) {
			case 2:
				btnResId = R.attr.selector_send_v2_attr;
				break;
			case 3:
				btnResId = R.attr.selector_send_v3_attr;
				break;
			default:
				btnResId = R.attr.selector_send_attr;
		}

		return MyLib.getResIdFromAttr(mAct.getTheme(), btnResId);
	}

	private void updateProfileData() {
		// ChatManager's profile replaces mProfile whenever it exists. If it is missing, an
		// existing mProfile is kept, and mProfile stays null only when it was null already.
		InterlocutorProfile searchProfile = ChatManager.get().getProfile(mUserId);
		if (mProfile == null || searchProfile != null) {
			mProfile = searchProfile;
		}

		// State 11 means the adapter can be filled straight from the profile. Any other state, or
		// no profile, shows the spinner and asks ChatManager for messages, and the results come
		// back through onEvent.
		if (mProfile != null && mProfile.getState() == 11) {
			mAdapter.setData(mProfile);
		} else {
			mSrlRefresher.setRefreshing(true);
			ChatManager.get().loadNewMessages(mUserId, -1);
		}

		setOrRemovePreloader();
		updateUser();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setInputTextListeners() {
		// Sets the button state from any text already present, for example after view recreation,
		// before the watcher sees its first change.
		final boolean hasText = !mEtMessage.getText().toString().trim().isEmpty();
		setEditTextBlockState(hasText);

		mEtMessage.addTextChangedListener(new TextWatcher() {
			// The watcher keeps its own copy of the last state and calls setEditTextBlockState
			// only on a change between blank and non-blank. Typing "  " keeps send disabled, "a"
			// enables it, and deleting back to "" disables it again.
			boolean enable = hasText;

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				boolean _enable = (s.toString().trim().length() > 0);
				if (_enable != enable) {
					enable = !enable;
					setEditTextBlockState(enable);
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {

			}
		});

		// hide keyboard if edittext is unfocused
		mEtMessage.setOnFocusChangeListener((view, hasFocus) -> {
			if (!hasFocus)
				MyLib.hideKeyboard(view);
		});
	}

	private void setToolbarWithListeners(MaterialToolbar toolbar) {
		toolbar.inflateMenu(R.menu.fragment_interlocutor);
		updateUser();

		// Menu taps do nothing while the profile is unknown, but still return true, so the click
		// counts as handled.
		toolbar.setOnMenuItemClickListener(item -> {
			if (mProfile == null)
				return true;

			CuApplication.get().registerUserAction();

			int id = item.getItemId();

			// Opening the overflow menu relabels the favourite item from the current flag before
			// it is shown: a favourite reads "remove" with the action star, otherwise "add" with
			// the default star.
			if (id == R.id.menu_main) {
				MenuItem itemFavorite = toolbar.getMenu().findItem(R.id.menu_favorite);
				if (mProfile.isFavorite()) {
					itemFavorite.setTitle(R.string.interlocutor_menu_favoriteRemove);
					itemFavorite.setIcon(R.drawable.ic_star_action_24dp);
				} else {
					itemFavorite.setTitle(R.string.interlocutor_menu_favoriteAdd);
					itemFavorite.setIcon(R.drawable.ic_star_default_24dp);
				}
			}

			if (id == R.id.menu_refresh) {
				mSrlRefresher.setRefreshing(true);
				ChatManager.get().loadNewMessages(mUserId, -1);

			} else if (id == R.id.menu_favorite) {
				// The flag is flipped locally before the request, and status keeps the value from
				// before the flip. onError restores that value and shows a toast, while onSuccess
				// and onFailure post an update event and force the flag to true and to false.
				boolean isActionAdd = mProfile.isFavorite();

				mProfile.setFavorite(!isActionAdd);
				AttitudeApi.pushIsFavoriteAsync(mProfile.getPublicId(), new SimpleNetListener() {
					boolean status = isActionAdd;

					@Override
					public void onSuccess() {
						if (!isAdded())
							return;

						mAct.runOnUiThread(() -> {
							EventBus.get().updateData(new Event(mProfile, 12), null);

							if (mProfile != null && !mProfile.isFavorite())
								mProfile.setFavorite(true);
						});
					}

					@Override
					public void onFailure() {
						if (!isAdded())
							return;

						mAct.runOnUiThread(() -> {
							EventBus.get().updateData(new Event(mProfile, 12), null);

							if (mProfile != null && mProfile.isFavorite())
								mProfile.setFavorite(false);
						});
					}

					@Override
					public void onError() {
						if (!isAdded())
							return;

						mAct.runOnUiThread(() -> {
							if (mProfile != null && mProfile.isFavorite() != status) {
								mProfile.setFavorite(status);
								Toast.makeText(mAct, R.string.error_setFavorite_msg, Toast.LENGTH_SHORT).show();
							}
						});
					}
				});

			} else if (id == R.id.menu_report) {
				// Returning false here leaves a second report dialog unshown while one is already
				// visible.
				if (mReportFragment != null && mReportFragment.isVisible())
					return false;

				mReportFragment = ReportFragment.newInstance(mProfile.getPublicId());
				mReportFragment.setCancelable(true);
				// After a report is sent, the dialog's callback leaves the chat screen as well.
				mReportFragment.setReportAndCloseListener(() -> mAct.onBackPressed());
				mReportFragment.show(getChildFragmentManager(), FRAGMENT_TAG_REPORT);
			}

			return true;
		});

		toolbar.setNavigationOnClickListener(v -> {
			mAct.onBackPressed();
		});

		toolbar.findViewById(R.id.ll_userInfo).setOnClickListener(v -> {
			CuApplication.get().registerUserAction();
			if (mSectionCallback != null) {
				mSectionCallback.onProfileClicked(mProfile);
			}
		});

		toolbar.findViewById(R.id.ll_coinView).setOnClickListener(v -> {
			CuApplication.get().registerUserAction();
			if (mSectionCallback != null) {
				mSectionCallback.onPurchaseClicked();
			}
		});
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setClickListeners() {
		// Every touch on the error overlay is consumed, so the list under it gets none. A touch is
		// passed as a click to the overlay's focused child only if it has one.
		mVgErrContainer.setOnTouchListener((view, motionEvent) -> {
			View child = mVgErrContainer.getFocusedChild();
			if (child != null)
				child.performClick();
			return true;
		});

		mVgErrContainer.findViewById(R.id.v_error).setOnClickListener(v -> {
			CuApplication.get().registerUserAction();
			retryIfNetError();
		});

		// The send button is only enabled when the trimmed text is not blank
		// (setEditTextBlockState), so message is normally non-empty here.
		mIvSend.setOnClickListener(v -> {
			CuApplication.get().registerUserAction();
			String message = mEtMessage.getText().toString().trim();

			// In debug mode a leading digit 1 to 4 is swapped for a test command prefix, for
			// example "1 hi" becomes "testcommand.message hi". Only the first character is
			// replaced, and once it is swapped the text starts with "t", so none of the later
			// checks match.
			if (CuApplication.sIsDebugMode) {
				if (message.startsWith("1"))
					message = message.replaceFirst("1", "testcommand.message");
				if (message.startsWith("2"))
					message = message.replaceFirst("2", "testcommand.photo");
				if (message.startsWith("3"))
					message = message.replaceFirst("3", "testcommand.like");
				if (message.startsWith("4"))
					message = message.replaceFirst("4", "testcommand.visit");
			}

			Message msg = new Message(ChatManager.get().getMaxIdWithIncrement(), mUserId, message, 12);
			mAdapter.addSendingMessage(msg);
			// Clearing the field fires the text watcher, which disables send and shows the gallery
			// button again.
			mEtMessage.setText(null);
			mHandler.postDelayed(this::smoothScroll, 300);
			ChatManager.get().sendMessage(msg);
			// Called after the message is added so the preloader is hidden once the list is no
			// longer empty.
			setOrRemovePreloader();
		});

		mIvGallery.setOnClickListener(v -> {
			CuApplication.get().registerUserAction();
			try {
				// show can throw IllegalStateException, for example once the fragment's state is
				// saved; the tap is then dropped silently.
				mGalleryBSDialog = GalleryBSDialogFragment.newInstance();
				mGalleryBSDialog.show(getChildFragmentManager(), "galFrag");
			} catch (IllegalStateException e) {
				return;
			}
		});
	}

	private void setEnableInput(boolean enable) {
		mIvGallery.setEnabled(enable);
		mEtMessage.setEnabled(enable);
	}

	private void setAdapterListener() {
		mAdapter.setListener(new InterlocutorAdapter.MessageListener() {
			@Override
			public void onRead() {
				// Marks only the profile's last message as read, and only when the profile reports
				// unread messages.
				if (!mProfile.hasUnreadMessages())
					return;

				ChatManager.get().readMessage(mProfile.getLastMessage());
			}

			@Override
			public void onImageNotExistItem(MessageElement messageElement) {
				// The image owner is the signed-in user for outgoing messages and the chat partner
				// for incoming ones; the same rule is used in onMessageImageClick.
				int ownerId = messageElement.message.isOut() ? UserAuth.get().getUserProfile().getUserId() : mProfile.getUserId();
				ChatManager.get().loadMessageImage(messageElement.message, ownerId);
			}

			@Override
			public void onResendRequest(MessageElement messageElement) {
				Message message = messageElement.message;
				// A hidden message keeps its error row and is resent as it is. Otherwise the error
				// row is removed and the message comes back as a new pending item with a fresh
				// sent date and a new id from ChatManager.
				if (message.isHidden()) {
					// dont remove message with error view from list
					// set waiting status and send request to server
					message.setState(12);
					mAdapter.notifyItemChanged(messageElement);
					ChatManager.get().resendMessage(message);
				} else {
					// remove message with error view from list
					// and add message(or image) in list
					mAdapter.removeErrorElement(messageElement, true);

					message.setState(12);
					message.initSentDate();
					message.setId(ChatManager.get().getMaxIdWithIncrement());
					mAdapter.addSendingMessage(message);
					ChatManager.get().sendMessage(message);
				}
			}

			@Override
			public void onMessageDeleteRequest(MessageElement messageElement) {
				// Hidden messages need a server delete, so the row stays in a waiting state until
				// ChatManager answers. Others exist only in the list and are just removed.
				if (messageElement.message.isHidden()) {
					// dont remove message with error view from list
					// set waiting status and send request to server
					messageElement.message.setState(12);
					mAdapter.notifyItemChanged(messageElement);
					ChatManager.get().delMessage(messageElement.message);
				} else {
					// just remove message from list
					mAdapter.removeErrorElement(messageElement, true);
				}
			}

			@Override
			public void onMessageImageClick(MessageElement messageElement) {
				// The gallery holds only images from the same side of the chat as the clicked one.
				// If the clicked id is not in that list, the viewer opens at position 0.
				ArrayList<Message> galleryMessages = mProfile.getInterlocutorChatImages(messageElement.message.isOut());

				int ownerId = messageElement.message.isOut() ? UserAuth.get().getUserProfile().getUserId() : mProfile.getUserId();
				int position = 0;

				for (int i = 0; i < galleryMessages.size(); i++) {
					if (galleryMessages.get(i).getId() == messageElement.getId()) {
						position = i;
						break;
					}
				}

				mAct.startActivity(FullscreenPhotoActivity.getStartIntent(mAct, ownerId, galleryMessages, position));
			}

			@Override
			public void onWritingStateChanged(boolean isWriting) {
				setWriting(isWriting);
			}

			@Override
			public void onAdapterSizeChanged() {
				setOrRemovePreloader();
			}
		});
	}

	/**
	 * Send and gallery take turns: text present enables send and hides gallery, empty text
	 * disables send and shows gallery.
	 */
	private void setEditTextBlockState(boolean filled) {
		if (filled) {
			mIvSend.setEnabled(true);
			mIvGallery.setVisibility(View.GONE);
		} else {
			mIvSend.setEnabled(false);
			mIvGallery.setVisibility(View.VISIBLE);
		}
	}

	private void smoothScroll() {
		mRvInterlocutor.scrollToPosition(mAdapter.getItemCount() - 1);
	}

	/**
	 * Returns early when detached, since it touches views and may start background loads. Without
	 * a profile it only starts loadProfileBaseAsync, whose result calls back here.
	 */
	public void updateUser() {
		if (!isAdded())
			return;

		if (mProfile == null) {
			loadProfileBaseAsync(mUserId);
			return;
		}

		if (mProfile.getImage() != null) {
			mIvUserIcon.setImageBitmap(mProfile.getImage());
		} else {
			// With no bitmap yet, gender id 2 gets ic_profile and any other value gets
			// ic_profile_man. The thumbnail fetch then calls updateUser again once it has the
			// image.
			if (mProfile.getGenderId() == 2)
				mIvUserIcon.setImageResource(R.drawable.ic_profile);
			else
				mIvUserIcon.setImageResource(R.drawable.ic_profile_man);

			loadProfileImageAsync(mProfile);
		}

		if (mProfile.getUserName() != null) {
			mTvUserName.setText(mProfile.getUserName());
		}

		if (mProfile.isOnline()) {
			mIvUserOnline.setVisibility(View.VISIBLE);
		} else {
			mIvUserOnline.setVisibility(View.GONE);
		}
	}

	public void setWriting(boolean isWriting) {
		// While the partner is typing, the name is cut to one line to make room for the status
		// line, and the list scrolls to the newest item.
		if (isWriting) {
			scrollToStart();
			mTvUserName.setMaxLines(1);
			mTvUserStatus.setVisibility(View.VISIBLE);

		} else {
			mTvUserName.setMaxLines(2);
			mTvUserStatus.setVisibility(View.GONE);
		}
	}

	public void loadProfileImageAsync(ProfileBase profile) {
		if (mAsyncDataLoading)
			return;

		mAsyncDataLoading = true;

		// Runs the network call on a plain thread. The result is applied on the UI thread only if
		// the fragment is still added and has a profile, and updateUser then shows the bitmap.
		Thread loadThumbAsync = new Thread(() -> {
			try {
				Bitmap imageBitmap = ImageApi.getThumbFromServer(profile.getUserId(), profile.getPhotoId(), true);
				mAsyncDataLoading = false;

				mAct.runOnUiThread(() -> {
					if (isAdded() && mProfile != null) {
						mProfile.setImage(imageBitmap);
						updateUser();
					}
				});
			} catch (IOException e) {
				e.printStackTrace();
				mAsyncDataLoading = false;
			}
		});

		loadThumbAsync.start();
	}

	public void loadProfileBaseAsync(String publicId) {
		if (mAsyncDataLoading)
			return;

		mAsyncDataLoading = true;

		// Fetches the profile on a plain thread and applies it on the UI thread, creating mProfile
		// from mUserId if it is still null. updateUser then draws the toolbar and may start the
		// thumbnail fetch.
		Thread loadThumbAsync = new Thread(() -> {
			try {
				ProfileInfo profile = ProfileApi.getProfileInfoSync(publicId);
				mAct.runOnUiThread(() -> {
					mAsyncDataLoading = false;
					// A null profile from the server leaves mProfile unchanged.
					if (isAdded() && profile != null) {
						if (mProfile == null)
							mProfile = new InterlocutorProfile(mUserId);

						mProfile.update(profile);

						updateUser();
					}
				});
			} catch (IOException e) {
				e.printStackTrace();
				mAsyncDataLoading = false;
			}
		});

		loadThumbAsync.start();
	}

	@Override
	public void scrollToStart() {
		super.scrollToStart();
		// Both checks are needed because this may be called before onCreateView or after the view
		// is gone.
		if (mRvInterlocutor != null && mAdapter != null)
			mRvInterlocutor.smoothScrollToPosition(mAdapter.getItemCount());
	}

	/**
	 * With no messages, it inflates the preloader once, only when the config type is 1 or 2 and
	 * the profile's gender id is 2. Once any message exists, the container is hidden. Nothing
	 * happens while the profile is unknown.
	 */
	private void setOrRemovePreloader() {
		if (mProfile == null)
			return;

		if (mAdapter.getMessageCount() == 0) {
			// Once a layout has been added, later calls skip both the inflating and the visibility
			// change.
			if (mVgPreloaderContainer.getChildCount() > 0)
				return;

			int interlocutorPreloaderType = ConfigManager.get().interlocutorPreloaderType;
			if (interlocutorPreloaderType == 0
					|| mProfile.getGenderId() != 2)
				return;

			View layout = null;
			if (interlocutorPreloaderType == 1) {
				layout = getLayoutInflater().inflate(R.layout.partial_preloader_interlocutor, mVgPreloaderContainer, false);

			} else if (interlocutorPreloaderType == 2) {
				layout = getLayoutInflater().inflate(R.layout.partial_preloader_phrases, mVgPreloaderContainer, false);

				LinearLayout phrasesContainer = layout.findViewById(R.id.ll_phrases);
				// The phrases are loaded in the partner's main language, not the app's. The layout
				// must have at least six TextView children in ll_phrases, read by index.
				String locale = mProfile.getMainLang();

				TextView[] phrasesessages = {(TextView) phrasesContainer.getChildAt(0), (TextView) phrasesContainer.getChildAt(1),
						(TextView) phrasesContainer.getChildAt(2), (TextView) phrasesContainer.getChildAt(3),
						(TextView) phrasesContainer.getChildAt(4), (TextView) phrasesContainer.getChildAt(5)};

				phrasesessages[0].setText(MyLib.getStringByLocale(mAct, R.string.preloader_phrase1_msg, locale));
				phrasesessages[1].setText(MyLib.getStringByLocale(mAct, R.string.preloader_phrase2_msg, locale));
				phrasesessages[2].setText(MyLib.getStringByLocale(mAct, R.string.preloader_phrase3_msg, locale));
				phrasesessages[3].setText(MyLib.getStringByLocale(mAct, R.string.preloader_phrase4_msg, locale));
				phrasesessages[4].setText(MyLib.getStringByLocale(mAct, R.string.preloader_phrase5_msg, locale));
				phrasesessages[5].setText(MyLib.getStringByLocale(mAct, R.string.preloader_phrase6_msg, locale));

				// Tapping a phrase only fills the input; the user still has to press send.
				View.OnClickListener onClickListener = textView -> {
					CuApplication.get().registerUserAction();
					mEtMessage.setText(((TextView) textView).getText());
				};

				for (int i = 0; i < phrasesContainer.getChildCount(); i++) {
					phrasesContainer.getChildAt(i).setOnClickListener(onClickListener);
				}
			}

			if (layout != null)
				mVgPreloaderContainer.addView(layout);

			if (mVgPreloaderContainer.getVisibility() != View.VISIBLE)
				mVgPreloaderContainer.setVisibility(View.VISIBLE);
		} else if (mVgPreloaderContainer.getVisibility() == View.VISIBLE) {
			mVgPreloaderContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onImageSelected(Uri uri) {
		fileListener.onFileReceived(uri);
	}

	@Override
	public void onGallerySelected() {
		mAct.takePicture(fileListener);
	}

	@Override
	public void onCamSelected() {
		mAct.takePhoto(fileListener);
	}

	@Override
	public void setListener(SectionListener sl) {
		// Replaces the default ChatSectionListener set in onCreate. If called before onCreate, the
		// null check there keeps this listener.
		mSectionCallback = sl;
	}

	@Override
	public void updateContent() {
		if (!isAdded())
			return;

		ChatManager.get().loadNewMessages(mUserId, -1);
	}

	@Override
	public boolean goBack() {
		// May start the rating flow with the "chat" key, and always returns false.
		if (mAct != null)
			mAct.startRatingFlowIfNecessary("chat", false);

		return false;
	}

	@Override
	public void startLoadingData() {
		// stub
	}

	@Override
	public void retryIfNetError() {
		super.retryIfNetError();
		// Reloads only while the fragment is visible, has a view and shows its error overlay; any
		// other call does nothing beyond the base class.
		if (isVisible() && getView() != null
				&& mVgErrContainer.getVisibility() == View.VISIBLE) {

			mSrlRefresher.setRefreshing(true);
			mVgErrContainer.setVisibility(View.GONE);
			ChatManager.get().loadNewMessages(mUserId, -1);
		}
	}

	@Override
	public boolean isInitialContentLoaded() {
		// Always true, because this screen loads its content through ChatManager events, not
		// through startLoadingData.
		return true;
	}

	@Override
	public void onFragmentUnselected() {
		super.onFragmentUnselected();
		// Matches onFragmentSelected, so the adapter knows whether the chat is on screen when
		// later events arrive.
		if (mAdapter != null)
			mAdapter.setVisibilityChanged(false);
	}
}
