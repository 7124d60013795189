/*
 * Robolectric tests of the backup beans' serialised forms. A fixture builds one filled record of
 * several kinds. The tests send each record through JSON text and back and compare with deep
 * equality, and check that toXmlString emits only flat, unique, escaped elements. They also check
 * how toBean reads missing keys, wrong types, null objects and malformed nested lists. The last
 * test pins down the two kinds of equals: shallow ignores ids, deep compares them, and both need
 * the same class.
 */
package com.mellenia.android.backup.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mellenia.android.backup.bean.contact.ContactBean;
import com.mellenia.android.backup.bean.contact.ContactBeanTest;
import com.mellenia.android.backup.bean.contact.ContactPhoneBean;
import com.mellenia.android.backup.bean.contact.ContactPhotoBean;
import com.mellenia.android.backup.bean.contact.ContactWebsiteBean;
import com.mellenia.android.backup.bean.message.Contact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies working org.json and Android classes where plain unit tests only see stubs.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupBeanFormsTest {

	/**
	 * Returns a growable ArrayList, since the XML test adds more beans to the fixture list.
	 */
	private static List<IBackupBean> list(IBackupBean... beans) {
		return new ArrayList<IBackupBean>(Arrays.asList(beans));
	}

	private static Contact recipient(String number, String name) {
		Contact c = new Contact();
		c.setNumber(number);
		c.setName(name);
		return c;
	}

	/** A call, a calendar event, a conversation, an app, a bookmark, a message and a calendar, each filled. */
	private static List<IBackupBean> records() {
		// Order counts: the tests read the call at index 0, the event at 1 and the conversation at
		// 2.
		CalllogBean call = new CalllogBean();
		call.setId(3);
		call.setNumber("5551234");
		call.setCachedname("Ann");
		call.setDate(1700000000000L);
		call.setType(3);
		call.setDuration(65);
		call.setGeocodedLocation("Town");

		// Every child of the event carries event id 5, matching the event's own id.
		CalendarAttendeesBean attendee = new CalendarAttendeesBean();
		attendee.setId(11);
		attendee.setEventId(5);
		attendee.setAttendeeName("Bob");
		attendee.setAttendeeEmail("bob@example.com");
		attendee.setAttendeeStatus(1);
		CalendarRemindersBean reminder = new CalendarRemindersBean();
		reminder.setEventId(5);
		reminder.setMinutes(10);
		reminder.setMethod(1);
		CalendarAlertsBean alert = new CalendarAlertsBean();
		alert.setEventId(5);
		alert.setBegin(1700000600000L);
		alert.setAlarmTime(1700000000000L);
		alert.setState(1);
		alert.setMinutes(10);
		CalendarExtendedBean extended = new CalendarExtendedBean();
		extended.setEventId(5);
		extended.setName("colour");
		extended.setValue("blue");
		CalendarEventBean event = new CalendarEventBean();
		event.setId(5);
		event.setTitle("Lunch");
		event.setDtstart(1700000600000L);
		event.setDtend(1700004200000L);
		// An ampersand and angle brackets, so the XML test can check escaping.
		event.setDescription("soup & bread <hot>");
		event.setAttendeesList(list(attendee));
		event.setRemindersList(list(reminder));
		event.setAlertsList(list(alert));
		event.setExtendsList(list(extended));

		ConversationBean conv = new ConversationBean();
		conv.setId(2);
		conv.setThreadId(2);
		conv.setSnippet("see you");
		conv.setDate(1700000000000L);
		conv.setMessageCount(4);
		conv.setRecipientIds("1 2");
		conv.setHasAttach(1);
		conv.getRecipients().add(recipient("5551234", "Ann"));
		// A recipient with a null name, checked below to come back as null.
		conv.getRecipients().add(recipient("5559876", null));

		IBAppsBean app = new IBAppsBean();
		app.setId(4);
		app.setName("Notes");
		app.setPackages("com.example.notes");
		app.setVersion("1.2");
		app.setIconPath("/icons/notes.png");

		IBBrowserBookmarkBean mark = new IBBrowserBookmarkBean();
		mark.setId(8);
		mark.setTitle("Example");
		// The query's ? and & must survive both forms.
		mark.setUrl("http://example.com/?a=1&b=2");
		mark.setDate(1600000000000L);

		IBMessageBean msg = new IBMessageBean();
		msg.setId(9);
		msg.setAddress("5551234");
		msg.setBody("hello");
		msg.setType(1);
		msg.setDate(1700000000000L);

		IBCalendarBean calendar = new IBCalendarBean();
		calendar.setAccountName("ann@example.com");

		return list(call, event, conv, app, mark, msg, calendar);
	}

	@Test
	public void eachRecordSurvivesItsJsonRoundTrip() throws Exception {
		List<IBackupBean> copies = new ArrayList<IBackupBean>();
		for (IBackupBean bean : records()) {
			// Each bean class needs an accessible no-argument constructor; reflection makes the
			// copy the same class as the original.
			IBackupBean copy = bean.getClass().getDeclaredConstructor().newInstance();
			// Through text, as a backup file holds it.
			copy.toBean(new JSONObject(bean.toJsonObject().toString()));
			// Deep equality, so ids must come back too; the class name labels a failure.
			assertTrue(bean.getClass().getSimpleName(), bean.equals(true, copy));
			copies.add(copy);
		}
		CalendarEventBean event = (CalendarEventBean) copies.get(1);
		// Reads into the nested alert list to confirm the children come back as CalendarAlertsBean
		// with their values.
		assertEquals(10, ((CalendarAlertsBean) event.getAlertsList().get(0)).getMinutes());
		ConversationBean conv = (ConversationBean) copies.get(2);
		assertEquals(2, conv.getRecipients().size());
		assertEquals("Ann", conv.getRecipients().get(0).getName());
		assertEquals("5559876", conv.getRecipients().get(1).getNumber());
		// A null name must not come back as the text "null".
		assertNull(conv.getRecipients().get(1).getName());
	}

	@Test
	public void toXmlStringWritesEachFieldOnceAsAnElement() {
		MmsBean mms = new MmsBean();
		mms.sub = "Photos";
		mms.text = "from the trip";
		SimInfoBean sim = new SimInfoBean();
		sim.setDisplayName("Work");
		List<IBackupBean> beans = records();
		ContactBean contact = ContactBeanTest.fullContact();
		beans.add(contact);
		beans.addAll(contact.getOrgList());
		beans.addAll(contact.getStruNameList());
		beans.addAll(contact.getPostalList());
		beans.addAll(contact.getMailList());
		// beans.get(1) is the event, put there by records.
		beans.addAll(((CalendarEventBean) beans.get(1)).getAlertsList());
		beans.add(mms);
		beans.add(sim);

		// Matches one element whose text holds no '<', with the closing tag naming the same key
		// through the backreference.
		Pattern element = Pattern.compile("<(\\w+)>([^<]*)</\\1>");
		for (IBackupBean bean : beans) {
			String name = bean.getClass().getSimpleName();
			String xml = bean.toXmlString();
			Matcher m = element.matcher(xml);
			Set<String> keys = new HashSet<String>();
			// End of the previous match; each next match must start exactly here, so nothing may
			// sit between elements.
			int end = 0;
			while (m.find()) {
				assertEquals(name + " " + xml, end, m.start());
				// Set.add returns false for a key already seen, failing on a repeated element.
				assertTrue(name + " " + m.group(1), keys.add(m.group(1)));
				end = m.end();
			}
			// The last element must end the string; together with the first match starting at 0,
			// the whole string is a run of elements.
			assertEquals(name + " " + xml, xml.length(), end);
			// An empty string would pass the checks above, so at least one element is required.
			assertFalse(name, keys.isEmpty());
		}
		// The event's description must come out with & as &amp; and the angle brackets as &lt; and
		// &gt;.
		assertTrue(beans.get(1).toXmlString().contains("<description>soup &amp; bread &lt;hot&gt;</description>"));
	}

	@Test
	public void missingKeysAndNullObjectsReadAsDefaults() throws Exception {
		CalllogBean call = (CalllogBean) records().get(0);
		// A date that is not a number, a null number, and id and type left out. Every field is
		// reset, not only the keys present: the fixture's id 3 and type 3 fall to 0.
		call.toBean(new JSONObject("{\"date\":\"soon\",\"number\":null}"));
		assertNull(call.getNumber());
		assertEquals(0, call.getDate());
		assertEquals(0, call.getType());
		assertEquals(0, call.getId());

		// Sub-beans read a null object field by field.
		ContactPhoneBean phone = new ContactPhoneBean(1, "555", 2, "x");
		// Unlike the holders below, a sub-bean given null resets every field to its default.
		phone.toBean(null);
		assertNull(phone.getNumber());
		assertEquals(0, phone.getType());

		// The holders ignore a null object, and absent list keys leave the lists null.
		ContactBean contact = new ContactBean(new JSONObject("{\"display_name\":\"Ann\"}"));
		// ContactBean ignores null and keeps the display name read in its constructor.
		contact.toBean(null);
		assertEquals("Ann", contact.getDisplayName());
		assertNull(contact.getPhoneList());
		assertNull(contact.getImList());

		// Photos travel as Base64 text; empty text is no photo.
		assertEquals("AQID", new ContactPhotoBean(1, new byte[] { 1, 2, 3 }).toJsonObject().getString("data15"));
		ContactPhotoBean photo = new ContactPhotoBean(1, new byte[] { 1 });
		// Empty text leaves no photo rather than an empty byte array.
		photo.toBean(new JSONObject("{\"data15\":\"\"}"));
		assertNull(photo.getPhoto());
	}

	@Test
	public void malformedListsKeepWhatWasReadBefore() throws Exception {
		// One try covers the contact's own lists: the failing one keeps its good entries and the
		// later ones are not read.
		ContactBean contact = new ContactBean(new JSONObject("{\"account\":[{\"name\":\"a\"}],"
				+ "\"im\":\"[{\\\"data1\\\":\\\"ann\\\"},5]\",\"web\":[{\"data1\":\"http://a\"}],"
				+ "\"phone\":\"not json\",\"mail\":[{\"data1\":\"a@b.c\"}]}"));
		// account comes before the failing im list, so it keeps its one entry.
		assertEquals(1, contact.getAccountList().size());
		// im is array text inside a string. Its first object is read, and the bare 5 stops the
		// reading, leaving one entry.
		assertEquals("ann", contact.getImList().get(0).getBTitle());
		assertEquals(1, contact.getImList().size());
		// web follows the failing im list in the same try, so it stays null though its JSON is
		// fine.
		assertNull(contact.getWebList());
		// Phones and mails are read on their own.
		assertTrue(contact.getPhoneList().isEmpty());
		// mail is read after the broken phone text, so a bad phone list does not stop the mails.
		assertEquals("a@b.c", contact.getMailList().get(0).getBTitle());

		// Each event list is read on its own.
		CalendarEventBean event = new CalendarEventBean(new JSONObject("{\"attendees\":\"oops\",\"reminders\":[{\"minutes\":5}]}"));
		assertTrue(event.getAttendeesList().isEmpty());
		assertEquals(1, event.getRemindersList().size());

		ConversationBean conv = new ConversationBean();
		// Only the object before the string "x" becomes a recipient.
		conv.toBean(new JSONObject("{\"recipients\":[{\"number\":\"555\"},\"x\"]}"));
		assertEquals(1, conv.getRecipients().size());
	}

	@Test
	public void equalityNeedsTheSameClassAndOnlyDeepTheSameId() {
		ContactPhoneBean a = new ContactPhoneBean(1, "555", 2, null);
		ContactPhoneBean b = new ContactPhoneBean(2, "555", 2, null);
		// Shallow equality ignores the differing ids 1 and 2; deep equality compares them and
		// fails.
		assertTrue(a.equals(false, b));
		assertFalse(a.equals(true, b));
		// The same field values in another bean class are never equal.
		assertFalse(a.equals(false, new ContactWebsiteBean(1, "555", 2, null)));

		IBCalllogBean base = new IBCalllogBean();
		base.setNumber("555");
		CalllogBean call = new CalllogBean();
		call.setNumber("555");
		// An IBCalllogBean and a CalllogBean with the same number differ, since the classes
		// differ.
		assertFalse(base.equals(false, call));

		// A null list and an empty one are alike; order counts.
		ContactBean x = ContactBeanTest.fullContact();
		ContactBean y = ContactBeanTest.fullContact();
		x.setImList(null);
		y.setImList(new ArrayList<IBackupBean>());
		// Under deep equality, a null list equals an empty one.
		assertTrue(x.equals(true, y));
		// The same entries in reverse order compare unequal, so lists are compared position by
		// position.
		Collections.reverse(y.getPhoneList());
		assertFalse(x.equals(true, y));
	}
}
