/*
 * Read-only contact row that shows the account a contact belongs to, its name and account type.
 * The type picker, value setting and value clicks are all left as no-ops, and the delete, input
 * and action controls are hidden or disabled.
 */
package com.mellenia.android.backup.ui.view;

import android.content.Context;
import android.text.TextUtils;

import com.mellenia.android.backup.bean.contact.ContactAccountBean;
import com.mellenia.android.ui.dialog.ChoiceListDialog;

public class ContactAccountView extends ContactItemView {

	public ContactAccountView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		super.initView();

		// Set after super.initView, so it overrides whatever title setting the parent's
		// initialisation applies.
		showTitle = false;
	}

	@Override
	protected void bindData() {

		ContactAccountBean accountBean = (ContactAccountBean) item;
		titleView.setText(item.getBTitle());
		typeView.setText(accountBean.getType());
		typeLabel.setText(getRString("backup_contact_account_belong_to"));

		valueTitleView.setText(item.getBTitle());
		valueTypeView.setText(accountBean.getType());

		deleteButton.setVisibility(INVISIBLE);
		inputField.setVisibility(GONE);

		valueTitleView.setVisibility(VISIBLE);
		valueTypeView.setVisibility(VISIBLE);

		// An account with no name is hidden unless showEmpty asks for empty rows.
		if(showEmpty || hasValue()) {
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}

		actionButton.setEnabled(false);
	}

	@Override
	protected void setValue(String value) {
	}

	/**
	 * The account counts as having a value only when its name is non-empty; the type alone does
	 * not count.
	 */
	@Override
	public boolean hasValue() {
		return !TextUtils.isEmpty(((ContactAccountBean) item).getName());
	}

	@Override
	protected void showTypePicker(ChoiceListDialog picker) {

	}

	@Override
	protected void onTypeSelected(ChoiceListDialog.Selection selection) {

		// 不作任何处理
	}

	@Override
	protected void onValueClick() {

	}
}
