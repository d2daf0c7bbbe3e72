/*
 * Binds one ProfilePreview to a search result row, showing the photo, the name-and-age text, the
 * like state and an online tint. Taps on the photo, like and message icons go to a
 * SearchAdapter.SearchItemClickListener together with the row's adapter position. Views are looked
 * up once in the constructor and reused on every bind.
 */
package com.dalralin.android.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalralin.android.CuApplication;
import com.dalralin.android.R;
import com.dalralin.android.model.ProfilePreview;

public class SearchItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView tvName;
    private final ImageView ivLike;
    private final ImageView ivMessage;
    private final ImageView ivImage;
    private final ImageView ivOnline;


    public SearchItemViewHolder(View itemView) {
        super(itemView);
        ivImage = itemView.findViewById(R.id.iv_image);
        ivLike = itemView.findViewById(R.id.iv_like);
        ivMessage = itemView.findViewById(R.id.iv_message);
        ivOnline = itemView.findViewById(R.id.iv_online);
        tvName = itemView.findViewById(R.id.tv_name);
    }

    public void bind(
            Context context,
            ProfilePreview profilePreview,
            SearchAdapter.SearchItemClickListener searchItemClickListener) {
        // With a null preview nothing changes, so the views and click handlers keep whatever the
        // last bind set.
        if (profilePreview == null) {
            return;
        }
        ivImage.setImageBitmap(profilePreview.getImage());
        tvName.setText(context.getString(R.string.brivoFen_nameAge_msg, profilePreview.getUserName(), profilePreview.getAge()));

        updateLikeView(profilePreview.isLiked());
        ivLike.setOnClickListener(view -> {
            CuApplication.get().registerUserAction();
            // The listener is told before the flag flips, so it sees the state at the time of the
            // tap. The flag is then toggled (for example false to true) and the icon is redrawn to
            // match.
            searchItemClickListener.onLiked(getAdapterPosition(), profilePreview);
            profilePreview.setLiked(!profilePreview.isLiked());
            updateLikeView(profilePreview.isLiked());
        });
        ivImage.setOnClickListener(view -> {
            CuApplication.get().registerUserAction();

            searchItemClickListener.onProfileClicked(getAdapterPosition(), profilePreview);
        });
        ivMessage.setOnClickListener(view -> {
            CuApplication.get().registerUserAction();

            searchItemClickListener.onChatCLicked(getAdapterPosition(), profilePreview);
        });

        // An online preview gets R.color.onlineColor and any other gets R.color.gray_500, applied
        // as a tint over ivOnline's image.
        ivOnline.setColorFilter(context.getResources().getColor(profilePreview.isOnline() ? R.color.onlineColor : R.color.gray_500));
    }

    /**
     * Public so the icon can be redrawn without a full bind: true shows ic_like_action_24dp, false
     * shows ic_like_white_24dp.
     */
    public void updateLikeView(boolean isLiked) {
        ivLike.setImageResource(isLiked ? R.drawable.ic_like_action_24dp : R.drawable.ic_like_white_24dp);
    }
}
