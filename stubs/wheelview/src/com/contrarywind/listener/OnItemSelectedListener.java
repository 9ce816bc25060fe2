// Replacement of Android-PickerView's wheel (OnItemSelectedListener), written from the app's callers:
// told the index of the item a WheelView settles on after the user scrolled it.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
