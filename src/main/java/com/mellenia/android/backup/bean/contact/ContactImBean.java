/*
 * Holds one instant-messaging entry for a contact, made of five values: a data string, an integer
 * type, a label, an integer protocol and a custom protocol string. The five values travel in one
 * fixed order through toJsonObject and toBean, toXmlString, and the Parcel, where the inherited id
 * goes first. equals(bId, obj) requires all five to match after the inherited check. isSameItem
 * and DataComparator look only at the data text.
 */
package com.mellenia.android.backup.bean.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mellenia.android.backup.bean.IBackupBean;

import java.util.Comparator;

import org.json.JSONObject;

public class ContactImBean extends IBackupBean implements Parcelable {

    /**
     * 内容
     */
    private String data      = null;

    /**
     * 类型
     */
    private int    type      = 0;

    /**
     * 标签
     */
    private String label     = null;

    /**
     * 协议
     */
    private int    protocol  = 0;

    /**
     * 自定义协议
     */
    private String cprotocol = null;

    // ////////////////////////////////////////////////////////////////
    // member - end
    // ////////////////////////////////////////////////////////////////

    private static final String DATA      = "data1";
    private static final String TYPE      = "data2";
    private static final String LABEL     = "data3";
    private static final String PROTOCOL  = "data5";
    /**
     * These names are the JSON member names shared by toJsonObject and toBean. Renaming one leaves
     * that field unread from JSON saved under the old name.
     */
    private static final String CPROTOCOL = "data6";

    // ////////////////////////////////////////////////////////////////
    // static member - end
    // ////////////////////////////////////////////////////////////////

    public ContactImBean() {
    }

    public ContactImBean(int type) {
        this.setType(type);
    }

    public ContactImBean(long id, String data, int type, String label, int protocol, String cprotocol) {
        this.setId(id);
        this.setData(data);
        this.setType(type);
        this.setLabel(label);
        this.setProtocol(protocol);
        this.setCprotocol(cprotocol);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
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

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public String getCprotocol() {
        return cprotocol;
    }

    public void setCprotocol(String cprotocol) {
        this.cprotocol = cprotocol;
    }

    @Override
    public String getBTitle() {
        // Falls back to the label when data is null or empty, so data "" with label "work" gives
        // the title "work". The result is null if the label is null as well.
        return getData() != null && getData().length() > 0 ? getData() : getLabel();
    }

    // ////////////////////////////////////////////////////////////////
    // basic method - end
    // ////////////////////////////////////////////////////////////////

    @Override
    public boolean equals(boolean bId, Object obj) {
        boolean result = false;
        // The inherited check must pass first. The fields are then compared in the order data,
        // type, label, protocol, cprotocol, and the first mismatch leaves the result false.
        if (obj != null && super.equals(bId, obj) && obj instanceof ContactImBean) {
            ContactImBean bean = (ContactImBean) obj;
            if (isEquals(getData(), bean.getData())) {
                if (isEquals(getType(), bean.getType())) {
                    if (isEquals(getLabel(), bean.getLabel())) {
                        if (isEquals(getProtocol(), bean.getProtocol())) {
                            if (isEquals(getCprotocol(), bean.getCprotocol())) {
                                result = true;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 比较两个对象自否是一样
     * 
     * @param obj ContactImBean
     * @return true:相同 fase:不同
     */
    public boolean isSameItem(Object obj) {

        boolean result = false;

        if (obj != null) {
            // obj must be null or a ContactImBean, because the unchecked cast throws
            // ClassCastException for any other type.
            ContactImBean bean = (ContactImBean) obj;
            // Only the data string counts; type, label and both protocol fields are ignored. A
            // null or empty data here gives false, even when the other bean's data is empty too.
            if (!TextUtils.isEmpty(this.getData()) && isEquals(this.getData(), bean.getData())) {
                result = true;
            }
        }

        return result;

    }

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        // The id is not included in the JSON. toBean reads back the same five names and leaves the
        // id as it was.
        addJson(jsonObject, DATA, getData());
        addJson(jsonObject, TYPE, getType());
        addJson(jsonObject, LABEL, getLabel());
        addJson(jsonObject, PROTOCOL, getProtocol());
        addJson(jsonObject, CPROTOCOL, getCprotocol());
        return jsonObject;
    }

    public String toXmlString() {
        StringBuffer sb = new StringBuffer();
        addXML(sb, DATA, getData());
        addXML(sb, TYPE, getType());
        addXML(sb, LABEL, getLabel());
        addXML(sb, PROTOCOL, getProtocol());
        addXML(sb, CPROTOCOL, getCprotocol());
        return sb.toString();
    }

    public void toBean(JSONObject obj) {
        // Each of the five members is restored on its own. What an absent member turns into
        // depends on the inherited getString and getInt.
        setData(getString(obj, DATA));
        setType(getInt(obj, TYPE));
        setLabel(getString(obj, LABEL));
        setProtocol(getInt(obj, PROTOCOL));
        setCprotocol(getString(obj, CPROTOCOL));
    }

    // ///////////////////////////////////////////////////////////////////
    // Parcelable -- START
    // ///////////////////////////////////////////////////////////////////

    private ContactImBean(Parcel p) {
        // Order must match writeToParcel exactly: id, data, type, label, protocol, cprotocol.
        // Strings and ints alternate, so one misplaced read corrupts every value after it.
        this.setId(p.readLong());
        setData(p.readString());
        setType(p.readInt());
        setLabel(p.readString());
        setProtocol(p.readInt());
        setCprotocol(p.readString());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel p, int flags) {
        p.writeLong(getId());
        p.writeString(getData());
        p.writeInt(getType());
        p.writeString(getLabel());
        p.writeInt(getProtocol());
        p.writeString(getCprotocol());
    }

    public static final Parcelable.Creator<ContactImBean> CREATOR = new Parcelable.Creator<ContactImBean>() {

                                           public ContactImBean createFromParcel(Parcel in) {
                                               return new ContactImBean(in);
                                           }

                                           public ContactImBean[] newArray(int size) {
                                               return new ContactImBean[size];
                                           }
                                       };

    // ///////////////////////////////////////////////////////////////////
    // Parcelable -- END
    // ///////////////////////////////////////////////////////////////////

    public static class DataComparator implements Comparator<Object> {

        public int compare(Object o1, Object o2) {
            ContactImBean l = (ContactImBean) o1;
            ContactImBean r = (ContactImBean) o2;
            String ls = "";
            if (l.getData() != null) {
                ls = l.getData();
            }
            String rs = "";
            if (r.getData() != null) {
                rs = r.getData();
            }
            // A null data counts as "" and sorts before any non-empty value. Ordering is
            // String.compareTo by character code, so "B" sorts before "a" because uppercase
            // letters have lower codes. The result is clamped to -1, 0 or 1.
            return ((ls.compareTo(rs) > 0) ? 1 : (ls.compareTo(rs) < 0) ? -1 : 0);
        }
    }

}
