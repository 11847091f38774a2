package com.alsalor.quickdraw.view.dialog;

/**
 * Holds the button callback that the app's dialogs take for their buttons.
 */
public class ConfirmDialog {
    public interface BtnDialogListener {
        void onClick();
    }
}
