/*
 * Shows one chat's messages in a RecyclerView. mElements holds one MessageElement per message, and
 * one trailing typing row exists while mWritingCount is above zero. setData swaps in the chat's
 * messages and appends local ones again. addSendingMessage, addOrUpdateMessage and
 * removeErrorElement change single rows, and addWritingMessage holds an incoming message back on a
 * main-thread handler. Each reported size change tells the listener and, while the chat is visible
 * and not empty, calls onRead. Error and hidden rows show a status that opens resend or delete. An
 * image error status retries the image load instead.
 */
package com.dalralin.android.chat;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralin.android.R;
import com.dalralin.android.model.InterlocutorProfile;
import com.dalralin.android.model.Message;

import java.util.ArrayList;

/**
 * The messages of one chat, oldest first, with the messages being sent and failed ones kept at
 * the end until the server has them. An incoming message shown while the chat is visible first
 * shows the "typing" row for a moment.
 */
public class InterlocutorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_IN = 1;
    private static final int VIEW_OUT = 2;
    private static final int VIEW_WRITING = 3;
    /**
     * How long the typing row shows before the message appears: 1.5 seconds.
     */
    private static final long WRITING_DELAY_MS = 1500;

    private final ArrayList<MessageElement> mElements = new ArrayList<>();
    /**
     * The main looper, so delayed adds change the adapter on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MessageListener mListener;
    /**
     * Starts as visible, so onRead can fire before setVisibilityChanged is first called.
     */
    private boolean mVisible = true;
    /** Incoming messages waiting behind the "typing" row. */
    private int mWritingCount = 0;

    public interface MessageListener {
        /** The chat is on screen: its unread messages may be marked read. */
        void onRead();

        void onImageNotExistItem(MessageElement messageElement);

        void onResendRequest(MessageElement messageElement);

        void onMessageDeleteRequest(MessageElement messageElement);

        void onMessageImageClick(MessageElement messageElement);

        void onWritingStateChanged(boolean isWriting);

        void onAdapterSizeChanged();
    }

    public void setListener(MessageListener listener) {
        mListener = listener;
    }

    /**
     * Shows the chat's messages. Local messages the chat does not hold yet (sending or failed)
     * stay after them.
     */
    public void setData(InterlocutorProfile profile) {
        ArrayList<MessageElement> local = new ArrayList<>();
        for (MessageElement e : mElements) {
            // A local element is kept only if the chat has no message with its id. Example: rows
            // a, b and a sending c, and the chat now holds a, b, c. Then c is found, the local
            // copy is dropped, and the rows become the chat's a, b, c.
            if (profile.getMessage(e.message.getId()) == null) local.add(e);
        }
        mElements.clear();
        for (Message m : profile.getMessagesList()) {
            mElements.add(new MessageElement(m));
        }
        mElements.addAll(local);
        notifyDataSetChanged();
        onSizeChanged();
    }

    public int getMessageCount() {
        return mElements.size();
    }

    public void addSendingMessage(Message message) {
        mElements.add(new MessageElement(message));
        notifyItemInserted(mElements.size() - 1);
        onSizeChanged();
    }

    /**
     * Updates the row of this message (the same object or the same id), or adds it at the end.
     */
    public void addOrUpdateMessage(Message message, boolean notify) {
        // Matched by the same object first, then by id.
        MessageElement element = getMessageElement(message);
        if (element != null) {
            element.message = message;
            // An update clears any error mark on the row.
            element.errState = 0;
            if (notify) notifyItemChanged(mElements.indexOf(element));
        } else {
            mElements.add(new MessageElement(message));
            if (notify) notifyItemInserted(mElements.size() - 1);
        }
        // With notify false, the caller refreshes the list itself, and neither the size listener
        // nor onRead is triggered.
        if (notify) onSizeChanged();
    }

    /**
     * Shows the "typing" row, then the message.
     */
    public void addWritingMessage(Message message) {
        // Only the first pending message inserts the typing row, at position mElements.size(),
        // just past the messages. Two messages arriving together move the count from 0 to 1, which
        // inserts the row, and then from 1 to 2. Each posts its own delayed add.
        if (mWritingCount++ == 0) {
            notifyItemInserted(mElements.size());
            if (mListener != null) mListener.onWritingStateChanged(true);
        }
        mHandler.postDelayed(() -> {
            // The row is removed before the message is added, since both use position
            // mElements.size(). With 5 messages, position 5 is removed and then the message is
            // inserted at 5. While others are still pending, the row stays and moves down by one.
            if (--mWritingCount == 0) {
                notifyItemRemoved(mElements.size());
                if (mListener != null) mListener.onWritingStateChanged(false);
            }
            addOrUpdateMessage(message, true);
        }, WRITING_DELAY_MS);
    }

    public void notifyItemChanged(Message message) {
        MessageElement element = getMessageElement(message);
        if (element != null) notifyItemChanged(element);
    }

    public void notifyItemChanged(MessageElement element) {
        int position = mElements.indexOf(element);
        if (position >= 0) notifyItemChanged(position);
    }

    public void removeErrorElement(Message message, boolean notify) {
        MessageElement element = getMessageElement(message);
        if (element != null) removeErrorElement(element, notify);
    }

    public void removeErrorElement(MessageElement element, boolean notify) {
        int position = mElements.indexOf(element);
        // An element that is not in the list is ignored.
        if (position < 0) return;
        mElements.remove(position);
        if (notify) {
            notifyItemRemoved(position);
            onSizeChanged();
        }
    }

    public MessageElement getMessageElement(Message message) {
        // The same object is checked first, so that exact object's row is found even if another
        // row has the same id. The id check then finds the row when a new Message object for that
        // message arrives.
        for (MessageElement e : mElements) {
            if (e.message == message) return e;
        }
        for (MessageElement e : mElements) {
            if (e.getId() == message.getId()) return e;
        }
        return null;
    }

    public void setElementErrState(Message message, int state) {
        MessageElement element = getMessageElement(message);
        if (element != null) setElementErrState(element, state);
    }

    public void setElementErrState(MessageElement element, int state) {
        element.errState = state;
        // The element is expected to be in the list, or the redraw is skipped.
        notifyItemChanged(element);
    }

    /**
     * Told when the chat comes on screen or leaves it; on screen, its messages count as read.
     */
    public void setVisibilityChanged(boolean visible) {
        mVisible = visible;
        checkRead();
    }

    private void onSizeChanged() {
        if (mListener != null) mListener.onAdapterSizeChanged();
        checkRead();
    }

    /** Only a chat with messages shown can have unread ones. */
    private void checkRead() {
        // Requires the chat to be visible, a listener and at least one message row. The typing row
        // alone does not count.
        if (mVisible && mListener != null && !mElements.isEmpty()) mListener.onRead();
    }

    @Override
    public int getItemCount() {
        // Adds one row for the typing indicator while any incoming message is pending.
        return mElements.size() + (mWritingCount > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the messages is the typing row.
        if (position >= mElements.size()) return VIEW_WRITING;
        return mElements.get(position).message.isOut() ? VIEW_OUT : VIEW_IN;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_WRITING) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_message_writing, parent, false)) {
            };
        }
        return new MessageHolder(inflater.inflate(
                viewType == VIEW_OUT ? R.layout.item_message_out : R.layout.item_message_in, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The typing row has no data, so it is not bound.
        if (holder instanceof MessageHolder) ((MessageHolder) holder).bind(mElements.get(position));
    }

    private class MessageHolder extends RecyclerView.ViewHolder {
        private final TextView tvText, tvStatus;
        private final ImageView ivImage;
        private final ProgressBar pbLoading;

        MessageHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tv_text);
            tvStatus = itemView.findViewById(R.id.tv_status);
            ivImage = itemView.findViewById(R.id.iv_image);
            pbLoading = itemView.findViewById(R.id.pb_loading);
        }

        void bind(MessageElement element) {
            Message message = element.message;
            if (message.isImageMessage()) {
                tvText.setVisibility(View.GONE);
                ivImage.setVisibility(View.VISIBLE);
                Bitmap image = message.getImg();
                if (image != null) {
                    ivImage.setImageBitmap(image);
                } else {
                    ivImage.setImageResource(R.drawable.chat_image_placeholder);
                    // The image is requested once per element, and not while the image error is
                    // shown. imageRequested is cleared only by tapping the error status.
                    if (!element.imageRequested && element.errState != MessageElement.STATE_IMAGE_ERR
                            && mListener != null) {
                        element.imageRequested = true;
                        mListener.onImageNotExistItem(element);
                    }
                }
                ivImage.setOnClickListener(v -> {
                    // A tap opens the image only once its bitmap exists.
                    if (message.getImg() != null && mListener != null) mListener.onMessageImageClick(element);
                });
            } else {
                ivImage.setVisibility(View.GONE);
                tvText.setVisibility(View.VISIBLE);
                tvText.setText(message.getText());
            }

            // The spinner shows only while the message state is 12 and the element has no error.
            pbLoading.setVisibility(message.getState() == 12 && element.errState == 0 ? View.VISIBLE : View.GONE);

            if (element.errState == MessageElement.STATE_IMAGE_ERR) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(R.string.interlocutor_imageError_msg);
                // The tap clears the error and the request flag, then redraws, so bind requests
                // the image again.
                tvStatus.setOnClickListener(v -> {
                    element.errState = 0;
                    element.imageRequested = false;
                    notifyItemChanged(element);
                });
            } else if (element.errState != 0 || (message.isHidden() && message.getState() != 12)) {
                // Reached for any other error, or for a hidden message whose state is not 12. The
                // text depends on isHidden, and a tap opens the resend and delete menu.
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(message.isHidden() ? R.string.interlocutor_hidden_msg : R.string.interlocutor_notSent_msg);
                tvStatus.setOnClickListener(v -> showActions(v, element));
            } else {
                tvStatus.setVisibility(View.GONE);
                // The listener is cleared so a recycled row does not keep another message's
                // action.
                tvStatus.setOnClickListener(null);
            }
        }

        private void showActions(View anchor, MessageElement element) {
            PopupMenu menu = new PopupMenu(anchor.getContext(), anchor);
            // Item id 1 is resend and id 2 is delete. The order arguments put resend first.
            menu.getMenu().add(0, 1, 0, R.string.interlocutor_resend_action);
            menu.getMenu().add(0, 2, 1, R.string.interlocutor_delete_action);
            menu.setOnMenuItemClickListener(item -> {
                if (mListener == null) return true;
                // Any id other than 1 is treated as delete.
                if (item.getItemId() == 1) mListener.onResendRequest(element);
                else mListener.onMessageDeleteRequest(element);
                return true;
            });
            menu.show();
        }
    }
}
