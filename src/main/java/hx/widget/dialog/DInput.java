/*
 * Bottom-anchored DialogFragment with one text field, configured through DInput.Builder and shown
 * with show(), which uses the builder's FragmentManager. onViewCreated finds the views and sets up
 * the window. On every resume, onResume applies the stored title, confirm label, input type, text
 * and hint, then puts the cursor at the end. Confirm passes non-empty input to an optional message
 * TextView and the listener and then dismisses by default. The soft keyboard is hidden on
 * dismissal.
 */
package hx.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.holder.KeyboardUtils;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

/**
 * 说明：带输入框的dialog
 *
 */
public class DInput extends DialogFragment {

    /**
     * When true, a confirmed non-empty input closes the dialog after the listener runs.
     */
    private boolean dismissOnConfirm = true;

    public interface OnInputConfirmListener {
        void onConfirm(String input, DInput dialog);
    }

    /**
     * Label fields are Object so they can hold a string resource id (Integer) or literal text
     * (String); values of any other type are ignored.
     */
    private Object confirmText;
    private Button confirmButton;

    private Object titleText;

    private View titleLayout;
    private TextView titleView;

    private boolean  updateMessage;
    private TextView messageView;

    private String text;
    private Object hintText;
    /**
     * -1 leaves the layout's own input type in place.
     */
    private int inputType = -1;
    private TextInputEditText editText;
    private TextInputLayout inputLayout;

    private OnInputConfirmListener listener;

    private FragmentManager fragmentManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.d_input, container, true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title row shows only for a non-zero resource id or a non-empty String; otherwise it
        // is removed from the layout.
        boolean showTitle = false;
        if (titleText != null) {
            if (titleText instanceof Integer && ((int) titleText != 0)) {
                showTitle = true;
            } else if (titleText instanceof String && !TextUtils.isEmpty((String) titleText)) {
                showTitle = true;
            }
        }

        titleLayout.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        if (showTitle) {
            if (titleText instanceof Integer) {
                titleView.setText((int) (titleText));
            }

            if (titleText instanceof String) {
                titleView.setText((String) (titleText));
            }
        }

        // With no confirm label set, the button falls back to a default string resource.
        if (confirmText == null) {
            confirmButton.setText(StringIds.HX_confirm);
        } else {
            if (confirmText instanceof Integer) {
                confirmButton.setText((Integer) confirmText);
            }
            if (confirmText instanceof String) {
                confirmButton.setText((String) confirmText);
            }
        }

        if (inputType != -1) {
            editText.setInputType(inputType);
        }

        // Empty preset text is skipped, so text already typed survives a resume.
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }

        if (hintText != null) {
            if (hintText instanceof Integer) {
                editText.setHint((int) hintText);
            }

            if (hintText instanceof String) {
                editText.setHint((String) hintText);
            }
        }

        // Moves the cursor past the existing text and focuses the field so typing continues at the
        // end.
        editText.setSelection(editText.getText() == null ? 0 : editText.getText().length());
        editText.requestFocus();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleLayout = view.findViewById(ViewIds._l_title);
        titleView = (TextView) view.findViewById(ViewIds._tv_title);
        inputLayout = (TextInputLayout) view.findViewById(ViewIds._til_edit);
        editText = (TextInputEditText) view.findViewById(ViewIds._et_edit);
        confirmButton = (Button) view.findViewById(ViewIds._bt_editConfirm);
        confirmButton.setOnClickListener(v -> this.onConfirmClick(v));
        Dialog dialog = this.getDialog();
        DialogWindowUtils.setDialogGravity(dialog, Gravity.BOTTOM);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            // ADJUST_RESIZE lets the window shrink above the soft keyboard so the field stays
            // visible.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }


        //setting listener
        dialog.setOnDismissListener(di -> this.onDialogDismiss(di));
    }

    private void onConfirmClick(View view) {
        this.onConfirm();
    }

    /**
     * Empty input does nothing: no message update, no listener call and no dismissal. The listener
     * receives the dialog itself, so it can close the dialog when dismissOnConfirm is false.
     */
    public void onConfirm() {
        String inputText = editText.getText() == null ? "" : editText.getText().toString();
        if (!TextUtils.isEmpty(inputText)) {

            if (updateMessage && messageView != null) {
                messageView.setText(inputText);
            }

            if (listener != null) {
                listener.onConfirm(inputText, this);
            }

            if (dismissOnConfirm) {
                this.dismiss();
            }
        }

    }

    private void onDialogDismiss(DialogInterface di) {
        KeyboardUtils.hideSoftInput(editText);
    }

    /**
     * Hides the keyboard here as well as in the dialog's own dismiss listener, so it is hidden
     * however the dialog closes.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        this.onDialogDismiss(dialog);
    }

    /**
     * Each Builder wraps one DInput created up front; the setters write straight into its fields,
     * and build returns that same instance.
     */
    public static class Builder {
        private DInput dialog;

        public Builder() {
            dialog = new DInput();
        }

        public Builder setMessageView(TextView messageView) {
            dialog.messageView = messageView;
            return this;
        }

        public DInput build() {
            return dialog;
        }

        public DInput.Builder setListener(OnInputConfirmListener listener) {
            dialog.listener = listener;
            return this;
        }


        public DInput.Builder setUpdateMessage(boolean updateMessage) {
            dialog.updateMessage = updateMessage;
            return this;
        }

        public DInput.Builder setFragmentManager(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
            return this;
        }

        public DInput.Builder setHintText(Object hintText) {
            dialog.hintText = hintText;
            return this;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * setFragmentManager must have been called on the builder first; the fragment is added under
     * the tag "DInput".
     */
    public DInput show() {
        this.show(fragmentManager, "DInput");
        return this;
    }
}
