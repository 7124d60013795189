/*
 * Describes one contact group (title, notes, a visible flag and a favorites flag) together with
 * its id. It converts to JSON, an XML fragment and a Parcel, and back from JSON or a Parcel.
 * Unlike the other contact beans here, it writes the id into JSON and XML under "id", and toBean
 * reads it back. equals(Object) routes to equals(true, obj), which compares the values itself
 * without calling the inherited equals(bId, obj).
 */
package com.mellenia.android.backup.bean.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.mellenia.android.backup.bean.IBackupBean;

import org.json.JSONObject;

public class ContactGroupsBean extends IBackupBean implements Parcelable {

    /**
     * 标题
     */
    private String title    = null;

    /**
     * 说明
     */
    private String notes    = null;

    /**
     * 是否显示
     */
    private int    visible  = 0;

    /**
     * 是否为收藏联系人
     */
    private int    favorites    = 0;

    // ////////////////////////////////////////////////////////////////
    // member - end
    // ////////////////////////////////////////////////////////////////

    private static final String ID        = "id";
    private static final String TITLE     = "title";
    private static final String NOTES     = "notes";
    private static final String VISIBLE = "visible";
    private static final String FAVORITES = "favorites";

    // ////////////////////////////////////////////////////////////////
    // static member - end
    // ////////////////////////////////////////////////////////////////

    public ContactGroupsBean() {
    }

    public ContactGroupsBean(JSONObject obj) {
        // Fills the fields through toBean. A null JSON object is skipped there, so every field
        // keeps its default.
        toBean(obj);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getFavorites() {
        return favorites;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    @Override
    public String getBTitle() {
        // May return null, since a bean that was never given a title keeps the null default.
        return getTitle();
    }

    // ////////////////////////////////////////////////////////////////
    // basic method - end
    // ////////////////////////////////////////////////////////////////

    @Override
    public boolean equals(Object obj) {
        // Plain equals always includes the id, so two groups with the same content but different
        // ids are unequal. Calling equals(false, obj) compares content only.
        return equals(true, obj);
    }

    @Override
    public boolean equals(boolean bId, Object obj) {
        boolean result = false;

        if (obj != null && obj instanceof ContactGroupsBean) {
            ContactGroupsBean bean = (ContactGroupsBean) obj;

            // With bId false the id test is skipped, and title, notes, visible and favorites alone
            // decide. The && chain stops at the first mismatch.
            if ((!bId || isEquals(getId(), bean.getId())) && isEquals(getTitle(), bean.getTitle()) && isEquals(getNotes(), bean.getNotes())
                    && isEquals(getVisible(), bean.getVisible()) && isEquals(getFavorites(), bean.getFavorites())) {
                result = true;
            }
        }
        return result;
    }

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();

        // Members are written as id, title, notes, visible and favorites. toBean reads these same
        // names, so renaming a constant changes both sides at once.
        addJson(jsonObject, ID, getId());
        addJson(jsonObject, TITLE, getTitle());
        addJson(jsonObject, NOTES, getNotes());
        addJson(jsonObject, VISIBLE, getVisible());
        addJson(jsonObject, FAVORITES, getFavorites());

        return jsonObject;
    }

    public String toXmlString() {
        StringBuffer sb = new StringBuffer();

        addXML(sb, ID, getId());
        addXML(sb, TITLE, getTitle());
        addXML(sb, NOTES, getNotes());
        addXML(sb, VISIBLE, getVisible());
        addXML(sb, FAVORITES, getFavorites());

        return sb.toString();
    }

    public void toBean(JSONObject obj) {
        // A null object is ignored rather than read, which is what allows the JSON constructor to
        // accept null.
        if (obj != null) {
            setId(getLong(obj, ID));
            setTitle(getString(obj, TITLE));
            setNotes(getString(obj, NOTES));
            setVisible(getInt(obj, VISIBLE));
            setFavorites(getInt(obj, FAVORITES));
        }
    }

    // ///////////////////////////////////////////////////////////////////
    // Parcelable -- START
    // ///////////////////////////////////////////////////////////////////

    private ContactGroupsBean(Parcel p) {
        // Order must match writeToParcel exactly: id, title, notes, visible, favorites. A longer
        // string read out of place would shift every later value.
        setId(p.readLong());
        setTitle(p.readString());
        setNotes(p.readString());
        setVisible(p.readInt());
        setFavorites(p.readInt());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel p, int flags) {
        p.writeLong(getId());
        p.writeString(getTitle());
        p.writeString(getNotes());
        p.writeInt(getVisible());
        p.writeInt(getFavorites());
    }

    public static final Parcelable.Creator<ContactGroupsBean> CREATOR = new Parcelable.Creator<ContactGroupsBean>() {

                                           public ContactGroupsBean createFromParcel(Parcel in) {
                                               return new ContactGroupsBean(in);
                                           }

                                           public ContactGroupsBean[] newArray(int size) {
                                               return new ContactGroupsBean[size];
                                           }
                                       };

    // ///////////////////////////////////////////////////////////////////
    // Parcelable -- END
    // ///////////////////////////////////////////////////////////////////

}
