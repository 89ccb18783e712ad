/*
 * Wraps an AlertDialog around a single masked text field; the listener's onOK or onCancel receives
 * the field's text when the matching button is pressed. setNumber pre-fills the field and returns
 * the dialog, so it can be chained before show.
 */
package com.app.UtilityClass;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

/**
 * A dialog with one password field: OK hands the text to onOK, Cancel to onCancel.
 */
public class InputSenderDialog {

    public interface InputSenderDialogListener {
        void onCancel(String number);

        void onOK(String number);
    }

    private final AlertDialog dialog;
    private final EditText input;

    public InputSenderDialog(Context context, InputSenderDialogListener listener) {
        input = new EditText(context);
        // The text class plus the password variation hides what is typed.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint("Password");
        // Both buttons pass the field's current text, so onCancel also gets whatever was typed.
        dialog = new AlertDialog.Builder(context)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onOK(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel(input.getText().toString()))
                .create();
    }

    public InputSenderDialog setNumber(String number) {
        input.setText(number);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
