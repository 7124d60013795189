/*
 * Shows one contact and lets its emails and events be edited in place. onCreateView reloads the
 * contact from the phone and builds every section through buildRows. The title listener toggles
 * edit mode. Leaving edit mode runs keepRows over each section to rebuild the bean lists from the
 * rows, saves through ContactDataManager, and builds the rows again. contactInfo is the single
 * state that the rows, the lists and the save share.
 */
package com.mellenia.android.backup.ui.contact;

import android.content.Context;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.MRes;
import com.mellenia.android.backup.bean.IBackupBean;
import com.mellenia.android.backup.bean.contact.ContactBean;
import com.mellenia.android.backup.bean.contact.ContactEmailBean;
import com.mellenia.android.backup.data.util.ClipboardUtils;
import com.mellenia.android.backup.helper.contact.ContactDataManager;
import com.mellenia.android.backup.ui.view.BaseBackupItemView;
import com.mellenia.android.backup.ui.view.ContactItemView;
import com.mellenia.android.base.BaseV4Fragment;
import com.mellenia.android.ui.view.HeadBaseTitleView;

import java.util.List;

/**
 * The contact screen: the contact's photo and name, then a section each for its account, emails
 * and events. The title's right text toggles edit mode, where the rows can be changed and an
 * empty email row takes a new address; leaving it keeps the rows that hold a value, writes them
 * back to the phone and shows them.
 */
public class ContactDetailFragment extends BaseV4Fragment {
	private Context mContext = null;
	private ContactBean contactInfo = null;
	private HeadBaseTitleView titleView = null;
	/**
	 * Read by buildRows and setEditMode. It decides both whether the blank email row appears and
	 * how rows are added.
	 */
	private boolean editMode = false;

	private View accountSection = null;
	private ViewGroup accountItems = null;
	private View emailSection = null;
	private ViewGroup emailItems = null;
	private View eventSection = null;
	private ViewGroup eventItems = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		View view = inflater.inflate(MRes.getResId(mContext, "layout", "fragment_contact_detail"), container, false);

		// The contact opened, loaded again in full from the phone.
		ContactBean contact = (ContactBean) getArguments().getSerializable("object");
		// Loaded by id so the page shows the phone's current rows together with their ids, which
		// saveContact needs to match rows back.
		contactInfo = (ContactBean) new ContactDataManager().loadContact(mContext, contact.getId());

		titleView = (HeadBaseTitleView) getRView(view, "hv_title");
		titleView.setTitle(MRes.getRString(mContext, "backup_contact_detail"));
		titleView.setRightText(MRes.getRString(mContext, "edit"), View.VISIBLE);
		titleView.setListener(titleListener);

		BaseBackupItemView.setPhoto(mContext, (ImageView) getRView(view, "iv_contact_photo"), contactInfo.getPhoto());
		((TextView) getRView(view, "tv_contact_name")).setText(contactInfo.getDisplayName());

		accountSection = getRView(view, "ll_account_section");
		accountItems = (ViewGroup) getRView(view, "ll_account_items");
		emailSection = getRView(view, "ll_email_section");
		emailItems = (ViewGroup) getRView(view, "ll_email_items");
		eventSection = getRView(view, "ll_event_section");
		eventItems = (ViewGroup) getRView(view, "ll_event_items");

		// The first build is in view mode, so there is no blank email row yet.
		buildRows();
		return view;
	}

	/**
	 * Builds every section again in the current mode.
	 */
	private void buildRows() {
		// Accounts and events never get a blank row, so only emails can gain a new entry.
		buildSection(accountSection, accountItems, null, contactInfo.getAccountList(), null);
		buildSection(emailSection, emailItems, ClipboardUtils.emailTypeKeys, contactInfo.getMailList(),
				editMode ? new ContactEmailBean(Email.TYPE_HOME) : null);
		buildSection(eventSection, eventItems, ClipboardUtils.eventTypeKeys, contactInfo.getEventList(), null);
	}

	/**
	 * A row for each bean of the list, then one for the empty bean when there is one. The section
	 * stays hidden until it holds a visible row.
	 */
	private void buildSection(View section, ViewGroup items, String[] typeKeys, List<IBackupBean> list, IBackupBean empty) {
		// Cleared first because buildRows runs again on every mode change.
		items.removeAllViews();
		items.setTag(contactInfo);
		section.setVisibility(View.GONE);
		for (IBackupBean bean : list) {
			ContactItemView.addItem(typeKeys, list, section, items, editMode, bean, editMode);
		}
		if (empty != null) {
			ContactItemView.addItem(typeKeys, list, section, items, editMode, empty, editMode);
		}
	}

	/**
	 * The list becomes the beans of the rows left in the section that hold a value, in their order.
	 */
	private void keepRows(ViewGroup items, List<IBackupBean> list) {
		// Example: the emails are a and b, and edit mode adds a blank row. After typing c into the
		// blank row and emptying b, the list becomes a, c. saveContact then inserts c and deletes
		// b's row.
		list.clear();
		for (int i = 0; i < items.getChildCount(); i++) {
			ContactItemView row = (ContactItemView) items.getChildAt(i);
			if (row.hasValue()) {
				list.add((IBackupBean) row.getTag());
			}
		}
	}

	private void setEditMode(boolean edit) {
		if (!edit) {
			// Runs before editMode changes, while the rows still hold the edits. Accounts are
			// pruned too, though saveContact writes only emails and events.
			keepRows(accountItems, contactInfo.getAccountList());
			keepRows(emailItems, contactInfo.getMailList());
			keepRows(eventItems, contactInfo.getEventList());
			// Saved before the rebuild, so an inserted email already has its new id when its row
			// is made again.
			new ContactDataManager().saveContact(mContext, contactInfo);
		}
		editMode = edit;
		// The right text reads "done" while editing and "edit" otherwise.
		titleView.setRightText(MRes.getRString(mContext, edit ? "backup_contact_done" : "edit"), View.VISIBLE);
		buildRows();
	}

	private HeadBaseTitleView.OnHeadTitleListener titleListener = new HeadBaseTitleView.OnHeadTitleListener() {
		@Override
		public void onClick(HeadBaseTitleView.TPos pos) {
			// The left button closes the activity. Any other position toggles edit mode, and
			// turning it off saves.
			if (pos == HeadBaseTitleView.TPos.LEFT) {
				getActivity().finish();
			} else {
				setEditMode(!editMode);
			}
		}
	};
}
