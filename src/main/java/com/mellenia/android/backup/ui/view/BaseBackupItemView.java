/*
 * A list row that inflates item_backup into itself, plus static helpers the list screens share.
 * createHolder looks up the row's subviews once and stores them as the view's tag. The bind
 * methods then fill one holder for a call, a contact or an MMS. Each bind method sets the
 * visibility of the views it uses, so a recycled holder does not keep another kind's state in
 * those views. highlight marks the search text, and setPhoto decodes photo bytes with a fallback
 * image; both are also used elsewhere, for example by the contact list.
 */
package com.mellenia.android.backup.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.CallLog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.MRes;
import com.mellenia.android.backup.bean.CalllogBean;
import com.mellenia.android.backup.bean.IBackupBean;
import com.mellenia.android.backup.bean.MmsBean;
import com.mellenia.android.backup.bean.contact.ContactBean;
import com.mellenia.android.http.util.DateUtils;

/**
 * One list row (layout item_backup). The bind methods fill a row's ViewHolder for a call, a
 * contact or a message.
 */
public class BaseBackupItemView extends LinearLayout {

	/** Colour of the part of a text that matches the search text. */
	private static final int HIGHLIGHT_COLOR = 0xFF1E88E5;

	/**
	 * Several fields are typed as plain View but are cast later: timeView, countView,
	 * durationView, subjectView and bodyView to TextView, and typeIconView to ImageView. The row
	 * layout must supply those widget types under the matching ids.
	 */
	public static class ViewHolder {
		public CheckBox checkBox;
		public View itemView;
		public View detailView;
		public View countView;
		public View timeView;
		public View durationView;
		public View typeIconView;
		public ImageView photoView;
		public TextView nameView;
		public TextView titleView;
		public View indicatorView;
		public View iconView;
		public View subjectView;
		public View bodyView;
	}

	public BaseBackupItemView(Context context) {
		super(context);
		// With attachToRoot true, the layout's views become children of this row.
		LayoutInflater.from(context).inflate(MRes.getResId(context, "layout", "item_backup"), this, true);
	}

	/**
	 * Finds the row's views and keeps the holder as the view's tag.
	 */
	public static ViewHolder createHolder(Context context, View view) {
		ViewHolder holder = new ViewHolder();
		holder.checkBox = (CheckBox) findView(context, view, "cb_check");
		holder.itemView = findView(context, view, "ll_item");
		holder.detailView = findView(context, view, "iv_detail");
		holder.countView = findView(context, view, "tv_call_count");
		holder.timeView = findView(context, view, "tv_time");
		holder.durationView = findView(context, view, "tv_duration");
		holder.typeIconView = findView(context, view, "iv_type");
		holder.photoView = (ImageView) findView(context, view, "iv_photo");
		holder.nameView = (TextView) findView(context, view, "tv_name");
		holder.titleView = (TextView) findView(context, view, "tv_title");
		holder.indicatorView = findView(context, view, "iv_indicator");
		holder.iconView = findView(context, view, "iv_icon");
		holder.subjectView = findView(context, view, "tv_subject");
		holder.bodyView = findView(context, view, "tv_body");
		// Adapters can read the holder back from a recycled view's tag instead of looking up every
		// view again.
		view.setTag(holder);
		return holder;
	}

	/**
	 * A number's row: the cached name or the number as title (the search text marked), "(n)" when
	 * the number has more than one call, then the newest call's time, duration and type.
	 */
	public static void bindCallLog(Context context, ViewHolder holder, IBackupBean bean, String searchText) {
		CalllogBean call = (CalllogBean) bean;
		// The row and its views are reset explicitly because holders are reused across rows.
		holder.itemView.setVisibility(View.VISIBLE);
		holder.photoView.setVisibility(View.GONE);
		// The name view is emptied; the title carries the cached name or the number.
		holder.nameView.setText("");

		// highlight returns null when there is nothing to mark, and the plain title is used
		// instead.
		SpannableString title = highlight(call.getBTitle(), searchText);
		holder.titleView.setText(title != null ? title : call.getBTitle());

		// A total count of 3 shows "(3)" through the format; a count of 1 or 0 hides the count
		// view.
		if (call.getTotalCount() > 1) {
			((TextView) holder.countView).setText(String.format(MRes.getRString(context, "backup_calllog_count_format"), call.getTotalCount()));
			holder.countView.setVisibility(View.VISIBLE);
		} else {
			holder.countView.setVisibility(View.GONE);
		}

		((TextView) holder.timeView).setText(DateUtils.getStringByFormat(call.getDate(), "yyyy-MM-dd HH:mm"));
		holder.timeView.setVisibility(View.VISIBLE);

		((TextView) holder.durationView).setText(String.format(MRes.getRString(context, "backup_calllog_duration_format"),
				call.getDuration() / 60, call.getDuration() % 60));
		// The duration above is split into minutes and seconds, so 125 seconds passes 2 and 5 to
		// the format.
		holder.durationView.setVisibility(View.VISIBLE);

		((ImageView) holder.typeIconView).setImageDrawable(MRes.getResDraw(context, getTypeIconName(call.getType())));
		// An unknown call type falls back to ic_call_other in getTypeIconName.
		holder.typeIconView.setVisibility(View.VISIBLE);
	}

	/**
	 * A contact's name (the search text marked) and, when showPhoto, its photo.
	 */
	public static void bindContact(Context context, ViewHolder holder, IBackupBean bean, String searchText, boolean showPhoto) {
		// The row shows the contact's name, with the search text highlighted when it occurs. When
		// showPhoto is false the photo view is hidden, not just left blank.
		ContactBean contact = (ContactBean) bean;
		SpannableString name = highlight(contact.getDisplayName(), searchText);
		holder.nameView.setText(name != null ? name : contact.getDisplayName());
		holder.nameView.setVisibility(View.VISIBLE);
		if (showPhoto) {
			setPhoto(context, holder.photoView, contact.getPhoto());
			holder.photoView.setVisibility(View.VISIBLE);
		} else {
			holder.photoView.setVisibility(View.GONE);
		}
	}

	public static void bindMmsItem(Context context, ViewHolder holder, MmsBean bean, String searchText) {
		// An MMS row shows its subject (when it has one), its text and its date (seconds in the
		// mms table).
		holder.itemView.setVisibility(View.VISIBLE);
		holder.titleView.setVisibility(View.GONE);
		holder.nameView.setVisibility(View.GONE);
		((TextView) holder.subjectView).setText(bean.sub);
		// A null or empty subject hides the subject line, as for a message with text only.
		holder.subjectView.setVisibility(TextUtils.isEmpty(bean.sub) ? View.GONE : View.VISIBLE);
		((TextView) holder.bodyView).setText(bean.text);
		holder.bodyView.setVisibility(View.VISIBLE);
		((TextView) holder.timeView).setText(DateUtils.getStringByFormat(bean.date * 1000L, "yyyy-MM-dd HH:mm"));
		holder.timeView.setVisibility(View.VISIBLE);
	}

	/**
	 * The text with the first match of the search text coloured; null when there is no search
	 * text or it does not occur.
	 */
	public static SpannableString highlight(String text, String searchText) {
		// Returning null tells callers to show the plain text.
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(searchText)) {
			return null;
		}
		// The match is case-sensitive and only the first occurrence is coloured. For text "Anna
		// Ann" and search "Ann", characters 0 to 3 are coloured.
		int start = text.indexOf(searchText);
		if (start < 0) {
			return null;
		}
		SpannableString span = new SpannableString(text);
		span.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, start + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/**
	 * Shows the photo's bytes, or ic_contact_unknown when there are none or they do not decode.
	 */
	public static void setPhoto(Context context, ImageView view, byte[] photo) {
		// decodeByteArray returns null for bytes that are not an image, which also leads to the
		// fallback.
		Bitmap bitmap = photo != null ? BitmapFactory.decodeByteArray(photo, 0, photo.length) : null;
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageDrawable(MRes.getResDraw(context, "ic_contact_unknown"));
		}
	}

	/**
	 * The id is resolved by name through MRes on every lookup.
	 */
	private static View findView(Context context, View view, String idName) {
		return view.findViewById(MRes.getResId(context, "id", idName));
	}

	private static String getTypeIconName(int type) {
		// Any other call type, such as voicemail or rejected, gets the generic icon.
		switch (type) {
		case CallLog.Calls.INCOMING_TYPE:
			return "ic_call_incoming";
		case CallLog.Calls.OUTGOING_TYPE:
			return "ic_call_outgoing";
		case CallLog.Calls.MISSED_TYPE:
			return "ic_call_missed";
		default:
			return "ic_call_other";
		}
	}
}
