/*
 * Dialog that lists items as radio buttons built in setItems and reports one choice to the
 * listener. A tap on a plain item calls choose at once. A tap on an editable item only marks it
 * checked and shows the text field filled with that item's value. OK calls choose for the checked
 * index, or just closes when none is checked; cancel closes without reporting.
 */
package com.mellenia.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.common.MRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list. Tapping a plain item reports it at once; an editable item opens a field for
 * a label of the user's own, reported on OK. OK also reports a plain item that is checked.
 */
public class ChoiceListDialog extends Dialog {

	/**
	 * One entry: its text, and for an editable entry the label the field starts with.
	 */
	public static class Item {
		private String text;
		private boolean editable;
		/**
		 * Start text of the field; it is read only for an editable item.
		 */
		private String value;

		public Item(String text) {
			this(text, false, null);
		}

		public Item(String text, boolean editable, String value) {
			this.text = text;
			this.editable = editable;
			this.value = value;
		}
	}

	/**
	 * What was chosen: the item's text, or the typed label for an editable item, and its index.
	 */
	public static class Selection {
		public String text;
		/**
		 * Index of the item in the list given to setItems.
		 */
		public int position;
	}

	public interface OnChoiceListener {
		public void onChoice(Selection selection);
	}

	private OnChoiceListener listener = null;
	private List<Item> items = new ArrayList<Item>();
	private TextView titleView = null;
	private RadioGroup itemGroup = null;
	private EditText customField = null;
	/**
	 * Index into items of the checked entry, -1 when none; setItems resets it and each tap updates
	 * it.
	 */
	private int checkedIndex = -1;

	public ChoiceListDialog(Context context, OnChoiceListener listener) {
		super(context);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(MRes.getResId(context, "layout", "dialog_choice_list"), null);
		setContentView(view);

		titleView = (TextView) findViewById(MRes.getResId(context, "id", "tv_dialog_title"));
		itemGroup = (RadioGroup) findViewById(MRes.getResId(context, "id", "rg_choice_items"));
		customField = (EditText) findViewById(MRes.getResId(context, "id", "et_choice_custom"));
		findViewById(MRes.getResId(context, "id", "btn_cancel")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(MRes.getResId(context, "id", "btn_ok")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing checked, OK acts like cancel and the listener is not called.
				if (checkedIndex >= 0) {
					choose(checkedIndex);
				} else {
					dismiss();
				}
			}
		});
	}

	public void setDialogTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * @param message not shown (the callers pass none)
	 * @param label hint of the field of an editable item
	 * @param iconRes not shown (the callers pass none)
	 * @param selectedIndex the item checked at first, none when -1
	 */
	public void setItems(String message, String label, int iconRes, List<Item> items, int selectedIndex) {
		// The list is kept as given; choose reads it by index later.
		this.items = items;
		customField.setHint(label);

		// Clears the buttons of an earlier call, so setItems can be called again on the same
		// dialog.
		itemGroup.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			// A final copy, so each button's listener keeps its own index.
			final int position = i;
			RadioButton button = new RadioButton(getContext());
			button.setText(items.get(i).text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClick(position);
				}
			});
			itemGroup.addView(button);
		}

		checkedIndex = -1;
		customField.setVisibility(View.GONE);
		// selectedIndex must be below items.size(). For example, 1 with three items checks the
		// second button and, if that item is editable, shows its value in the field.
		if (selectedIndex >= 0) {
			((RadioButton) itemGroup.getChildAt(selectedIndex)).setChecked(true);
			// Set by hand because setChecked does not fire the button's click listener.
			checkedIndex = selectedIndex;
			showCustomField(items.get(selectedIndex));
		}
	}

	private void onItemClick(int position) {
		checkedIndex = position;
		Item item = items.get(position);
		// An editable item waits for OK, so the user can type a label first.
		if (item.editable) {
			showCustomField(item);
		} else {
			choose(position);
		}
	}

	private void showCustomField(Item item) {
		if (item.editable) {
			customField.setText(item.value);
			customField.setVisibility(View.VISIBLE);
		} else {
			customField.setVisibility(View.GONE);
		}
	}

	/**
	 * Reports the item, with the typed label for an editable one (its own text when none was
	 * typed), and closes.
	 */
	private void choose(int position) {
		Item item = items.get(position);
		Selection selection = new Selection();
		selection.position = position;
		selection.text = item.text;
		// TextUtils.isEmpty is true for null or zero length, so an empty field falls back to the
		// item's text. For example, an editable "Other" with "Gym" typed reports "Gym".
		if (item.editable && !TextUtils.isEmpty(customField.getText())) {
			selection.text = customField.getText().toString();
		}
		dismiss();
		listener.onChoice(selection);
	}
}
