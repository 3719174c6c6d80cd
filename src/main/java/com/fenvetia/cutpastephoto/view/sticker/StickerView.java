package com.fenvetia.cutpastephoto.view.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Shell until the edit issue fills it.
 */
public class StickerView extends View implements EditableItem {
    private String textValue;
    private int textColor, fontIndex;

    public interface OperationListener {
        void onRemove();

        void onEditRequest(StickerView stickerView);

        void onSelect(StickerView stickerView);

        void onRaise(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public void setOperationListener(OperationListener listener) {
    }

    @Override
    public void setInEdit(boolean isInEdit) {
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String text) {
        textValue = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public void setFontIndex(int index) {
        fontIndex = index;
    }
}
