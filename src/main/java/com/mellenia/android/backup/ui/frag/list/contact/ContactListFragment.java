/*
 * Lists the phone's contacts by display name, each with its photo, by running two queries through
 * one AsyncQueryHandler. The photo query reads every photo row of the Data table into the photos
 * map, keyed by contact id. The contact query's cursor becomes the CursorAdapter's data. The two
 * results can arrive in either order. A late photo result calls notifyDataSetChanged, so rows
 * already bound are bound again and pick up their photos. Column 0 (id) and column 1 (name) of the
 * contact cursor are read both by bindView and by the click listener.
 */
package com.mellenia.android.backup.ui.frag.list.contact;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.common.MRes;
import com.mellenia.android.backup.bean.contact.ContactBean;
import com.mellenia.android.backup.ui.activity.BackupDetailFragActivity;
import com.mellenia.android.backup.ui.view.BaseBackupItemView;
import com.mellenia.android.base.BaseV4Fragment;

/**
 * The contacts tab: the phone's contacts by name, each with its photo. A tap opens the contact
 * screen.
 */
public class ContactListFragment extends BaseV4Fragment {
	/**
	 * The token passed to startQuery comes back in onQueryComplete and tells which of the two
	 * queries the cursor answers.
	 */
	private static final int TOKEN_CONTACTS = 0;
	private static final int TOKEN_PHOTOS = 1;

	private ContactAdapter adapter = null;
	/** Photo bytes by contact id. */
	private LongSparseArray<byte[]> photos = new LongSparseArray<byte[]>();

	public ContactListFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		ListView listView = (ListView) inflater.inflate(MRes.getResId(context, "layout", "fragment_contact_list"), container, false);
		adapter = new ContactAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		ContactQueryHandler query = new ContactQueryHandler(context.getContentResolver());
		// Only rows whose MIME type is the photo item type are read, giving (contact id, photo
		// blob) pairs. Columns 0 and 1 are read in that order in onQueryComplete.
		query.startQuery(TOKEN_PHOTOS, null, Data.CONTENT_URI,
				new String[] {Data.CONTACT_ID, Photo.PHOTO},
				Data.MIMETYPE + " = ?", new String[] {Photo.CONTENT_ITEM_TYPE}, null);
		// The projection order fixes _ID at index 0 and DISPLAY_NAME at index 1. bindView and the
		// click listener read those indexes, so reordering this array breaks both.
		query.startQuery(TOKEN_CONTACTS, null, Contacts.CONTENT_URI,
				new String[] {Contacts._ID, Contacts.DISPLAY_NAME},
				null, null, Contacts.DISPLAY_NAME);
		return listView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closes the adapter's current cursor: changeCursor closes the old one when it swaps in
		// null.
		adapter.changeCursor(null);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// CursorAdapter.getItem returns the shared cursor moved to this position, so it must
			// be read before any other move.
			Cursor c = (Cursor) adapter.getItem(position);
			ContactBean contact = new ContactBean();
			contact.setId(c.getLong(0));
			contact.setDisplayName(c.getString(1));
			// Only the id and name go into the bean; its other fields stay at their defaults.
			BackupDetailFragActivity.startDetail(getActivity(), 0, 1, contact, null, 1025);
		}
	};

	private class ContactQueryHandler extends AsyncQueryHandler {

		public ContactQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// The photo cursor is drained and closed here, since the map keeps only the bytes. A
			// contact with several photo rows keeps the last one read, because put replaces the
			// earlier value.
			if (token == TOKEN_PHOTOS) {
				try {
					while (cursor.moveToNext()) {
						photos.put(cursor.getLong(0), cursor.getBlob(1));
					}
				} finally {
					cursor.close();
				}
				// Rows drawn before the photos arrived are bound again now and show their photos.
				adapter.notifyDataSetChanged();
			} else {
				// The contact cursor replaces the previous one, which changeCursor closes.
				adapter.changeCursor(cursor);
			}
		}
	}

	private class ContactAdapter extends CursorAdapter {

		public ContactAdapter(Context context) {
			// The adapter starts with no cursor and shows no rows until the contact query
			// completes. Flags 0 turns off auto-requery.
			super(context, null, 0);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			return LayoutInflater.from(context).inflate(MRes.getResId(context, "layout", "item_contact_list"), parent, false);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			TextView name = (TextView) view.findViewById(MRes.getResId(context, "id", "tv_contact_name"));
			ImageView photo = (ImageView) view.findViewById(MRes.getResId(context, "id", "iv_contact_photo"));
			name.setText(cursor.getString(1));
			// A contact without a photo row gets null from the map, and setPhoto shows the
			// fallback image.
			BaseBackupItemView.setPhoto(context, photo, photos.get(cursor.getLong(0)));
		}
	}
}
