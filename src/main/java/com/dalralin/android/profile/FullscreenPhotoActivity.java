/*
 * Shows photos full screen in a ViewPager2, fed through static fields that getStartIntent fills
 * before the activity starts. onCreate builds the shared pagerAdapter from photos, with one page
 * per entry, all starting in the loading state, page and load callbacks and a single-thread
 * executor. Otherwise it builds one loaded page from singlePhoto, or finishes at once when neither
 * is set. The view model's state toggles every page's badge, and onDestroy stops the executor and
 * drops the adapter so the next launch rebuilds it.
 */
package com.dalralin.android.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.dalralin.android.R;
import com.dalralin.android.model.Message;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import model.PhotoEntry;

public class FullscreenPhotoActivity extends Hilt_FullscreenPhotoActivity {

	public static int startPosition = 0;
	public static FullscreenPhotoAdapter pagerAdapter;
	public static ArrayList<PhotoEntry> photos = null;
	public static Bitmap singlePhoto = null;
	public static long photoEditId = -1L;

	public ExecutorService executor;

	@Override public final void updateTheme() { }

	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (pagerAdapter == null) {
			// photos wins when both sources are set; an empty list falls through to singlePhoto.
			if (photos != null && photos.size() > 0) {
				pagerAdapter = new FullscreenPhotoAdapter();

				Bitmap[] list = new Bitmap[photos.size()];
				for (int i = 0; i < photos.size(); i++) list[i] = photos.get(i).bitmap;
				pagerAdapter.setBitmapArray(list);

				executor = Executors.newSingleThreadExecutor();

				pagerAdapter.pageListener = new FullscreenPhotoCallback(this, 0);
				pagerAdapter.loadListener = new FullscreenPhotoCallback(this, 1);
			} else if (singlePhoto != null) {
				pagerAdapter = new FullscreenPhotoAdapter();

				pagerAdapter.setBitmapArray(new Bitmap[] {singlePhoto});
				// The single bitmap is already in hand, so its page goes straight to 13 (loaded)
				// and no callbacks or executor are set up.
				pagerAdapter.setState(0, 13);
			} else {
				finish();
				return;
			}
		}

		setContentView(R.layout.activity_photo_fullscreen);
		PhotoViewModel viewModel = new ViewModelProvider(this).get(PhotoViewModel.class);
		// The AI badge of every page follows the IS_AI_ENABLED extra the view model reads.
		viewModel.state.observe(this, state -> {
			pagerAdapter.showControls = state.isAiVisible;
			pagerAdapter.notifyDataSetChanged();
		});


		ViewPager2 viewPager = findViewById(R.id.view_pager);

		viewPager.setAdapter(pagerAdapter);
		// false jumps to startPosition without a scroll animation.
		viewPager.setCurrentItem(startPosition, false);

		setSystemBarsAppearance(false, false);


		OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
		dispatcher.addCallback(this, new OnBackPressedCallback(true) {
			@Override public void handleOnBackPressed() {
				finish();
			}
		});
	}

	@Override public final void onDestroy() {
		super.onDestroy();

		// The executor exists only in the photos case, hence the null check; shutdownNow also
		// tries to interrupt a running task.
		if (executor != null) executor.shutdownNow();
		pagerAdapter = null;
	}

	/**
	 * Entry from a chat (InterlocutorFragment): the photos of the chat's messages sent by ownerId,
	 * opened at position. A photo not loaded yet shows as not loaded.
	 */
	public static Intent getStartIntent(Context context, int ownerId, ArrayList<Message> messages, int position) {
		// Entries are added in message order, so position indexes the messages list directly.
		photos = new ArrayList<>();
		for (Message message : messages) {
			PhotoEntry entry = new PhotoEntry();
			entry.bitmap = message.getImg();
			photos.add(entry);
		}
		startPosition = position;
		// Clearing singlePhoto and pagerAdapter makes onCreate take the photos branch with a fresh
		// adapter.
		singlePhoto = null;
		pagerAdapter = null;
		return new Intent(context, FullscreenPhotoActivity.class);
	}
}
