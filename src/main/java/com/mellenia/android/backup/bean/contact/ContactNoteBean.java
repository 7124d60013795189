/*
 * Wraps a single note text for a contact together with the inherited id. It converts the note to
 * JSON under "data1", to an XML fragment and to a Parcel, and reads it back from JSON or a Parcel.
 * equals(bId, obj) compares the note after the inherited check. isSameItem matches two beans by
 * their note text, reached through getBTitle.
 */
package com.mellenia.android.backup.bean.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mellenia.android.backup.bean.IBackupBean;

import org.json.JSONObject;

public class ContactNoteBean extends IBackupBean implements Parcelable {

    /**
     * 说明
     */
    private String note    = null;

    // ////////////////////////////////////////////////////////////////
    // member - end
    // ////////////////////////////////////////////////////////////////

    private static final String NOTE        = "data1";

    // ////////////////////////////////////////////////////////////////
    // static member - end
    // ////////////////////////////////////////////////////////////////

    public ContactNoteBean() {
    }

    public ContactNoteBean(long id, String note) {
        this.setId(id);
        this.setNote(note);
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public String getBTitle() {
        // The title is the note itself, so it is null when no note was set.
        return getNote();
    }

    // ////////////////////////////////////////////////////////////////
    // basic method - end
    // ////////////////////////////////////////////////////////////////

    @Override
    public boolean equals(boolean bId, Object obj) {
        boolean result = false;

        // The note is compared only when the inherited equals(bId, obj) passes and obj is a
        // ContactNoteBean.
        if (obj != null && super.equals(bId, obj) && obj instanceof ContactNoteBean) {
            ContactNoteBean bean = (ContactNoteBean) obj;

            if (isEquals(getNote(), bean.getNote())) {
                result = true;
            }
        }

        return result;
    }

    /**
     * 比较两个对象自否是一样
     * 
     * @param obj ContactNoteBean
     * @return true:相同 fase:不同
     */
    public boolean isSameItem(Object obj) {

        boolean result = false;

        if (obj != null) {
            // obj must be null or a ContactNoteBean, because the unchecked cast throws
            // ClassCastException for other types.
            ContactNoteBean bean = (ContactNoteBean) obj;
            // getBTitle returns the note, so this compares note text. A null or empty note on this
            // side gives false, even against another empty note.
            if (!TextUtils.isEmpty(this.getBTitle()) && isEquals(this.getBTitle(), bean.getBTitle())) {
                result = true;
            }
        }

        return result;

    }

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();

        // Only the note is written. The id is left out, and toBean does not change it.
        addJson(jsonObject, NOTE, getNote());

        return jsonObject;
    }

    public String toXmlString() {
        StringBuffer sb = new StringBuffer();

        addXML(sb, NOTE, getNote());

        return sb.toString();
    }

    public void toBean(JSONObject obj) {
        setNote(getString(obj, NOTE));
    }

    // ///////////////////////////////////////////////////////////////////
    // Parcelable -- START
    // ///////////////////////////////////////////////////////////////////

    private ContactNoteBean(Parcel p) {
        // Order must match writeToParcel: the id first, then the note.
        setId(p.readLong());
        setNote(p.readString());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel p, int flags) {
        p.writeLong(getId());
        p.writeString(getNote());
    }

    public static final Parcelable.Creator<ContactNoteBean> CREATOR = new Parcelable.Creator<ContactNoteBean>() {

                                           public ContactNoteBean createFromParcel(Parcel in) {
                                               return new ContactNoteBean(in);
                                           }

                                           public ContactNoteBean[] newArray(int size) {
                                               return new ContactNoteBean[size];
                                           }
                                       };

    // ///////////////////////////////////////////////////////////////////
    // Parcelable -- END
    // ///////////////////////////////////////////////////////////////////

}
