/*
 * Holds one nickname entry for a contact: the nickname text, an integer type and a label. The
 * three values keep one order, name, type, label, through toJsonObject and toBean, toXmlString,
 * and the Parcel, which carries the inherited id first. equals(bId, obj) requires all three to
 * match after the inherited check. NameComparator sorts entries by nickname text.
 */
package com.mellenia.android.backup.bean.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.mellenia.android.backup.bean.IBackupBean;

import java.util.Comparator;

import org.json.JSONObject;

public class ContactNicknameBean extends IBackupBean implements Parcelable {

    /**
     * 昵称
     */
    private String name  = null;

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

    private static final String NAME  = "data1";
    private static final String TYPE  = "data2";
    /**
     * These member names are shared by toJsonObject and toBean. Changing one stops that field from
     * being read out of JSON written under the old name.
     */
    private static final String LABEL = "data3";

    // ////////////////////////////////////////////////////////////////
    // static member - end
    // ////////////////////////////////////////////////////////////////

    public ContactNicknameBean() {
    }

    public ContactNicknameBean(int type) {
        this.setType(type);
    }

    public ContactNicknameBean(long id, String name, int type, String label) {
        this.setId(id);
        this.setName(name);
        this.setType(type);
        this.setLabel(label);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
        // A null or empty name falls back to the label, so name "" with label "x" gives the title
        // "x". The title is null when both are missing.
        return (getName() != null && getName().length() > 0) ? getName() : getLabel();
    }

    // ////////////////////////////////////////////////////////////////
    // basic method - end
    // ////////////////////////////////////////////////////////////////

    @Override
    public boolean equals(boolean bId, Object obj) {
        boolean result = false;

        // Name, type and label are compared only after the inherited equals(bId, obj) passes and
        // obj is a ContactNicknameBean. Any single difference gives false.
        if (obj != null && super.equals(bId, obj) && obj instanceof ContactNicknameBean) {
            ContactNicknameBean bean = (ContactNicknameBean) obj;

            if (isEquals(getName(), bean.getName())) {
                if (isEquals(getType(), bean.getType())) {
                    if (isEquals(getLabel(), bean.getLabel())) {
                        result = true;
                    }
                }
            }

        }

        return result;
    }

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();

        // The id is not written here, so toBean restores only name, type and label and leaves the
        // id unchanged.
        addJson(jsonObject, NAME, getName());
        addJson(jsonObject, TYPE, getType());
        addJson(jsonObject, LABEL, getLabel());

        return jsonObject;
    }

    public String toXmlString() {
        StringBuffer sb = new StringBuffer();

        addXML(sb, NAME, getName());
        addXML(sb, TYPE, getType());
        addXML(sb, LABEL, getLabel());

        return sb.toString();
    }

    public void toBean(JSONObject obj) {
        // Reads the three members written by toJsonObject. The value that stands in for an absent
        // member comes from the inherited getString and getInt.
        setName(getString(obj, NAME));
        setType(getInt(obj, TYPE));
        setLabel(getString(obj, LABEL));
    }

    // ///////////////////////////////////////////////////////////////////
    // Parcelable -- START
    // ///////////////////////////////////////////////////////////////////

    private ContactNicknameBean(Parcel p) {
        // Reads must follow writeToParcel's order: id, name, type, label. Swapping any pair
        // misreads the values that follow.
        this.setId(p.readLong());
        setName(p.readString());
        setType(p.readInt());
        setLabel(p.readString());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel p, int flags) {
        p.writeLong(getId());
        p.writeString(getName());
        p.writeInt(getType());
        p.writeString(getLabel());
    }

    public static final Parcelable.Creator<ContactNicknameBean> CREATOR = new Parcelable.Creator<ContactNicknameBean>() {

                                           public ContactNicknameBean createFromParcel(Parcel in) {
                                               return new ContactNicknameBean(in);
                                           }

                                           public ContactNicknameBean[] newArray(int size) {
                                               return new ContactNicknameBean[size];
                                           }
                                       };

    // ///////////////////////////////////////////////////////////////////
    // Parcelable -- END
    // ///////////////////////////////////////////////////////////////////

    public static class NameComparator implements Comparator<Object> {

        public int compare(Object o1, Object o2) {
            ContactNicknameBean l = (ContactNicknameBean) o1;
            ContactNicknameBean r = (ContactNicknameBean) o2;

            String ls = "";
            if (l.getName() != null) {
                ls = l.getName();
            }

            String rs = "";
            if (r.getName() != null) {
                rs = r.getName();
            }

            // A null name counts as "", so unnamed entries sort first. Comparison is
            // String.compareTo by character code, so "Z" comes before "a". The result is narrowed
            // to -1, 0 or 1.
            return ((ls.compareTo(rs) > 0) ? 1 : (ls.compareTo(rs) < 0) ? -1 : 0);
        }
    }

}
