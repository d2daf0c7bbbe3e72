/*
 * Builds a help screen with a collapsible FAQ list, a support message form and a horizontal strip
 * of attached images, then hands the message to an email app through an intent. Images reach the
 * strip through two paths: a chooser sheet after a storage check (onImageSelected) or the file
 * callbacks passed to the activity (fileListener). Pressing send sets a flag; if the fragment is
 * then stopped and later resumed, a waiting-for-support toast is shown once. The onStop and
 * onResume overrides carry that flag across the trip to the mail app.
 */
package com.dalralin.android.profile.help;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralin.android.ActionListener;
import com.dalralin.android.CuApplication;
import com.dalralin.android.FileListener;
import com.dalralin.android.MyFragment;
import com.dalralin.android.R;
import com.dalralin.android.UserAuth;
import com.dalralin.android.chat.GalleryBSDialogFragment;
import com.dalralin.android.lib.IntentUtils;
import com.dalralin.android.lib.MyLib;

import java.util.ArrayList;
import java.util.List;

public class HelpFragment extends MyFragment
        implements GalleryBSDialogFragment.OnItemSelectedListener {

    private HelpImageAdapter adapter;
    private LinearLayout mLlFaq;

    private ActionListener galleryBSOpenListener;
    private FileListener fileListener;

    /**
     * Set in onStop when a send was started, and cleared once the toast has been shown in
     * onResume.
     */
    private boolean mShowMessageOnResume = false;
    /**
     * Set on send and cleared on every resume, so only a stop that follows a send arms
     * mShowMessageOnResume.
     */
    private boolean mShowMessageIfActivityStopped = false;

    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_help, container, false);

        EditText etSubject = root.findViewById(R.id.et_subject);
        EditText etMessage = root.findViewById(R.id.et_message);
        Button btnSend = root.findViewById(R.id.btn_send);
        RecyclerView recyclerView = root.findViewById(R.id.rv_items);

        // Must be assigned before the addFaqViews calls below, which add their rows to this
        // container.
        mLlFaq = root.findViewById(R.id.ll_faq);

        addFaqViews(R.string.help_question1_msg, R.string.help_answer1_msg);
        addFaqViews(R.string.help_question2_msg, R.string.help_answer2_msg);
        addFaqViews(R.string.help_question3_msg, R.string.help_answer3_msg);
        addFaqViews(R.string.help_question4_msg, R.string.help_answer4_msg);
        addFaqViews(R.string.help_question5_msg, R.string.help_answer5_msg);
        addFaqViews(R.string.help_question6_msg, R.string.help_answer6_msg);
        addFaqViews(R.string.help_question7_msg, R.string.help_answer7_msg);
        addFaqViews(R.string.help_question8_msg, R.string.help_answer8_msg);
        addFaqViews(R.string.help_question9_msg, R.string.help_answer9_msg);

        adapter = new HelpImageAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.HORIZONTAL, false));

        btnSend.setOnClickListener(v -> {
            CuApplication.get().registerUserAction();

            // Only the message body is required. A blank or whitespace-only body shows an error
            // and moves focus back to the field.
            if (etMessage.getText().toString().trim().isEmpty()) {
                Toast.makeText(mAct, R.string.help_inputMessage_error, Toast.LENGTH_SHORT).show();
                etMessage.requestFocus();
                return;
            }

            String subject = etSubject.getText().toString();

            // Default subject is the app name, a space, then the help title, used when the typed
            // subject is blank.
            if (subject.trim().isEmpty()) {
                subject = getString(R.string.app_name) + " " + getString(R.string.profile_settingsHelp_title);
            }

            String emailTemplate;

            // The footer is filled with the app name and the signed-in user's email. With no
            // profile it is empty, so the body just ends with two newlines.
            if (UserAuth.get().getUserProfile() != null) {
                emailTemplate = mAct.getString(R.string.help_emailTemplate_msg,
                        getString(R.string.app_name), UserAuth.get().getUserProfile().email);
            } else {
                emailTemplate = "";
            }

            Intent intent = IntentUtils.getSendEmailIntent("support@mail.example",
                    subject, etMessage.getText().toString() + "\n\n" + emailTemplate);

            mShowMessageIfActivityStopped = true;

            // Attachments change the intent, so apps are looked up with the plain email intent
            // first. Only those apps are then offered the multi-image version.
            if (adapter.getItemCount() > 0) {
                List<ResolveInfo> list = mAct.getPackageManager().queryIntentActivities(intent, 0);

                if (list.size() > 0) {
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, adapter.getItems());
                    intent.setType("image/*");

                    // one targeted copy of the intent per matching app, offered in a chooser
                    List<Intent> targetedShareIntents = new ArrayList<>();

                    for (ResolveInfo resolveInfo : list) {
                        Intent targetedShareIntent = new Intent(intent);
                        String packageName = resolveInfo.activityInfo.packageName;
                        targetedShareIntent.setPackage(packageName);
                        targetedShareIntents.add(targetedShareIntent);
                    }

                    // The list is non-empty here, so removing the first targeted intent always
                    // succeeds. It becomes the chooser's main intent and the rest are passed as
                    // extra initial intents.
                    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0),
                            getString(R.string.main_sendEmail_title));

                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));

                    startActivity(chooserIntent);
                    return;
                }
            }

            // With no default handler, the intent is wrapped in a chooser instead of being started
            // directly. Starting it directly would throw ActivityNotFoundException.
            if (intent.resolveActivity(mAct.getPackageManager()) == null) {
                startActivity(Intent.createChooser(intent, getString(R.string.main_sendEmail_title)));
            } else {
                startActivity(intent);
            }
        });

        // Must run before the attach button can be clicked, so that galleryBSOpenListener is
        // non-null when passed to checkStorage.
        initBSGalleryListeners();

        root.findViewById(R.id.btn_attach).setOnClickListener(v -> {
            CuApplication.get().registerUserAction();

            mAct.checkStorage(galleryBSOpenListener);
        });

        return root;
    }

    /**
     * Inflates one question/answer row into mLlFaq with the answer hidden. Tapping the question
     * toggles the answer and swaps the trailing icon: remove while expanded, add while collapsed.
     */
    private void addFaqViews(int question, int answer) {
        View view = getLayoutInflater().inflate(R.layout.item_question_answer, mLlFaq, false);

        TextView tvQuestion = view.findViewById(R.id.tv_question);
        TextView tvAnswer = view.findViewById(R.id.tv_answer);

        tvQuestion.setText(question);
        tvAnswer.setText(answer);

        tvAnswer.setVisibility(View.GONE);

        tvQuestion.setOnClickListener(v -> {
            CuApplication.get().registerUserAction();

            // The current visibility decides the direction, so repeated taps alternate between
            // expand and collapse.
            if (tvAnswer.getVisibility() == View.VISIBLE) {
                tvQuestion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_add_24, 0);
                MyLib.collapse(tvAnswer);
            } else {
                tvQuestion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_remove_24, 0);
                MyLib.expand(tvAnswer);
            }
        });

        mLlFaq.addView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        mShowMessageIfActivityStopped = false;

        if (mShowMessageOnResume) {
            mShowMessageOnResume = false;

            Toast.makeText(mAct, R.string.help_waitSupport2_msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a stop that follows a send arms the resume toast; other stops leave it untouched.
        if (mShowMessageIfActivityStopped) {
            mShowMessageOnResume = true;
        }
    }

    @Override
    public void onImageSelected(@Nullable Uri uri) {
        // A null image from the chooser sheet shows a generic error and leaves the strip
        // unchanged.
        if (uri == null) {
            Toast.makeText(mAct, R.string.error_err, Toast.LENGTH_SHORT).show();
        } else {
            adapter.addImage(uri);
        }
    }

    @Override
    public void onGallerySelected() {
        // Both sheet choices pass fileListener, so their results arrive in onFileReceived.
        mAct.takePicture(fileListener);
    }

    @Override
    public void onCamSelected() {
        mAct.takePhoto(fileListener);
    }

    void initBSGalleryListeners() {
        galleryBSOpenListener = new ActionListener() {
            // Per-listener flag: showing the sheet is retried at most once over this listener's
            // lifetime, because the flag is never set back to true.
            boolean secondCheck = true;

            @Override
            public void onSuccess() {
                try {
                    GalleryBSDialogFragment bs = GalleryBSDialogFragment.newInstance();

                    bs.show(getChildFragmentManager(), "galFrag");
                } catch (IllegalStateException e) {
                    // retry once
                    if (secondCheck) {
                        secondCheck = false;
                        onSuccess();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
            }
        };

        fileListener = new FileListener() {
            @Override
            public void onFileReceived(@Nullable Uri uri) {
                if (uri == null) {
                    onError();
                } else {
                    adapter.addImage(uri);
                }
            }

            @Override
            public void onError() {
                // Posted through runOnUiThread so the toast is shown on the main thread whatever
                // thread reports the error.
                mAct.runOnUiThread(() -> Toast.makeText(mAct, R.string.error_err, Toast.LENGTH_SHORT).show());
            }
        };
    }
}
