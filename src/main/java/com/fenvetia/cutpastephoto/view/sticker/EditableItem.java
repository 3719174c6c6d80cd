/*
 * Lets a holder switch an item's edit state on or off.
 */
package com.fenvetia.cutpastephoto.view.sticker;

public interface EditableItem {
    void setInEdit(boolean isInEdit);
}
