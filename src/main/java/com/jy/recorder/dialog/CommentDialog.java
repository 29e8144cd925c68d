/*
 * Shows a full-width input dialog anchored to the bottom for writing a comment, optionally as a
 * reply to an existing CommentModel. The send button is enabled only while the trimmed text is
 * non-empty. On send, submitComment builds a new CommentModel from the stored user plus reply
 * fields copied from replyTo and hands it to the CommentListener, and then the dialog dismisses.
 */
package com.jy.recorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.jy.recorder.R;
import com.jy.recorder.bean.CommentModel;
import com.jy.recorder.bean.UserModel;
import com.jy.recorder.db.UserPrefs;

public class CommentDialog extends Dialog {

    private EditText inputField;
    private Button sendButton;
    private CommentListener listener;
    private CommentModel replyTo;

    public CommentDialog(@NonNull Context context, CommentModel replyTo, CommentListener listener) {
        super(context, R.style.Dialog_Input);
        this.replyTo = replyTo;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE lets the window resize when the soft keyboard opens, so the
        // bottom-anchored input stays above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.window_input);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        inputField = findViewById(R.id.et_input);
        sendButton = findViewById(R.id.bt_send);

        // For a reply, the hint names the target user, falling back to a fixed placeholder name
        // when the nickname is null or empty.
        if (replyTo != null) {
            inputField.setHint("回复 @" + (TextUtils.isEmpty(replyTo.getUserNikeName()) ? "神秘用户" : replyTo.getUserNikeName()));
        }

        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming keeps the button disabled for blank input; for example "   " trims to
                // "" and gives setEnabled(false).
                sendButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputField.getText().toString().trim();
                // Emptiness is checked again at click time; the dialog dismisses only after the
                // listener has received the model.
                if (!TextUtils.isEmpty(content)) {
                    submitComment(content);
                    dismiss();
                }
            }
        });

    }

    private void submitComment(String content) {
        // The user returned by UserPrefs is dereferenced directly, so a stored user must exist
        // before a comment can be sent.
        UserModel user = UserPrefs.getUser(getContext());
        CommentModel model = new CommentModel();
        model.setUserUnionId(user.uid);
        model.setUserNikeName(user.name);
        model.setUserHeadImg(user.iconurl);
        model.setCommitContent(content);
        // For a top-level comment (replyTo null) the reply fields are left unset on the new model.
        if (replyTo != null) {
            model.setReplyId(replyTo.getId());
            model.setReplyUserUnionId(replyTo.getUserUnionId());
            model.setReplyUserNikeName(replyTo.getUserNikeName());
            model.setReplyUserHeadImg(replyTo.getUserHeadImg());
            model.setReplyCommitContent(replyTo.getCommitContent());
        }
        listener.onCommentSubmitted(model);
    }

    public interface CommentListener {
        void onCommentSubmitted(CommentModel model);
    }

}
