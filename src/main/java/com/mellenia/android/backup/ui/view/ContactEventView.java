/*
 * Contact row for one dated event, bound to a ContactEventBean whose dates are stored as yyyyMMdd
 * text. bindData shows the date reformatted for display. Tapping the value opens a date dialog
 * that writes the picked date back and refreshes the row, while the type picker maps choices to
 * event type codes through the ClipboardUtils arrays.
 */
package com.mellenia.android.backup.ui.view;

import android.content.Context;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.mellenia.android.backup.bean.contact.ContactEventBean;
import com.mellenia.android.backup.data.util.ClipboardUtils;
import com.mellenia.android.http.util.DateUtils;
import com.mellenia.android.ui.dialog.ChoiceListDialog;
import com.mellenia.android.ui.dialog.DateSelectDialog;
import com.mellenia.android.ui.listener.ConfirmListener;

import java.util.ArrayList;
import java.util.Date;

public class ContactEventView extends ContactItemView {

	private DateSelectDialog datePicker = null;

	public ContactEventView(Context context) {
		super(context);
	}

	@Override
	public boolean hasValue() {
		return !TextUtils.isEmpty(((ContactEventBean) item).getDate());
	}

	@Override
	protected void bindData() {
		ContactEventBean bean = (ContactEventBean) item;
		String date = formatDate(bean.getDate());

		// Android's standard string resource for the event type supplies both the type text and
		// the label.
		int titleRes = ContactsContract.CommonDataKinds.Event.getTypeResource(bean.getType());
		typeView.setText(titleRes);
		titleView.setText(date);
		typeLabel.setText(titleRes);
		valueView.setText(date);
		dateView.setTag(date);

		// The date view's visibility is only changed for contacts of type 2; for other contacts it
		// keeps its existing state.
		if(contactInfo != null && contactInfo.isContactType(2)) {
			if(TextUtils.isEmpty(date)) {
				dateView.setVisibility(GONE);
			} else {
				dateView.setVisibility(VISIBLE);
			}
		}

		inputField.setVisibility(GONE);
		valueView.setVisibility(VISIBLE);

		if(showEmpty || hasValue()) {
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}
	}

	/**
	 * Stores the value unchanged, with no conversion to or from the display format.
	 */
	@Override
	protected void setValue(String value) {

		ContactEventBean itemBean = (ContactEventBean) item;
		itemBean.setDate(value);
	}

	@Override
	protected void showTypePicker(ChoiceListDialog picker) {
		// The picker lists eventTypeKeys in array order, so selection.position can be used later
		// as an index into eventTypes. Only the TYPE_CUSTOM entry is editable, prefilled with the
		// bean's label, and selected stays -1 when the type matches no entry.
		ContactEventBean bean = (ContactEventBean) item;

		String title = getRString("backup_contact_event_type");
		String label = getRString("backup_contact_event_type");
		int selected = -1;

		ArrayList<ChoiceListDialog.Item> list = new ArrayList<>();
		int num = ClipboardUtils.eventTypeKeys.length;
		for(int i=0; i<num; i++) {
			final String resKey = ClipboardUtils.eventTypeKeys[i];

			if(ClipboardUtils.eventTypes[i] == ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM) {
				list.add(new ChoiceListDialog.Item(getRString(resKey), true, bean.getLabel()));
			} else {
				list.add( new ChoiceListDialog.Item(getRString(resKey)) );
			}

			if(bean.getType() == ClipboardUtils.eventTypes[i]) {
				selected = i;
			}
		}

		picker.setDialogTitle(title);
		picker.setItems(null, label, 0, list, selected);
	}

	@Override
	protected void onTypeSelected(ChoiceListDialog.Selection selection) {
		typeView.setText(selection.text);
		typeLabel.setText(selection.text);

		// selection.position indexes eventTypes in the same order the picker was built. The label is
		// kept only for TYPE_CUSTOM.
		int type = ClipboardUtils.eventTypes[selection.position];
		((ContactEventBean) item).setType(type);
		if(type == ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM) {
			((ContactEventBean) item).setLabel(selection.text);
		} else {
			((ContactEventBean) item).setLabel(null);
		}
	}

	@Override
	protected void onValueClick() {

		ContactEventBean event = (ContactEventBean) item;

		int typeRes = ContactsContract.CommonDataKinds.Event.getTypeResource(event.getType());

		// One dialog is created on the first tap and reused; its confirm handler reads the
		// dialog's date into the bean and refreshes with the current showEmpty.
		if(datePicker == null) {
			datePicker = new DateSelectDialog(getContext(), new ConfirmListener() {
				@Override
				public void onConfirm() {
					((ContactEventBean) item).setDate(datePicker.getDate(""));
					ContactEventView.this.refresh(showEmpty);
				}
			});
		}
		// The dialog is shown before its title and date are set; the date passed in is the display
		// form from formatDate.
		datePicker.show();
		datePicker.setDialogTitle(getResources().getString(typeRes));
		datePicker.setDate(formatDate(event.getDate()), "-");
	}

	/**
	 * Empty or null input gives ""; "20240115"-style input is parsed as yyyyMMdd and rewritten
	 * with DateUtils.dateFormatYMD. Input that fails to parse, or formats to empty, is returned
	 * unchanged.
	 */
	private String formatDate(String date) {
		if(TextUtils.isEmpty(date)) {
			date = "";
		} else {
			Date parsed = DateUtils.getDateByFormat(date, "yyyyMMdd");
			if(parsed != null) {
				String formatted = DateUtils.getStringByFormat(parsed.getTime(), DateUtils.dateFormatYMD);
				if(!TextUtils.isEmpty(formatted)) {
					date = formatted;
				}
			}
		}
		return date;
	}
}
