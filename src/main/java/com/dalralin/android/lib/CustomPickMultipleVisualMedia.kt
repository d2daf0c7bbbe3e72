/*
 * Multiple-media picker contract whose selection limit can change after construction.
 * updateMaxItems only stores the new value. It takes effect the next time createIntent builds an
 * intent, where on API 33 and later the stored maxItems is written to the photo picker's
 * max-images extra, replacing any value already under that key.
 */
package com.dalralin.android.lib

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

class CustomPickMultipleVisualMedia(private var maxItems: Int) :
    ActivityResultContracts.PickMultipleVisualMedia(maxItems) {

    fun updateMaxItems(newMaxItems: Int) {
        maxItems = newMaxItems
    }

    override fun createIntent(context: Context, input: PickVisualMediaRequest): Intent {
        return super.createIntent(context, input).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Photo Picker shows up to maxItems in the UI, make sure the number selected can't be greater
                putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxItems)
            }
        }
    }
}
