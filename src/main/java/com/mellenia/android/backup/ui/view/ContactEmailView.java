/*
 * Contact row for one email address, bound to a ContactEmailBean. bindData fills the title, the
 * type label and the input from the bean. setValue adds or removes rows as the address is filled
 * or cleared, and the type picker maps choices back to email type codes through the ClipboardUtils
 * arrays.
 */
package com.mellenia.android.backup.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;

import com.mellenia.android.backup.data.util.ClipboardUtils;
import com.mellenia.android.backup.bean.contact.ContactEmailBean;
import com.mellenia.android.ui.dialog.ChoiceListDialog;

import java.util.ArrayList;

public class ContactEmailView extends ContactItemView {

	public ContactEmailView(Context context) {
		super(context);
	}

	@Override
	public boolean hasValue() {
		return !TextUtils.isEmpty(((ContactEmailBean) item).getData());
	}

	@Override
	protected void bindData() {

		// The data button is only ever made visible here, when the title is non-empty.
		if(!TextUtils.isEmpty(item.getBTitle())) {
			dataButton.setVisibility(View.VISIBLE);
		}

		ContactEmailBean emailBean = (ContactEmailBean) item;
		// When no label resolves, the generic "custom" text is shown, grey in the type label
		// instead of black.
		String label = ClipboardUtils.getTypeLabel(getContext(), emailBean.getType(), emailBean.getLabel());

		titleView.setText(item.getBTitle());

		if(!TextUtils.isEmpty(label)) {
			typeView.setText(label);
		} else {
			typeView.setText( getRString("custom") );
		}

		inputField.setText(item.getBTitle());

		if(!TextUtils.isEmpty(label)) {
			typeLabel.setText(label);
			typeLabel.setTextColor(Color.BLACK);
		} else {
			typeLabel.setText(getRString("custom"));
			typeLabel.setTextColor(Color.GRAY);
		}

		// Both views carry the raw address as their tag for use by their own click handling.
		hiddenDataView.setTag( emailBean.getData() );
		dataButton.setTag( emailBean.getData() );
		inputField.setHint(getRString("backup_contact_email"));

		setInputText(inputField, item.getBTitle());

		if(showEmpty || hasValue()) {
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}
	}

	@Override
	protected void setValue(String value) {

		ContactEmailBean itemBean = (ContactEmailBean) item;
		String data = itemBean.getData();

		// Clearing an address that had data removes this row from its container; an empty row that
		// was already empty just stores the value.
		if(!TextUtils.isEmpty(data) && TextUtils.isEmpty(value)) {
			container.removeView(this);
		} else if(TextUtils.isEmpty(data) && !TextUtils.isEmpty(value)) {
			// 如果原来的值为空并现在的值不空时加入一个新的
			ContactItemView.addItem(typeKeys, itemList, sectionView, container, enabled, new ContactEmailBean(ContactsContract.CommonDataKinds.Email.TYPE_HOME), showEmpty);
			// The new blank row uses TYPE_HOME, and this row keeps the typed value; this way there
			// is always one empty row after the last filled one.
			itemBean.setData(value);
		} else {
			itemBean.setData(value);
		}
	}

	@Override
	protected void showTypePicker(ChoiceListDialog picker) {
		// emailTypeKeys and emailTypes are parallel arrays read by the same index. The entry with
		// TYPE_CUSTOM is editable and prefilled with the current custom label. selected stays -1
		// when no type matches, so nothing is preselected.
		ContactEmailBean emailBean = (ContactEmailBean) item;

		String title = getRString("backup_contact_email_type");
		String label = getRString("backup_contact_email_type");
		int selected = -1;

		ArrayList<ChoiceListDialog.Item> list = new ArrayList<>();
		int num = ClipboardUtils.emailTypeKeys.length;
		for(int i=0; i<num; i++) {
			final String resKey = ClipboardUtils.emailTypeKeys[i];

			if(ClipboardUtils.emailTypes[i] == ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM) {
				list.add(new ChoiceListDialog.Item(getRString(resKey), true, emailBean.getLabel()));
			} else {
				list.add( new ChoiceListDialog.Item(getRString(resKey)) );
			}

			if(emailBean.getType() == ClipboardUtils.emailTypes[i]) {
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

		// selection.position indexes emailTypes, so the picker order must match that array. Only a
		// custom type keeps a label; any other type clears it so an old label is not kept.
		int type = ClipboardUtils.emailTypes[selection.position];
		((ContactEmailBean) item).setType(type);
		if(type == ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM) {
			((ContactEmailBean) item).setLabel(selection.text);
		} else {
			((ContactEmailBean) item).setLabel(null);
		}
	}

	@Override
	protected void onValueClick() {

	}
}
