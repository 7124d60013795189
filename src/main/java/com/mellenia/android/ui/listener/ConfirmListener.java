/*
 * Callback the confirm and date dialogs invoke when OK is pressed.
 */
package com.mellenia.android.ui.listener;

public interface ConfirmListener {
	public void onConfirm();
}
