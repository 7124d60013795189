/*
 * Holds one contact account entry (name, type, version, dirty) and converts it to and from a
 * JSONObject, an XML fragment and an Android Parcel. JSON and XML use the four key constants below
 * and carry no id, while the Parcel writes the base id first. Equality checks only name and type,
 * once the base comparison passes.
 */
package com.mellenia.android.backup.bean.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.mellenia.android.backup.bean.IBackupBean;

import org.json.JSONObject;

/**
 * 功能描述:联系人账号数据信息
 */
public class ContactAccountBean extends IBackupBean implements Parcelable {
	/** 账号名称 **/
	private static final String NAME = "name";
	/** 账号类型 **/
	private static final String TYPE = "type";
	/** 版本号 **/
	private static final String VERSION = "version";
	/**
	 * Key for the dirty flag in JSON and XML; like version, it is stored but never compared in
	 * equals.
	 */
	private static final String DIRTY = "dirty";
	private String name = null;			//账号名称
	private String type = null;			//账号类型
	private int version = 0;				//版本号
	private int dirty = 0;
		
	/**
	 * 构造函数
	 */
	public ContactAccountBean() { }
	
	/**
	 * 账号名称
	 * @return
	 */
	public String getName() {
		return this.name;
	}
	/**
	 * 账号名称
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * 账号类型
	 * @return
	 */
	public String getType() {
		return this.type;
	}
	/**
	 * 账号类型
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * 版本号
	 * @return
	 */
	public int getVersion() {
		return this.version;
	}
	/**
	 * 版本号
	 * @param version
	 */
	public void setVersion(int version) {
		this.version = version;
	}

	public int getDirty() {
		return dirty;
	}

	public void setDirty(int dirty) {
		this.dirty = dirty;
	}
	
	/**
	 * 显示标题
	 */
	@Override
	public String getBTitle() {
		return getName();
	}
	
	/**
	 * 重载相等比较
	 */
	@Override
	public boolean equals(boolean dataEquals, Object obj) {
		boolean ret = false;
		
		if (obj != null 
				&&	super.equals(dataEquals, obj)
				&&	obj instanceof ContactAccountBean) {
			ContactAccountBean data = (ContactAccountBean) obj;
			
			// Version and dirty are left out, so two accounts with the same name and type but
			// versions 1 and 2 compare equal.
			ret = isEquals(getName(), data.getName())
					&&	isEquals(getType(), data.getType());
		}
		return ret;
	}
	
	/**
	 * 转化为JSONObject
	 * @return
	 */
	@Override
	public JSONObject toJsonObject() {
		// Built fresh rather than from a super call, so the id never enters the JSON form.
		JSONObject ret = new JSONObject();
			
		addJson(ret, NAME, getName());
		addJson(ret, TYPE, getType());
		addJson(ret, VERSION, getVersion());
		addJson(ret, DIRTY, getDirty());
		return ret;
	}
	
	/**
	 * 转换为XML文本
	 * @return
	 */
	@Override
	public String toXmlString() {
		StringBuffer ret = new StringBuffer();
		
		addXML(ret, NAME, getName());
		addXML(ret, TYPE, getType());
		addXML(ret, VERSION, getVersion());
		addXML(ret, DIRTY, getDirty());
		return ret.toString();
	}
	
	/**
	 * 从JSONObject恢复
	 * @param bean
	 */
	@Override
	public void toBean(JSONObject bean) {
		// Reads back exactly the four keys that toJsonObject wrote; the id keeps whatever value it
		// had.
		setName(getString(bean, NAME));
		setType(getString(bean, TYPE));
		setVersion(getInt(bean, VERSION));
		setDirty(getInt(bean, DIRTY));
	}
	
	///////////////////
	// Parcelable支持
	///////////////////
	public static final Parcelable.Creator<ContactAccountBean> CREATOR = new Creator<ContactAccountBean>() {

		@Override
		public ContactAccountBean createFromParcel(Parcel source) {
			// Rebuilds the bean through the private Parcel constructor.
			return new ContactAccountBean(source);
		}

		@Override
		public ContactAccountBean[] newArray(int size) {
			return new ContactAccountBean[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The id goes in before the four fields; a field added here needs a read at the same
		// position in the private constructor, or every later value is read shifted.
		dest.writeLong(getId());
		dest.writeString(getName());
		dest.writeString(getType());
		dest.writeInt(getVersion());
		dest.writeInt(getDirty());
	}
	
	///////////////////
	// 私有函数
	///////////////////
	/**
	 * 从Parcel恢复的构造函数
	 * @param in
	 */
	private ContactAccountBean(Parcel in) {
		// The read order mirrors writeToParcel: id, name, type, version, dirty.
		setId(in.readLong());
		setName(in.readString());
		setType(in.readString());
		setVersion(in.readInt());
		setDirty(in.readInt());
	}
}
