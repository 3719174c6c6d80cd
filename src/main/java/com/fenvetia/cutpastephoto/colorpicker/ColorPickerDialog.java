/*
 * Builds a four-column grid of twelve fixed swatches in three rows, sized in density-independent
 * units so they keep their size across screens. The chosen colour goes to the listener before the
 * dialog closes.
 */
package com.fenvetia.cutpastephoto.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

/**
 * A dialog of colour swatches; the one matching the initial colour has a thick border. Tapping a
 * swatch reports its colour to the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

    private static final int[] COLORS = {
            Color.WHITE, Color.LTGRAY, Color.GRAY, Color.BLACK,
            Color.RED, Color.parseColor("#FF9800"), Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.parseColor("#9C27B0"), Color.MAGENTA
    };

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public ColorPickerDialog(Context context, int initialColor, final OnColorChangedListener listener) {
        super(context);
        setTitle("Choose a colour");

        float density = context.getResources().getDisplayMetrics().density;
        // 48 and 6 are dp; at density 2 a swatch is 96 px with 12 px margins.
        int size = (int) (48 * density);
        int margin = (int) (6 * density);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        grid.setPadding(margin, margin, margin, margin);

        // Each click handler captures its own swatch's colour from the final loop variable.
        for (final int color : COLORS) {
            View swatch = new View(context);
            GradientDrawable background = new GradientDrawable();
            background.setColor(color);
            // The border is thick only on an exact ARGB match; an initial colour not in the list
            // leaves every swatch with the 1 px border.
            background.setStroke(color == initialColor ? margin : 1, Color.GRAY);
            swatch.setBackground(background);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss and must not be null.
                    listener.onColorChanged(color);
                    dismiss();
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, params);
        }
        setContentView(grid);
    }
}
