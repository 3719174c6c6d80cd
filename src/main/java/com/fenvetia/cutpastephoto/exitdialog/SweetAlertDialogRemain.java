/*
 * Shows a title-less dialog built from a layout, filled in through chainable setters, and routes
 * its two buttons to optional listeners. With no listener set, a button just closes the dialog;
 * with one, closing is left to that listener.
 */
package com.fenvetia.cutpastephoto.exitdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenvetia.cutpastephoto.R;

/**
 * A confirm dialog with a title, a message and confirm and cancel buttons. The type colours its
 * icon; WARNING_TYPE is the one the screens use.
 */
public class SweetAlertDialogRemain extends Dialog implements View.OnClickListener {
    /**
     * Only this value gets the first icon colour; every other type gets the second.
     */
    public static final int WARNING_TYPE = 3;

    private final TextView titleText, contentText;
    private final Button cancelButton, confirmButton;
    private OnSweetClickListener cancelListener, confirmListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialogRemain sweetAlertDialog);
    }

    public SweetAlertDialogRemain(Context context, int alertType) {
        super(context);
        // Must come before setContentView, since window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_dialog_remain);
        findViewById(R.id.dialog_icon).setBackgroundColor(alertType == WARNING_TYPE ? Color.parseColor("#F8BB86") : Color.parseColor("#A5DC86"));
        // Views are looked up once here, so every setter can run before or after show.
        titleText = (TextView) findViewById(R.id.title_text);
        contentText = (TextView) findViewById(R.id.content_text);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Each setter returns the dialog so calls can be chained ahead of show.
     */
    public SweetAlertDialogRemain setTitleText(String text) {
        titleText.setText(text);
        return this;
    }

    public SweetAlertDialogRemain setContentText(String text) {
        contentText.setText(text);
        return this;
    }

    public SweetAlertDialogRemain setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public SweetAlertDialogRemain setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    /**
     * GONE frees the button's space in the layout, unlike INVISIBLE.
     */
    public SweetAlertDialogRemain showCancelButton(boolean show) {
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialogRemain setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public SweetAlertDialogRemain setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the confirm button counts as cancel.
        OnSweetClickListener listener = v == confirmButton ? confirmListener : cancelListener;
        // A set listener replaces the default dismiss and receives the dialog, so it can close it
        // or keep it open.
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }
}
