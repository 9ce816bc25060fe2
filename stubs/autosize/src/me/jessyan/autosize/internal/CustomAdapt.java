// Replacement of AndroidAutoSize's CustomAdapt, written from the app's callers: the interface an
// activity implements to name its design size. Nothing here applies it; it only declares it.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    /** true: scale against the design width; false: against the design height. */
    boolean isBaseOnWidth();

    /** The design width or height in dp. */
    float getSizeInDp();
}
