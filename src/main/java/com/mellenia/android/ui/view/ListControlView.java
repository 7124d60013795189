/*
 * Edit-mode control bar that builds its views on the first initView and then shows only the
 * buttons whose flag bits are set. showMode refreshes the count text, enables dial and delete only
 * when something is selected, and records whether every row is selected, which changes the code
 * that select all reports. initView must run before showMode, since the views are made there.
 */
package com.mellenia.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Bottom bar of a list in edit mode: the buttons named by the initView flags (2 dial, 16 select
 * all, 128 delete) and the count chosen. Once all rows are chosen "select all" turns into
 * "cancel selection" (32); delete and dial work only with a selection.
 */
public class ListControlView extends BaseResLinearLayout {

	public interface Mode {
	}

	public interface OnControlListener {
		public void onClick(int what);
	}

	private TextView countView = null;
	private Button dialButton = null;
	private Button selectAllButton = null;
	private Button deleteButton = null;
	private OnControlListener listener = null;
	/**
	 * Set by showMode and read on each select-all tap.
	 */
	private boolean allSelected = false;

	public ListControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initView(int modeFlags, OnControlListener listener) {
		this.listener = listener;
		// countView doubles as the built-once marker, so a second initView only replaces the
		// listener and resets the button visibility.
		if (countView == null) {
			addView(getRLayout("view_list_control"));
			countView = (TextView) getRView("tv_count");
			dialButton = (Button) getRView("btn_dial");
			selectAllButton = (Button) getRView("btn_select_all");
			deleteButton = (Button) getRView("btn_delete");
			dialButton.setOnClickListener(new CodeClickListener(2));
			selectAllButton.setOnClickListener(new CodeClickListener(16));
			deleteButton.setOnClickListener(new CodeClickListener(128));
		}
		// For example, flags 144 (16 + 128) show select all and delete and hide dial.
		dialButton.setVisibility((modeFlags & 2) != 0 ? VISIBLE : GONE);
		selectAllButton.setVisibility((modeFlags & 16) != 0 ? VISIBLE : GONE);
		deleteButton.setVisibility((modeFlags & 128) != 0 ? VISIBLE : GONE);
		showMode(0, 0);
	}

	public void showMode(int selectedCount, int totalCount) {
		// An empty list never counts as all selected: 3 of 3 gives true, 0 of 0 gives false.
		allSelected = totalCount > 0 && selectedCount >= totalCount;
		// The format string takes the selected count first, then the total.
		countView.setText(String.format(getRString("list_control_count_format"), selectedCount, totalCount));
		selectAllButton.setText(getRString(allSelected ? "list_control_cancel_select" : "list_control_select_all"));
		deleteButton.setEnabled(selectedCount > 0);
		dialButton.setEnabled(selectedCount > 0);
	}

	private class CodeClickListener implements View.OnClickListener {
		private int code = 0;

		public CodeClickListener(int code) {
			this.code = code;
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				// After showMode(5, 5) select all reports 32; after showMode(4, 5) it reports 16.
				listener.onClick(code == 16 && allSelected ? 32 : code);
			}
		}
	}
}
