package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the SweetAlertDialog library (not served): a dialog with a title, a text and one
 * confirm button; the confirm listener decides what the button does, or it closes the dialog.
 */
public class SweetAlertDialog extends Dialog {
    public static final int ERROR_TYPE = 1;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final TextView title;
    private final TextView content;
    private OnSweetClickListener confirmListener;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);
        title = new TextView(context);
        title.setTextSize(22);
        // The alert type only turns the title red for ERROR_TYPE, whereas the library also shows
        // an animated icon for each type.
        title.setTextColor(alertType == ERROR_TYPE ? Color.rgb(198, 40, 40) : Color.BLACK);
        content = new TextView(context);
        content.setTextColor(Color.DKGRAY);
        content.setGravity(Gravity.CENTER);
        Button confirm = new Button(context);
        confirm.setText("OK");
        confirm.setOnClickListener(view -> {
            if (confirmListener != null) {
                confirmListener.onClick(this);
            } else {
                dismiss();
            }
        });
        layout.addView(title);
        layout.addView(content);
        layout.addView(confirm);
        setContentView(layout);
    }

    public SweetAlertDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        content.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }
}
