/*
 * Holds one contact event entry, made of a date string, an integer type and a label, and converts
 * it between three forms: a JSON object (toJsonObject and toBean), an XML fragment (toXmlString)
 * and an Android Parcel (writeToParcel and CREATOR). Each form keeps the same field order: date,
 * then type, then label. Only the Parcel also carries the inherited id, and it writes the id
 * first. equals(bId, obj) compares every field after the inherited check. isSameItem matches on
 * the date alone, and DateComparator sorts entries by their date text.
 */
package com.mellenia.android.backup.bean.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mellenia.android.backup.bean.IBackupBean;

import java.util.Comparator;

import org.json.JSONObject;

public class ContactEventBean extends IBackupBean implements Parcelable {

    /**
     * 时间
     */
    private String date  = null;

    /**
     * 类型
     */
    private int    type  = 0;

    /**
     * 标签
     */
    private String label = null;

    // ////////////////////////////////////////////////////////////////
    // member - end
    // ////////////////////////////////////////////////////////////////

    private static final String DATE  = "data1";
    /**
     * These strings are the member names that toJsonObject writes and toBean reads. Renaming one
     * means JSON saved under the old name is no longer read into that field.
     */
    private static final String TYPE  = "data2";
    private static final String LABEL = "data3";

    // ////////////////////////////////////////////////////////////////
    // static member - end
    // ////////////////////////////////////////////////////////////////

    public ContactEventBean() {
    }

    public ContactEventBean(int type) {
        this.setType(type);
    }

    public ContactEventBean(long id, String date, int type, String label) {
        this.setId(id);
        this.setDate(date);
        this.setType(type);
        this.setLabel(label);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String getBTitle() {
        // A null or empty date falls back to the label, so date "" with label "x" gives the title
        // "x". The title is null when the date is empty and the label is null.
        return (getDate() != null && getDate().length() > 0) ? getDate() : getLabel();
    }

    // ////////////////////////////////////////////////////////////////
    // basic method - end
    // ////////////////////////////////////////////////////////////////

    @Override
    public boolean equals(boolean bId, Object obj) {
        boolean result = false;

        // The inherited equals(bId, obj) runs first and short-circuits the rest. Date, type and
        // label are compared only when it passes and obj is a ContactEventBean.
        if (obj != null && super.equals(bId, obj) && obj instanceof ContactEventBean) {
            ContactEventBean bean = (ContactEventBean) obj;

            if (isEquals(getDate(), bean.getDate())) {
                if (isEquals(getType(), bean.getType())) {
                    if (isEquals(getLabel(), bean.getLabel())) {
                        result = true;
                    }
                }
            }

        }

        return result;
    }

    /**
     * 比较两个对象自否是一样
     * 
     * @param obj ContactEventBean
     * @return true:相同 fase:不同
     */
    public boolean isSameItem(Object obj) {
        boolean result = false;
        if (obj != null) {
            // obj must be null or a ContactEventBean. The cast is unchecked, so any other type
            // throws ClassCastException.
            ContactEventBean bean = (ContactEventBean) obj;
            // Only the date decides a match; type and label are ignored. A null or empty date on
            // this side gives false, even against another empty date.
            if ((!TextUtils.isEmpty(this.getDate()) && isEquals(this.getDate(), bean.getDate()))) {
                result = true;
            }
        }
        return result;
    }

    public JSONObject toJsonObject() {
        // The id is not written here, and toBean does not read one back, so a bean filled from
        // this JSON keeps whatever id it already had.
        JSONObject jsonObject = new JSONObject();

        addJson(jsonObject, DATE, getDate());
        addJson(jsonObject, TYPE, getType());
        addJson(jsonObject, LABEL, getLabel());

        return jsonObject;
    }

    public String toXmlString() {
        StringBuffer sb = new StringBuffer();

        addXML(sb, DATE, getDate());
        addXML(sb, TYPE, getType());
        addXML(sb, LABEL, getLabel());

        return sb.toString();
    }

    public void toBean(JSONObject obj) {
        // Reads the same three names that toJsonObject writes. What a missing member yields is
        // decided by the inherited getString and getInt.
        setDate(getString(obj, DATE));
        setType(getInt(obj, TYPE));
        setLabel(getString(obj, LABEL));
    }

    // ///////////////////////////////////////////////////////////////////
    // Parcelable -- START
    // ///////////////////////////////////////////////////////////////////

    private ContactEventBean(Parcel p) {
        // Reads must follow the exact order of writeToParcel: id, date, type, label. Reordering
        // either side misreads every later value.
        this.setId(p.readLong());
        setDate(p.readString());
        setType(p.readInt());
        setLabel(p.readString());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel p, int flags) {
        p.writeLong(getId());
        p.writeString(getDate());
        p.writeInt(getType());
        p.writeString(getLabel());
    }

    public static final Parcelable.Creator<ContactEventBean> CREATOR = new Parcelable.Creator<ContactEventBean>() {

                                           public ContactEventBean createFromParcel(Parcel in) {
                                               return new ContactEventBean(in);
                                           }

                                           public ContactEventBean[] newArray(int size) {
                                               return new ContactEventBean[size];
                                           }
                                       };

    // ///////////////////////////////////////////////////////////////////
    // Parcelable -- END
    // ///////////////////////////////////////////////////////////////////

    public static class DateComparator implements Comparator<Object> {

        public int compare(Object o1, Object o2) {
            ContactEventBean l = (ContactEventBean) o1;
            ContactEventBean r = (ContactEventBean) o2;

            String ls = "";
            if (l.getDate() != null) {
                ls = l.getDate();
            }

            String rs = "";
            if (r.getDate() != null) {
                rs = r.getDate();
            }

            // A null date counts as "", so it sorts before any non-empty date. Ordering uses plain
            // String.compareTo, which goes by character: "10" sorts before "9" because '1' is less
            // than '9'. The result is reduced to -1, 0 or 1.
            return ((ls.compareTo(rs) > 0) ? 1 : (ls.compareTo(rs) < 0) ? -1 : 0);
        }
    }

}
