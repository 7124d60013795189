/*
 * Base of the contact screen's editable rows. initView inflates view_contact_item, finds its views
 * and connects listeners to abstract hooks. Typed text goes to setValue, the type button opens a
 * ChoiceListDialog through showTypePicker and onTypeSelected, and a value tap goes to
 * onValueClick. The delete button removes both the row and its bean. addItem builds rows: it picks
 * the subclass by bean type and sets the shared fields before refresh. refresh resets each view's
 * visibility for the mode and then lets bindData adjust it, with typed-text handling turned off
 * while bindData runs.
 */
package com.mellenia.android.backup.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mellenia.android.backup.bean.IBackupBean;
import com.mellenia.android.backup.bean.contact.ContactAccountBean;
import com.mellenia.android.backup.bean.contact.ContactBean;
import com.mellenia.android.backup.bean.contact.ContactEmailBean;
import com.mellenia.android.ui.dialog.ChoiceListDialog;
import com.mellenia.android.ui.view.BaseResLinearLayout;

import java.util.List;

/**
 * One row of the contact screen, showing one bean of the contact. Outside edit mode the title
 * part shows the value and its type; in edit mode (enabled) the edit part shows the type button,
 * the value and the delete button. A row without a title part (showTitle false) shows its edit
 * part in both modes. The subclasses fill the views in bindData.
 */
public abstract class ContactItemView extends BaseResLinearLayout {
	/**
	 * The bean this row shows. It is removed from itemList when the row is deleted.
	 */
	protected IBackupBean item;
	/** The contact shown; addItem takes it from the container's tag. */
	protected ContactBean contactInfo;
	protected TextView titleView;
	protected TextView typeView;
	protected TextView typeLabel;
	protected TextView valueTitleView;
	protected TextView valueTypeView;
	protected TextView valueView;
	protected EditText inputField;
	protected View deleteButton;
	/** The type button, holding typeLabel. */
	protected View actionButton;
	protected View dataButton;
	protected View hiddenDataView;
	protected View dateView;
	/**
	 * The group holding the row; the delete button removes the row from it.
	 */
	protected ViewGroup container;
	/**
	 * Stored by refresh for bindData to read.
	 */
	protected boolean showEmpty;
	protected boolean showTitle;
	protected boolean enabled;
	protected String[] typeKeys;
	/**
	 * The list of beans shared by all rows of one section. addItem adds to it and delete removes
	 * from it.
	 */
	protected List<IBackupBean> itemList;
	protected View sectionView;

	private View titlePart = null;
	private View editPart = null;
	/** True while bindData fills the views, so the text it sets is not taken as typed. */
	private boolean binding = false;

	public ContactItemView(Context context) {
		super(context);
		// initView runs inside the constructor, before any subclass field initializers. An
		// override of initView must not rely on subclass fields.
		initView();
	}

	protected void initView() {
		setOrientation(VERTICAL);
		addView(getRLayout("view_contact_item"));
		showTitle = true;

		titlePart = getRView("ll_item_title");
		editPart = getRView("ll_item_edit");
		titleView = (TextView) getRView("tv_item_title");
		typeView = (TextView) getRView("tv_item_type");
		dataButton = getRView("iv_item_data");
		actionButton = getRView("ll_item_action");
		typeLabel = (TextView) getRView("tv_item_type_label");
		valueTitleView = (TextView) getRView("tv_item_value_title");
		valueTypeView = (TextView) getRView("tv_item_value_type");
		valueView = (TextView) getRView("tv_item_value");
		inputField = (EditText) getRView("et_item_input");
		dateView = getRView("iv_item_date");
		deleteButton = getRView("iv_item_delete");
		hiddenDataView = getRView("v_item_hidden_data");

		// The watcher also fires for text set in code, so the binding flag keeps bindData's own
		// setText calls from reaching setValue.
		inputField.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!binding) {
					setValue(s.toString());
				}
			}
		});
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog is made on each tap. The subclass fills its choices in
				// showTypePicker before it is shown.
				ChoiceListDialog picker = new ChoiceListDialog(getContext(), new ChoiceListDialog.OnChoiceListener() {
					@Override
					public void onChoice(ChoiceListDialog.Selection selection) {
						onTypeSelected(selection);
					}
				});
				showTypePicker(picker);
				picker.show();
			}
		});
		valueView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onValueClick();
			}
		});
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both the row and its bean go, so the list then matches the rows. List.remove
				// drops the first bean equal to item.
				container.removeView(ContactItemView.this);
				itemList.remove(item);
			}
		});
	}

	protected abstract void bindData();

	protected abstract void setValue(String value);

	public abstract boolean hasValue();

	protected abstract void showTypePicker(ChoiceListDialog picker);

	protected abstract void onTypeSelected(ChoiceListDialog.Selection selection);

	protected abstract void onValueClick();

	/**
	 * Puts the text in the field with the cursor at its end.
	 */
	protected void setInputText(EditText field, String text) {
		field.setText(text);
		// Placing the selection at the text's length puts the cursor after the last character.
		field.setSelection(field.length());
	}

	/**
	 * Fills the row again from its bean.
	 */
	public void refresh(boolean showEmpty) {
		this.showEmpty = showEmpty;

		// The defaults of the mode; bindData changes what its kind of row needs.
		titlePart.setVisibility(showTitle && !enabled ? VISIBLE : GONE);
		editPart.setVisibility(enabled || !showTitle ? VISIBLE : GONE);
		dataButton.setVisibility(GONE);
		valueTitleView.setVisibility(GONE);
		valueTypeView.setVisibility(GONE);
		valueView.setVisibility(GONE);
		inputField.setVisibility(enabled ? VISIBLE : GONE);
		deleteButton.setVisibility(enabled ? VISIBLE : GONE);
		actionButton.setEnabled(enabled);

		// The flag is set only around bindData, so later typing reaches setValue again.
		binding = true;
		bindData();
		binding = false;
	}

	/**
	 * Makes the row for the bean's kind (account, email or event), fills it and adds it to the
	 * container, and the bean to itemList when it is not there yet. The section is shown once it
	 * holds a visible row.
	 */
	public static void addItem(String[] typeKeys, List<IBackupBean> itemList, View sectionView, ViewGroup container, boolean enabled, IBackupBean item, boolean showEmpty) {
		ContactItemView view = null;
		// Any bean that is neither an account nor an email gets the event row.
		if (item instanceof ContactAccountBean) {
			view = new ContactAccountView(container.getContext());
		} else if (item instanceof ContactEmailBean) {
			view = new ContactEmailView(container.getContext());
		} else {
			view = new ContactEventView(container.getContext());
		}

		// These fields are set before refresh because bindData reads them.
		view.typeKeys = typeKeys;
		view.itemList = itemList;
		view.sectionView = sectionView;
		view.container = container;
		view.enabled = enabled;
		view.item = item;
		// The container's tag must hold the ContactBean, or be null, for this cast to succeed.
		view.contactInfo = (ContactBean) container.getTag();
		view.setTag(item);

		// The contains check keeps a bean from being listed twice when its row is built again.
		if (!itemList.contains(item)) {
			itemList.add(item);
		}
		view.refresh(showEmpty);
		container.addView(view);
		// Only a row that is still visible after refresh shows the section. This method never
		// hides the section.
		if (view.getVisibility() == VISIBLE) {
			sectionView.setVisibility(VISIBLE);
		}
	}
}
