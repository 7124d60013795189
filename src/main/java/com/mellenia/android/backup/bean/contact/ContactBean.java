/*
 * Represents one backed-up contact: on top of the base contact fields it keeps a photo, counters,
 * a ringtone, a voicemail flag, dates and ten lists of child beans. toJsonObject and toBean move
 * all of it to and from JSON under fixed keys, rebuilding each list with its own child bean class,
 * while toXmlString writes only the scalar fields. isSameItem treats two contacts as the same by
 * display name or by a shared phone, mail, IM, structured name or website entry, and addNoSameItem
 * then merges the other contact's entries into this one. sortComparator sorts each list in place
 * with a comparator chosen for its type.
 */
package com.mellenia.android.backup.bean.contact;

import android.text.TextUtils;

import com.mellenia.android.backup.bean.IBContactBean;
import com.mellenia.android.backup.bean.IBackupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:联系人数据信息
 */
public class ContactBean extends IBContactBean {
	/** 头像信息 **/
	private static final String PHOTO = "photo";
	/** 是否有电话号码 **/
	private static final String HAS_PHONE = "has_phone_number";
	/** 联系计数 **/
	private static final String TIME_CONTACTED = "times_contacted";
	/** 个性铃声 **/
	private static final String RINGTONE = "custom_ringtone";
	/** 发送到语音邮件服务器 **/
	private static final String VOICEMAIL = "send_to_voicemail";
	/** 最后一次联系时间 **/
	private static final String LAST_TIME = "last_time_contacted";
	/** 新建或修改联系人的日期 **/
	private static final String DATE = "date";
	
	/**
	 * Keys for the child lists; they are used only by toJsonObject and toBean, so no list appears
	 * in the XML form.
	 */
	private static final String J_ACCOUNT = "account";
	private static final String J_IM = "im";
	private static final String J_NICK = "nick";
	private static final String J_NOTE = "note";
	private static final String J_ORG = "org";
	private static final String J_EVENT = "event";
	private static final String J_RELATION = "relation";
	private static final String J_STRUNAME = "struname";
	private static final String J_POSTAL = "postal";
	private static final String J_WEB = "web";
	
	/**
	 * Besides being kept out of JSON and XML, this path is not compared by equalBase or equals.
	 */
	private String newUpdateIconPath = null; //最新的联人头像文件存放的位置。此字段不需要存放到恢复数据中
	/**
	 * Raw image bytes; toJsonObject turns them into text with photoToString and toBean turns them
	 * back with stringToPhoto.
	 */
	private byte[] photo = null;
	private int hasPhoneNumber = 0;
	/**
	 * The counter and the two time fields are longs read with getLong in toBean, while
	 * hasPhoneNumber and sendToVoicemail are ints read with getInt.
	 */
	private long timesContacted = 0;
	private String customRingtone = null;
	private int sendToVoicemail = 0;
	private long lastTimeContacted = 0;
	private long date = 0;
	
	/**
	 * Every list stays null until a setter runs or toBean finds its key; setters keep the caller's
	 * list object itself, so sortComparator reorders lists shared with whoever passed them in.
	 */
	private List<IBackupBean> accountList = null;
	private List<IBackupBean> imList = null;
	private List<IBackupBean> nickList = null;
	private List<IBackupBean> noteList = null;
	private List<IBackupBean> orgList = null;
	private List<IBackupBean> eventList = null;
	private List<IBackupBean> relaList = null;
	private List<IBackupBean> struNameList = null;
	private List<IBackupBean> postalList = null;
	private List<IBackupBean> webList = null;
	
	
	/** 
	 * 构造函数
	 */
	public ContactBean() {
		
	}

	/**
	 * 构造函数
	 * @param bean
	 */
	public ContactBean(JSONObject bean) {
		// A null argument leaves every field at its default, because toBean skips null input.
		toBean(bean);
	}
	
	/**
	 * 头像信息
	 * @return
	 */
	public byte[] getPhoto() {
		return photo;
	}
	/**
	 * 头像信息
	 * @param photo
	 */
	public void setPhoto(byte[] photo) {
		this.photo = photo;
	}
	/**
	 * 是否有电话号码
	 * @return
	 */
	public int getHasPhoneNumber() {
		return hasPhoneNumber;
	}
	/**
	 * 是否有电话号码
	 * @param hasPhoneNumber
	 */
	public void setHasPhoneNumber(int hasPhoneNumber) {
		this.hasPhoneNumber = hasPhoneNumber;
	}
	/**
	 *  联系计数
	 * @return
	 */
	public long getTimesContacted() {
		return timesContacted;
	}
	/**
	 *  联系计数
	 * @param timesContacted
	 */
	public void setTimesContacted(long timesContacted) {
		this.timesContacted = timesContacted;
	}
	/**
	 * 个性铃声
	 * @return
	 */
	public String getCustomRingtone() {
		return customRingtone;
	}
	/**
	 * 个性铃声
	 * @param customRingtone
	 */
	public void setCustomRingtone(String customRingtone) {
		this.customRingtone = customRingtone;
	}
	/**
	 * 发送到语音邮件服务器
	 * @return
	 */
	public int getSendToVoicemail() {
		return sendToVoicemail;
	}
	/**
	 * 发送到语音邮件服务器
	 * @param sendToVoicemail
	 */
	public void setSendToVoicemail(int sendToVoicemail) {
		this.sendToVoicemail = sendToVoicemail;
	}
	/**
	 * 最后一次联系时间
	 * @return
	 */
	public long getLastTimeContacted() {
		return lastTimeContacted;
	}
	/**
	 * 最后一次联系时间
	 * @param lastTimeContacted
	 */
	public void setLastTimeContacted(long lastTimeContacted) {
		this.lastTimeContacted = lastTimeContacted;
	}
	/**
	 * 新建或修改联系人的日期
	 * @return
	 */
	public long getDate() {
		return date;
	}
	/**
	 * 新建或修改联系人的日期
	 * @param date
	 */
	public void setDate(long date) {
		this.date = date;
	}
	
	public List<IBackupBean> getAccountList() {
		return accountList;
	}

	public void setAccountList(List<IBackupBean> accountList) {
		this.accountList = accountList;
	}

	public List<IBackupBean> getImList() {
		return imList;
	}

	public void setImList(List<IBackupBean> imList) {
		this.imList = imList;
	}

	public List<IBackupBean> getNickList() {
		return nickList;
	}

	public void setNickList(List<IBackupBean> nickList) {
		this.nickList = nickList;
	}

	public List<IBackupBean> getNoteList() {
		return noteList;
	}

	public void setNoteList(List<IBackupBean> noteList) {
		this.noteList = noteList;
	}

	public List<IBackupBean> getOrgList() {
		return orgList;
	}

	public void setOrgList(List<IBackupBean> orgList) {
		this.orgList = orgList;
	}

	public List<IBackupBean> getEventList() {
		return eventList;
	}

	public void setEventList(List<IBackupBean> eventList) {
		this.eventList = eventList;
	}

	public List<IBackupBean> getRelaList() {
		return relaList;
	}

	public void setRelaList(List<IBackupBean> relaList) {
		this.relaList = relaList;
	}

	public List<IBackupBean> getStruNameList() {
		return struNameList;
	}

	public void setStruNameList(List<IBackupBean> struNameList) {
		this.struNameList = struNameList;
	}

	public List<IBackupBean> getPostalList() {
		return postalList;
	}

	public void setPostalList(List<IBackupBean> postalList) {
		this.postalList = postalList;
	}

	public List<IBackupBean> getWebList() {
		return webList;
	}

	public void setWebList(List<IBackupBean> webList) {
		this.webList = webList;
	}
	
	/**
	 * 最新的联人头像文件存放的位置。此字段不需要存放到恢复数据中
	 * @return
	 */
	public String getNewUpdateIconPath() {
		return this.newUpdateIconPath;
	}
	
	/**
	 * 最新的联人头像文件存放的位置。此字段不需要存放到恢复数据中
	 * @param urlPath
	 */
	public void setNewUpdateIconPath(String urlPath) {
		this.newUpdateIconPath = urlPath;
	}
	
	@Override
	public String getBTitle() {
		// Uses the display name held by the base class as the title.
		return getDisplayName();
	}
	
	/**
	 * 重载相等比较（不比较子列表）
	 */
	@Override
	public boolean equalBase(Object obj) {
		boolean ret = false;
		
		// After the base check, compares only the seven scalar fields declared here; none of this
		// class's ten lists are looked at.
		if (obj != null && super.equalBase(obj) && obj instanceof ContactBean) {
			ContactBean data = (ContactBean) obj;
			
			ret = isEquals(getPhoto(), data.getPhoto())
					&&	isEquals(getHasPhoneNumber(), data.getHasPhoneNumber())
					&&	isEquals(getTimesContacted(), data.getTimesContacted())
					&&	isEquals(getCustomRingtone(), data.getCustomRingtone())
					&&	isEquals(getSendToVoicemail(), data.getSendToVoicemail())
					&&	isEquals(getLastTimeContacted(), data.getLastTimeContacted())
					&&	isEquals(getDate(), data.getDate());
		}
		return ret;
	}
	
	/**
	 * 重载相等比较
	 */
	@Override
	public boolean equals(boolean dataEquals, Object obj) {
		boolean ret = false;
		
		// Same scalar checks as equalBase plus all ten lists of this class, each compared through
		// equalList with false as its first argument; the chain stops at the first mismatch.
		if (obj != null && super.equals(dataEquals, obj) && obj instanceof ContactBean) {
			ContactBean data = (ContactBean) obj;
			
			ret = isEquals(getPhoto(), data.getPhoto())
					&&	isEquals(getHasPhoneNumber(), data.getHasPhoneNumber())
					&&	isEquals(getTimesContacted(), data.getTimesContacted())
					&&	isEquals(getCustomRingtone(), data.getCustomRingtone())
					&&	isEquals(getSendToVoicemail(), data.getSendToVoicemail())
					&&	isEquals(getLastTimeContacted(), data.getLastTimeContacted())
					&&	isEquals(getDate(), data.getDate())
					&&	equalList(false, getAccountList(), data.getAccountList())
					&&	equalList(false, getImList(), data.getImList())
					&&	equalList(false, getNickList(), data.getNickList())
					&&	equalList(false, getNoteList(), data.getNoteList())
					&&	equalList(false, getOrgList(), data.getOrgList())
					&&	equalList(false, getEventList(), data.getEventList())
					&&	equalList(false, getRelaList(), data.getRelaList())
					&&	equalList(false, getStruNameList(), data.getStruNameList())
					&&	equalList(false, getPostalList(), data.getPostalList())
					&&	equalList(false, getWebList(), data.getWebList());
		}
		return ret;
	}
	
	/**
	 * 是否有相同项
	 * @param bean
	 * @return
	 */
	public boolean isSameItem(Object bean) {
		boolean ret = false;
		
		// Null or a non-ContactBean argument gives false.
		if (bean != null && bean instanceof ContactBean) {
			ContactBean data = (ContactBean) bean;
			// After the name check only five lists take part: phone, mail, IM, structured name and
			// website; notes, organizations, events, relations, postal addresses and nicknames
			// never make two contacts the same.
			String name = getDisplayName();
			
			// A non-empty display name that matches exactly is enough; an empty or null name never
			// matches by name and falls through to the list checks. Example: "Ann" against "Ann"
			// gives true at once, while two unnamed contacts count as the same only if, say,
			// ContactPhoneBean.isSameItem accepts a pair of their phone entries.
			if (!TextUtils.isEmpty(name) && name.equals(data.getDisplayName())) {
				// 按名字比较
				ret = true;
			} else if (isSameItem(getPhoneList(),data.getPhoneList())
					|| isSameItem(getMailList(), data.getMailList())
					|| isSameItem(getImList(), data.getImList())
					|| isSameItem(getStruNameList(), data.getStruNameList())
					|| isSameItem(getWebList(), data.getWebList())) {
				// 按数据中有Data的部分来比较
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * 是否有相同项
	 * @param list1
	 * @param list2
	 * @return
	 */
	private boolean isSameItem(List<IBackupBean> list1, List<IBackupBean> list2) {
		// Returns true when any pair (one item from list1, one from list2) is accepted by the
		// list1 item's own isSameItem; the first two branches return false at once when only one
		// side has entries, and two null or empty lists also end in false because the loops run
		// zero times.
		boolean ret = false;
		
		if (list1 == null && list2 != null && list2.size() > 0) {
			// list2有数据而list1没有数据的情况下
			ret = false;
		} else if (list2 == null && list1 != null && list1.size() > 0) {
			// list2没有数据而list1有数据的情况下
			ret = false;
		}
		else {
			int size1 = list1 != null ? list1.size() : 0;
			int size2 = list2 != null ? list2.size() : 0;
			
			for (int i=0; i<size1; i++) {
				for (int j=0; j<size2; j++) {
					// Only the five child types below are tested, always with the list1 item
					// calling isSameItem on the list2 item; an item of any other type never
					// matches.
					IBackupBean obj1 = list1.get(i);
					IBackupBean obj2 = list2.get(j);
					
					if (obj1 instanceof ContactPhoneBean
							&&	((ContactPhoneBean) obj1).isSameItem(obj2)) {
						// 电话的比较
						ret = true;
						break;
					} else if (obj1 instanceof ContactEmailBean
							&&	((ContactEmailBean) obj1).isSameItem(obj2)) {
						// Email的比较
						ret = true;
						break;
					}
					else if (obj1 instanceof ContactImBean
							&&	((ContactImBean) obj1).isSameItem(obj2)) {
						// Im的比较
						ret = true;
						break;
					} else if (obj1 instanceof ContactStructuredNameBean
							&&	((ContactStructuredNameBean) obj1).isSameItem(obj2)) {
						//用户名的比较
						ret = true;
						break;
					} else if (obj1 instanceof ContactWebsiteBean
							&&	((ContactWebsiteBean) obj1).isSameItem(obj2)) {
						//网址的比较
						ret = true;
						break;
					}
				}
				// The inner break leaves only the list2 loop, so this check ends the outer loop on
				// the first match.
				if (ret) {
					break;
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * 是否是有数据的Item
	 * @return
	 */
	public boolean isDataItem() {
		// True when at least one of nine lists has an entry; account, nickname and structured-name
		// lists are not counted, so a contact holding only a name and a nickname gives false.
		return	(getPhoneList() != null && getPhoneList().size() > 0)
				|| (getMailList() != null && getMailList().size() > 0)
				|| (getImList() != null && getImList().size() > 0)
				|| (getNoteList() != null && getNoteList().size() > 0)
				|| (getOrgList() != null && getOrgList().size() > 0)
				|| (getEventList() != null && getEventList().size() > 0)
				|| (getRelaList() != null && getRelaList().size() > 0)
				|| (getPostalList() != null && getPostalList().size() > 0)
				|| (getWebList() != null && getWebList().size() > 0)
				;
	}
	
	/** 
	 * 添加不同的数据
	 */
	public void addNoSameItem(ContactBean data) {
		// Null input is ignored. The photo is taken from data only when this contact has none, the
		// other scalar fields stay as they are, and the account, nickname and structured-name
		// lists are not merged.
		if (data != null) {
			if (getPhoto() == null && data.getPhoto() != null) {
				setPhoto(data.getPhoto());
			}
			// Each setter receives a new list built by the private helper, so after this call
			// every merged list is non-null, even if it was null before and data had nothing to
			// add.
			setPhoneList(addNoSameItem(getPhoneList(), data.getPhoneList()));
			setMailList(addNoSameItem(getMailList(), data.getMailList()));
			setImList(addNoSameItem(getImList(), data.getImList()));
			setNoteList(addNoSameItem(getNoteList(), data.getNoteList()));
			setOrgList(addNoSameItem(getOrgList(), data.getOrgList()));
			setEventList(addNoSameItem(getEventList(), data.getEventList()));
			setRelaList(addNoSameItem(getRelaList(), data.getRelaList()));
			setPostalList(addNoSameItem(getPostalList(), data.getPostalList()));
			setWebList(addNoSameItem(getWebList(), data.getWebList()));
		}
	}
	
	/**
	 * 添加不同的数据
	 * @param list1
	 * @param list2
	 * @return
	 */
	private List<IBackupBean> addNoSameItem(List<IBackupBean> list1, List<IBackupBean> list2) {
		// Always returns a new list and never null. When list2 has entries, the result starts as a
		// copy of list1 and gains each list2 item that no list1 item matches and whose title is
		// not empty; otherwise it is a copy of list1, or empty. Example: list1 [A] and list2 [A2,
		// B], where A2 matches A, give [A, B].
		List<IBackupBean> ret = new ArrayList<IBackupBean>();
		
		if (list2 != null && list2.size() > 0) {
			if (list1 != null) {
				ret.addAll(list1);
			}
			for (IBackupBean bean1 : list2) {
				boolean isSame = false;
				// Matching runs from the list2 item to each list1 item through the nine child
				// types below; items taken from list2 earlier in this loop are not checked against
				// later ones.
				if (list1 != null) {
					for (IBackupBean bean2 : list1) {
						if (bean1 instanceof ContactPhoneBean
								&&	((ContactPhoneBean) bean1).isSameItem(bean2)) {
							// 电话的比较
							isSame = true;
							break;
						} else if (bean1 instanceof ContactEmailBean
								&&	((ContactEmailBean) bean1).isSameItem(bean2)) {
							// Email的比较
							isSame = true;
							break;
						}
						else if (bean1 instanceof ContactImBean
								&&	((ContactImBean) bean1).isSameItem(bean2)) {
							// IM的比较
							isSame = true;
							break;
						} else if (bean1 instanceof ContactNoteBean
								&&	((ContactNoteBean) bean1).isSameItem(bean2)) {
							// Note的比较
							isSame = true;
							break;
						} else if (bean1 instanceof ContactOrganizationBean
								&&	((ContactOrganizationBean) bean1).isSameItem(bean2)) {
							// Org的比较
							isSame = true;
							break;
						} else if (bean1 instanceof ContactEventBean
								&&	((ContactEventBean) bean1).isSameItem(bean2)) {
							// Event的比较
							isSame = true;
							break;
						} else if (bean1 instanceof ContactRelationBean
								&&	((ContactRelationBean) bean1).isSameItem(bean2)) {
							// Relation的比较
							isSame = true;
							break;
						} else if (bean1 instanceof ContactStructuredPostalBean
								&&	((ContactStructuredPostalBean) bean1).isSameItem(bean2)) {
							// Postal的比较
							isSame = true;
							break;
						} else if (bean1 instanceof ContactWebsiteBean
								&&	((ContactWebsiteBean) bean1).isSameItem(bean2)) {
							// Website的比较
							isSame = true;
							break;
						}
					}
				}
				// Items with an empty title are dropped even when they match nothing in list1,
				// while a titled item of a type not tested above is always added.
				if (!isSame && !TextUtils.isEmpty(bean1.getBTitle())) {
					ret.add(bean1);
				}
			}
		}
		else if (list1 != null && list1.size() > 0) {
			for (IBackupBean bean1 : list1) {
				ret.add(bean1);
			}
		}
		
		return ret;
	}

	/**
	 * 转化为JSONObject
	 * @return
	 */
	@Override
	public JSONObject toJsonObject() {
		// Starts from the base class's JSON, so base and contact fields share one object; the
		// photo is stored as text produced by photoToString.
		JSONObject ret = super.toJsonObject();
		
		addJson(ret, PHOTO, photoToString(getPhoto()));
		addJson(ret, HAS_PHONE, getHasPhoneNumber());
		addJson(ret, TIME_CONTACTED, getTimesContacted());
		addJson(ret, RINGTONE, getCustomRingtone());
		addJson(ret, VOICEMAIL, getSendToVoicemail());
		addJson(ret, LAST_TIME, getLastTimeContacted());
		addJson(ret, DATE, getDate());
		// Each list goes to addJson as a List under its own key, and toBean later reads every key
		// back into its matching child bean class.
		addJson(ret, J_ACCOUNT, getAccountList());
		addJson(ret, J_IM, getImList());
		addJson(ret, J_NICK, getNickList());
		addJson(ret, J_NOTE, getNoteList());
		addJson(ret, J_ORG, getOrgList());
		addJson(ret, J_EVENT, getEventList());
		addJson(ret, J_RELATION, getRelaList());
		addJson(ret, J_STRUNAME, getStruNameList());
		addJson(ret, J_POSTAL, getPostalList());
		addJson(ret, J_WEB, getWebList());
		return ret;
	}
	
	/**
	 * 转换为XML文本
	 * @return
	 */
	@Override
	public String toXmlString() {
		// Only the base XML plus the seven scalar fields are written; no child list reaches the
		// XML form.
		StringBuffer ret = new StringBuffer();
		
		ret.append(super.toXmlString());
		
		addXML(ret, PHOTO, photoToString(getPhoto()));
		addXML(ret, HAS_PHONE, getHasPhoneNumber());
		addXML(ret, TIME_CONTACTED, getTimesContacted());
		addXML(ret, RINGTONE, getCustomRingtone());
		addXML(ret, VOICEMAIL, getSendToVoicemail());
		addXML(ret, LAST_TIME, getLastTimeContacted());
		addXML(ret, DATE, getDate());
		return ret.toString();
	}
	
	/**
	 * 从JSONObject恢复
	 * @param bean
	 */
	@Override
	public void toBean(JSONObject bean) {
		// Null input leaves the bean untouched; otherwise the base fields are read first, then the
		// scalars, then the lists.
		if (bean != null) {
			super.toBean(bean);
			
			setPhoto(stringToPhoto(getString(bean, PHOTO)));
			setHasPhoneNumber(getInt(bean, HAS_PHONE));
			setTimesContacted(getLong(bean, TIME_CONTACTED));
			setCustomRingtone(getString(bean, RINGTONE));
			setSendToVoicemail(getInt(bean, VOICEMAIL));
			setLastTimeContacted(getLong(bean, LAST_TIME));
			setDate(getLong(bean, DATE));
			
			// One try covers all ten lists, so a JSONException in one stops reading the rest:
			// earlier lists are filled, the failing one keeps the items added so far, later ones
			// keep their old values, and the error is only printed.
			try {
				// A missing key leaves the old list in place instead of clearing it, and a present
				// key always replaces it with a new list, which stays empty when the stored text
				// is empty. The value is fetched as text and parsed into a JSONArray, and each
				// element becomes a ContactAccountBean.
				if (bean.has(J_ACCOUNT)) {
					accountList = new ArrayList<IBackupBean>();
					JSONArray array = null;
					String json = bean.getString(J_ACCOUNT);
					if (json != null && json.length() > 0) {
						array = new JSONArray(json);
						int size = array.length();
						for (int i=0; i<size; i++) {
							IBackupBean data = new ContactAccountBean();
							data.toBean(array.getJSONObject(i));
							accountList.add(data);
						}
					}
				}
				// The same pattern repeats for every list key, each with a fixed child class; a
				// new list needs its key, a block like this one and an addJson call in
				// toJsonObject.
				if (bean.has(J_IM)) {
					imList = new ArrayList<IBackupBean>();
					JSONArray array = null;
					String json = bean.getString(J_IM);
					if (json != null && json.length() > 0) {
						array = new JSONArray(json);
						int size = array.length();
						for (int i=0; i<size; i++) {
							IBackupBean data = new ContactImBean();
							data.toBean(array.getJSONObject(i));
							imList.add(data);
						}
					}
				}
				if (bean.has(J_NICK)) {
					nickList = new ArrayList<IBackupBean>();
					JSONArray array = null;
					String json = bean.getString(J_NICK);
					if (json != null && json.length() > 0) {
						array = new JSONArray(json);
						int size = array.length();
						for (int i=0; i<size; i++) {
							IBackupBean data = new ContactNicknameBean();
							data.toBean(array.getJSONObject(i));
							nickList.add(data);
						}
					}
				}
				if (bean.has(J_NOTE)) {
					noteList = new ArrayList<IBackupBean>();
					JSONArray array = null;
					String json = bean.getString(J_NOTE);
					if (json != null && json.length() > 0) {
						array = new JSONArray(json);
						int size = array.length();
						for (int i=0; i<size; i++) {
							IBackupBean data = new ContactNoteBean();
							data.toBean(array.getJSONObject(i));
							noteList.add(data);
						}
					}
				}
				if (bean.has(J_ORG)) {
					orgList = new ArrayList<IBackupBean>();
					JSONArray array = null;
					String json = bean.getString(J_ORG);
					if (json != null && json.length() > 0) {
						array = new JSONArray(json);
						int size = array.length();
						for (int i=0; i<size; i++) {
							IBackupBean data = new ContactOrganizationBean();
							data.toBean(array.getJSONObject(i));
							orgList.add(data);
						}
					}
				}
				if (bean.has(J_EVENT)) {
					eventList = new ArrayList<IBackupBean>();
					JSONArray array = null;
					String json = bean.getString(J_EVENT);
					if (json != null && json.length() > 0) {
						array = new JSONArray(json);
						int size = array.length();
						for (int i=0; i<size; i++) {
							IBackupBean data = new ContactEventBean();
							data.toBean(array.getJSONObject(i));
							eventList.add(data);
						}
					}
				}
				if (bean.has(J_RELATION)) {
					relaList = new ArrayList<IBackupBean>();
					JSONArray array = null;
					String json = bean.getString(J_RELATION);
					if (json != null && json.length() > 0) {
						array = new JSONArray(json);
						int size = array.length();
						for (int i=0; i<size; i++) {
							IBackupBean data = new ContactRelationBean();
							data.toBean(array.getJSONObject(i));
							relaList.add(data);
						}
					}
				}
				if (bean.has(J_STRUNAME)) {
					struNameList = new ArrayList<IBackupBean>();
					JSONArray array = null;
					String json = bean.getString(J_STRUNAME);
					if (json != null && json.length() > 0) {
						array = new JSONArray(json);
						int size = array.length();
						for (int i=0; i<size; i++) {
							IBackupBean data = new ContactStructuredNameBean();
							data.toBean(array.getJSONObject(i));
							struNameList.add(data);
						}
					}
				}
				if (bean.has(J_POSTAL)) {
					postalList = new ArrayList<IBackupBean>();
					JSONArray array = null;
					String json = bean.getString(J_POSTAL);
					if (json != null && json.length() > 0) {
						array = new JSONArray(json);
						int size = array.length();
						for (int i=0; i<size; i++) {
							IBackupBean data = new ContactStructuredPostalBean();
							data.toBean(array.getJSONObject(i));
							postalList.add(data);
						}
					}
				}
				if (bean.has(J_WEB)) {
					webList = new ArrayList<IBackupBean>();
					JSONArray array = null;
					String json = bean.getString(J_WEB);
					if (json != null && json.length() > 0) {
						array = new JSONArray(json);
						int size = array.length();
						for (int i=0; i<size; i++) {
							IBackupBean data = new ContactWebsiteBean();
							data.toBean(array.getJSONObject(i));
							webList.add(data);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
 
	/**
	 * 排序用的Compared
	 */
	@Override
	public void sortComparator() {
		// Base lists are sorted first, then each non-null list of this class in place; the account
		// list is not sorted, and notes and structured names share the base ContactSortComparator.
		super.sortComparator();
		
		if (getImList() != null) {
			Collections.sort(getImList(), new ContactImBean.DataComparator());
		}
		if (getNickList() != null) { 
			Collections.sort(getNickList(), new ContactNicknameBean.NameComparator());
		}
		if (getNoteList() != null) {
			Collections.sort(getNoteList(), new IBContactBean.ContactSortComparator());
		}
		if (getOrgList() != null) {
			Collections.sort(getOrgList(), new ContactOrganizationBean.OrganizationComparator());
		}
		if (getEventList() != null) {
			Collections.sort(getEventList(), new ContactEventBean.DateComparator());
		}
		if (getRelaList() != null) {
			Collections.sort(getRelaList(), new ContactRelationBean.NameComparator());
		}
		if (getStruNameList() != null) {
			Collections.sort(getStruNameList(), new IBContactBean.ContactSortComparator());
		}
		if (getPostalList() != null) {
			Collections.sort(getPostalList(), new ContactStructuredPostalBean.PostalComparator());
		}
		if (getWebList() != null) {
			Collections.sort(getWebList(), new ContactWebsiteBean.UrlComparator());
		}
	}
}
