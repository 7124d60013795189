package com.mellenia.android.backup.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mellenia.android.backup.bean.IBackupBean;
import com.mellenia.android.backup.bean.contact.ContactBean;
import com.mellenia.android.ui.dialog.ChoiceListDialog;
import com.mellenia.android.ui.view.BaseResLinearLayout;

import java.util.List;

// SKELETON (owner: contacts helper)
public abstract class ContactItemView extends BaseResLinearLayout {
	protected IBackupBean item;
	protected ContactBean contactInfo;
	protected TextView titleView;
	protected TextView typeView;
	protected TextView typeLabel;
	protected TextView valueTitleView;
	protected TextView valueTypeView;
	protected TextView valueView;
	protected EditText inputField;
	protected View deleteButton;
	protected View actionButton;
	protected View dataButton;
	protected View hiddenDataView;
	protected View dateView;
	protected ViewGroup container;
	protected boolean showEmpty;
	protected boolean showTitle;
	protected boolean enabled;
	protected String[] typeKeys;
	protected List<IBackupBean> itemList;
	protected View sectionView;

	public ContactItemView(Context context) {
		super(context);
	}

	protected void initView() {
	}

	protected abstract void bindData();

	protected abstract void setValue(String value);

	public abstract boolean hasValue();

	protected abstract void showTypePicker(ChoiceListDialog picker);

	protected abstract void onTypeSelected(ChoiceListDialog.Selection item);

	protected abstract void onValueClick();

	protected void setInputText(EditText field, String text) {
	}

	public void refresh(boolean showEmpty) {
	}

	public static void addItem(String[] typeKeys, List<IBackupBean> itemList, View sectionView, ViewGroup container, boolean enabled, IBackupBean item, boolean showEmpty) {
	}
}
