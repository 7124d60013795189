/*
 * Holds a single row id alongside the inherited id. The row id is the only field of its own that
 * is written to JSON, to XML and to the Parcel. It is also the only field that equals(bId, obj)
 * checks after the inherited check, and the sort key used by RowIdComparator.
 */
package com.mellenia.android.backup.bean.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.mellenia.android.backup.bean.IBackupBean;

import java.util.Comparator;

import org.json.JSONObject;

public class ContactGroupBean extends IBackupBean implements Parcelable {

    private long rowId = 0;

    // ////////////////////////////////////////////////////////////////
    // member - end
    // ////////////////////////////////////////////////////////////////

    private static final String ROW_ID = "row_id";

    // ////////////////////////////////////////////////////////////////
    // static member - end
    // ////////////////////////////////////////////////////////////////

    public ContactGroupBean() {
    }

    public ContactGroupBean(long id, long rowId) {
        this.setId(id);
        this.setRowId(rowId);
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    @Override
    public String getBTitle() {
        // The title is always the empty string, since this bean has no text field to show.
        return "";
    }

    // ////////////////////////////////////////////////////////////////
    // basic method - end
    // ////////////////////////////////////////////////////////////////

    @Override
    public boolean equals(boolean bId, Object obj) {
        boolean result = false;

        // The row id is compared only when the inherited equals(bId, obj) passes and obj is a
        // ContactGroupBean.
        if (obj != null && super.equals(bId, obj) && obj instanceof ContactGroupBean) {
            ContactGroupBean bean = (ContactGroupBean) obj;

            if (isEquals(getRowId(), bean.getRowId())) {
                result = true;
            }
        }
        return result;
    }

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();

        // Only the row id goes into the JSON, under "row_id". The id is not written, and toBean
        // reads back just that one member.
        addJson(jsonObject, ROW_ID, getRowId());

        return jsonObject;
    }

    public String toXmlString() {
        StringBuffer sb = new StringBuffer();

        addXML(sb, ROW_ID, getRowId());

        return sb.toString();
    }

    public void toBean(JSONObject obj) {
        setRowId(getLong(obj, ROW_ID));
    }

    // ///////////////////////////////////////////////////////////////////
    // Parcelable -- START
    // ///////////////////////////////////////////////////////////////////

    private ContactGroupBean(Parcel p) {
        // Must read in writeToParcel's order: the id first, then the row id.
        setId(p.readLong());
        setRowId(p.readLong());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel p, int flags) {
        p.writeLong(getId());
        p.writeLong(getRowId());
    }

    public static final Parcelable.Creator<ContactGroupBean> CREATOR = new Parcelable.Creator<ContactGroupBean>() {

                                           public ContactGroupBean createFromParcel(Parcel in) {
                                               return new ContactGroupBean(in);
                                           }

                                           public ContactGroupBean[] newArray(int size) {
                                               return new ContactGroupBean[size];
                                           }
                                       };

    // ///////////////////////////////////////////////////////////////////
    // Parcelable -- END
    // ///////////////////////////////////////////////////////////////////

    public static class RowIdComparator implements Comparator<Object> {

        public int compare(Object o1, Object o2) {
            ContactGroupBean l = (ContactGroupBean) o1;
            ContactGroupBean r = (ContactGroupBean) o2;

            // Orders by the sign of the row id difference. Rows 3 and 7 give 3 - 7 = -4, so the
            // result is -1 and row 3 sorts first; equal rows give 0.
            return ((l.getRowId() - r.getRowId() < 0) ? -1 : (l.getRowId() - r.getRowId() > 0) ? 1 : 0);
        }
    }

}
