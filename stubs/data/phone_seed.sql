-- Stand-in for what the phone holds: a few calls, three contacts, two SIM cards, and two
-- conversations of MMS messages. Loaded by stubs/test PhoneProvider after phone_schema.sql.

-- Calls: 5550101 three times, 5550102 once, 5550177 (no contact) once, missed; newest last
INSERT INTO calls (_id, number, date, duration, type, new, name, numbertype, numberlabel, simid, missed_count, is_read, geocoded_location)
	VALUES (1, '5550101', 1700000000000, 65, 1, 0, 'Alice Martin', 2, NULL, 0, 0, 1, 'Springfield');
INSERT INTO calls (_id, number, date, duration, type, new, name, numbertype, numberlabel, simid, missed_count, is_read, geocoded_location)
	VALUES (2, '5550102', 1700000600000, 42, 1, 1, 'Bob Chen', 0, 'Desk', 1, 1, 1, 'Shelbyville');
INSERT INTO calls (_id, number, date, duration, type, new, name, numbertype, numberlabel, simid, missed_count, is_read, geocoded_location)
	VALUES (3, '5550101', 1700001200000, 120, 2, 0, 'Alice Martin', 2, NULL, 1, 0, 1, 'Springfield');
INSERT INTO calls (_id, number, date, duration, type, new, name, numbertype, numberlabel, simid, missed_count, is_read, geocoded_location)
	VALUES (4, '5550177', 1700001800000, 0, 3, 1, NULL, 0, NULL, 0, 2, 0, NULL);
INSERT INTO calls (_id, number, date, duration, type, new, name, numbertype, numberlabel, simid, missed_count, is_read, geocoded_location)
	VALUES (5, '5550101', 1700002400000, 30, 1, 0, 'Alice Martin', 2, NULL, 0, 0, 1, 'Springfield');

-- Contacts, each with one raw contact in an account
INSERT INTO contacts (_id, display_name) VALUES (1, 'Alice Martin');
INSERT INTO contacts (_id, display_name) VALUES (2, 'Bob Chen');
INSERT INTO contacts (_id, display_name) VALUES (3, 'Carol Diaz');
INSERT INTO raw_contacts (_id, contact_id, account_name, account_type) VALUES (1, 1, 'alice@example.com', 'com.google');
INSERT INTO raw_contacts (_id, contact_id, account_name, account_type) VALUES (2, 2, 'bob@example.com', 'com.google');
INSERT INTO raw_contacts (_id, contact_id, account_name, account_type) VALUES (3, 3, 'Phone', 'com.android.localphone');

-- Alice: a mobile phone, a home email and one with a custom label, a birthday, a photo (a 1x1 PNG)
INSERT INTO data (_id, raw_contact_id, contact_id, mimetype, data1, data2, data3)
	VALUES (1, 1, 1, 'vnd.android.cursor.item/phone_v2', '5550101', 2, NULL);
INSERT INTO data (_id, raw_contact_id, contact_id, mimetype, data1, data2, data3)
	VALUES (2, 1, 1, 'vnd.android.cursor.item/email_v2', 'alice@example.com', 1, NULL);
INSERT INTO data (_id, raw_contact_id, contact_id, mimetype, data1, data2, data3)
	VALUES (3, 1, 1, 'vnd.android.cursor.item/email_v2', 'alice@club.example.org', 0, 'Club');
INSERT INTO data (_id, raw_contact_id, contact_id, mimetype, data1, data2, data3)
	VALUES (4, 1, 1, 'vnd.android.cursor.item/contact_event', '19850412', 3, NULL);
INSERT INTO data (_id, raw_contact_id, contact_id, mimetype, data15)
	VALUES (5, 1, 1, 'vnd.android.cursor.item/photo', X'89504E470D0A1A0A0000000D4948445200000001000000010802000000907753DE0000000C49444154789C63309E790600029B0199F132582A0000000049454E44AE426082');

-- Bob: a phone with a custom label and a work phone, a work email, an anniversary
INSERT INTO data (_id, raw_contact_id, contact_id, mimetype, data1, data2, data3)
	VALUES (6, 2, 2, 'vnd.android.cursor.item/phone_v2', '5550102', 0, 'Desk');
INSERT INTO data (_id, raw_contact_id, contact_id, mimetype, data1, data2, data3)
	VALUES (7, 2, 2, 'vnd.android.cursor.item/phone_v2', '5550199', 3, NULL);
INSERT INTO data (_id, raw_contact_id, contact_id, mimetype, data1, data2, data3)
	VALUES (8, 2, 2, 'vnd.android.cursor.item/email_v2', 'bob@work.example.com', 2, NULL);
INSERT INTO data (_id, raw_contact_id, contact_id, mimetype, data1, data2, data3)
	VALUES (9, 2, 2, 'vnd.android.cursor.item/contact_event', '2010-06-20', 1, NULL);

-- Carol: one mobile phone, no email
INSERT INTO data (_id, raw_contact_id, contact_id, mimetype, data1, data2, data3)
	VALUES (10, 3, 3, 'vnd.android.cursor.item/phone_v2', '5550103', 2, NULL);

-- Two SIM cards
INSERT INTO siminfo (_id, sim_id, display_name) VALUES (1, 0, 'Work SIM');
INSERT INTO siminfo (_id, sim_id, display_name) VALUES (2, 1, 'Home SIM');

-- Conversations: thread 1 with Alice (5550101), thread 2 with a number no contact holds
INSERT INTO canonical_addresses (_id, address) VALUES (1, '5550101');
INSERT INTO canonical_addresses (_id, address) VALUES (2, '5550188');
INSERT INTO conversations (_id, date, message_count, recipient_ids, snippet, read)
	VALUES (1, 1700300000000, 3, '1', 'Dinner at eight?', 1);
INSERT INTO conversations (_id, date, message_count, recipient_ids, snippet, read)
	VALUES (2, 1700200000000, 1, '2', 'Meeting moved', 0);

-- MMS: thread 1 has one of each box (inbox, sent, draft), thread 2 one in the inbox
INSERT INTO mms (_id, thread_id, date, msg_box, sub) VALUES (1, 1, 1700100000, 1, 'Holiday photos');
INSERT INTO mms (_id, thread_id, date, msg_box, sub) VALUES (2, 1, 1700200000, 2, NULL);
INSERT INTO mms (_id, thread_id, date, msg_box, sub) VALUES (3, 1, 1700300000, 3, NULL);
INSERT INTO mms (_id, thread_id, date, msg_box, sub) VALUES (4, 2, 1700200000, 1, 'Meeting moved');
INSERT INTO part (_id, mid, ct, text) VALUES (1, 1, 'image/png', NULL);
INSERT INTO part (_id, mid, ct, text) VALUES (2, 1, 'text/plain', 'Pictures from the beach');
INSERT INTO part (_id, mid, ct, text) VALUES (3, 2, 'text/plain', 'Lovely, thanks');
INSERT INTO part (_id, mid, ct, text) VALUES (4, 3, 'text/plain', 'Dinner at eight?');
INSERT INTO part (_id, mid, ct, text) VALUES (5, 4, 'text/plain', 'The meeting is now at ten.');
