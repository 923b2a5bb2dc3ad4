/*
 * Collects an image link and a comment and passes them to JokesFragment.addImageLink. A link is
 * acted on only when it is non-empty and matches Patterns.WEB_URL; Picasso then loads it into
 * previewImage as a preview. Pressing addTv submits after a successful load, or after the user
 * confirms in a second dialog when the load fails. Edit actions on the link field and losing focus
 * only refresh the preview and never submit.
 */
package com.ko.countclickercase.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ko.countclickercase.R;
import com.ko.countclickercase.fragment.JokesFragment;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public final class MemeDialog extends Dialog {

    /**
     * Receives the submitted link; sendUrl calls it after closing this dialog.
     */
    private JokesFragment jokesFragment;
    private EditText linkEt;
    private EditText commentEt;
    private ImageView previewImage;
    private Context context;


    public MemeDialog(@NonNull Context context, int themeResId, JokesFragment jokesFragment) {
        super(context, themeResId);
        this.context = context;
        this.jokesFragment = jokesFragment;

    }

    public MemeDialog(@NonNull Context context, JokesFragment jokesFragment) {
        this(context, R.style.NewDialog, jokesFragment);
    }

    /**
     * Dismisses first, then hands both strings, untrimmed, to the fragment.
     */
    private void sendUrl(String linkEtString, String commentEtString) {
        this.dismiss();
        jokesFragment.addImageLink(linkEtString, commentEtString);
    }

    /**
     * Asked when Picasso cannot load the link: Yes submits the current field contents anyway, and
     * No only shows a toast and leaves this dialog open for another try.
     */
    private void showValidationDialog() {

        DialogInterface.OnClickListener listener = (dialog, which) -> {
            switch (which) {
                case Dialog.BUTTON_POSITIVE:
                    // The fields are read when Yes is pressed, not when the load failed.
                    sendUrl(linkEt.getText().toString(), commentEt.getText().toString());
                    break;

                case Dialog.BUTTON_NEGATIVE:
                    Toast.makeText(context, context.getString(R.string.then_try_other_text), Toast.LENGTH_SHORT).show();
                    break;

            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.are_you_sure_valid_url))
                .setPositiveButton(context.getString(R.string.yes), listener)
                .setNegativeButton(context.getString(R.string.no), listener);
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        // The transparent background replaces the theme's window background so only the layout's
        // own look shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.send_meme_dialog);

        linkEt = this.findViewById(R.id.linkEt);
        commentEt = this.findViewById(R.id.commentEt);
        previewImage = this.findViewById(R.id.previewImage);

        this.findViewById(R.id.addTv).setOnClickListener(v -> {
            // Example: an empty field, or text with spaces such as "not a link", fails the check
            // and shows add_link_please; a link that matches starts the load, and its outcome
            // decides between sending and asking.
            if ((linkEt.getText().toString() != null && !linkEt.getText().toString().isEmpty()) && Patterns.WEB_URL.matcher(linkEt.getText().toString()).matches()) {
                // The load is asynchronous; Picasso runs the callback later on the main thread,
                // and sending happens only in onSuccess.
                Picasso.with(context).load(linkEt.getText().toString()).into(previewImage, new Callback() {

                    @Override
                    public void onSuccess() {
                        sendUrl(linkEt.getText().toString(), commentEt.getText().toString());
                    }

                    @Override
                    public void onError() {
                        showValidationDialog();
                    }
                });
            } else {
                Toast.makeText(context, context.getString(R.string.add_link_please), Toast.LENGTH_SHORT).show();
            }
        });

        linkEt.setOnEditorActionListener((v, actionId, event) -> {
            // Any of four IME actions, or a hardware Enter key-down, counts as finishing the link;
            // returning true consumes the event.
            if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEARCH)
                    || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                if ((linkEt.getText().toString() != null && !linkEt.getText().toString().isEmpty()) && Patterns.WEB_URL.matcher(linkEt.getText().toString()).matches()) {
                    // No callback here: the preview loads without submitting, and nothing reacts
                    // to a failed load.
                    Picasso.with(context).load(linkEt.getText().toString()).into(previewImage);
                }
                return true;
            }
            return false;
        });


        linkEt.setOnFocusChangeListener((view, hasFocus) -> {
            // The preview refreshes only when the link field loses focus, for example when the
            // user moves to commentEt.
            if (!hasFocus) {
                if ((linkEt.getText().toString() != null && !linkEt.getText().toString().isEmpty()) && Patterns.WEB_URL.matcher(linkEt.getText().toString()).matches()) {
                    Picasso.with(context).load(linkEt.getText().toString()).into(previewImage);
                }
            }
        });
    }
}
