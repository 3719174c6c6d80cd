package com.fenvetia.cutpastephoto.colorpicker;

import android.app.Dialog;
import android.content.Context;

/**
 * Shell until the crop issue fills it.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public ColorPickerDialog(Context context, int initialColor, OnColorChangedListener listener) {
        super(context);
    }
}
