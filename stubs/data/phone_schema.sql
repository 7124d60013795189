-- Stand-in for the tables of the phone's own providers (call log, contacts, MMS, conversations,
-- SIM list), read by stubs/test PhoneProvider: only the tables and columns the app reads or
-- writes, under Android's names.

-- content://call_log/calls; date in milliseconds, duration in seconds, type 1 incoming,
-- 2 outgoing, 3 missed; simid and missed_count are columns some phones add
CREATE TABLE calls (
	_id INTEGER PRIMARY KEY AUTOINCREMENT,
	number TEXT,
	date INTEGER,
	duration INTEGER,
	type INTEGER,
	new INTEGER,
	name TEXT,
	numbertype INTEGER,
	numberlabel TEXT,
	simid INTEGER,
	missed_count INTEGER,
	is_read INTEGER,
	geocoded_location TEXT
);

-- content://com.android.contacts/contacts
CREATE TABLE contacts (
	_id INTEGER PRIMARY KEY AUTOINCREMENT,
	display_name TEXT
);

-- content://com.android.contacts/raw_contacts: the account each contact comes from
CREATE TABLE raw_contacts (
	_id INTEGER PRIMARY KEY AUTOINCREMENT,
	contact_id INTEGER,
	account_name TEXT,
	account_type TEXT
);

-- content://com.android.contacts/data: phone_v2, email_v2 and contact_event rows keep the value
-- in data1, the type in data2 and a custom label in data3; photo rows keep the picture in data15
CREATE TABLE data (
	_id INTEGER PRIMARY KEY AUTOINCREMENT,
	raw_contact_id INTEGER,
	contact_id INTEGER,
	mimetype TEXT,
	data1 TEXT,
	data2 INTEGER,
	data3 TEXT,
	data15 BLOB
);

-- as on the phone, a row inserted under a raw contact belongs to that raw contact's contact
CREATE TRIGGER data_contact AFTER INSERT ON data WHEN NEW.contact_id IS NULL BEGIN UPDATE data SET contact_id = (SELECT contact_id FROM raw_contacts WHERE _id = NEW.raw_contact_id) WHERE _id = NEW._id; END;

-- content://mms; date in seconds, msg_box 1 inbox, 2 sent, 3 drafts
CREATE TABLE mms (
	_id INTEGER PRIMARY KEY AUTOINCREMENT,
	thread_id INTEGER,
	date INTEGER,
	msg_box INTEGER,
	sub TEXT
);

-- content://mms/part; mid is the message, ct the content type
CREATE TABLE part (
	_id INTEGER PRIMARY KEY AUTOINCREMENT,
	mid INTEGER,
	ct TEXT,
	text TEXT
);

-- content://mms-sms/conversations; date in milliseconds, recipient_ids are canonical_addresses
-- ids separated by spaces
CREATE TABLE conversations (
	_id INTEGER PRIMARY KEY AUTOINCREMENT,
	date INTEGER,
	message_count INTEGER,
	recipient_ids TEXT,
	snippet TEXT,
	read INTEGER
);

-- content://mms-sms/canonical-addresses
CREATE TABLE canonical_addresses (
	_id INTEGER PRIMARY KEY AUTOINCREMENT,
	address TEXT
);

-- content://telephony/siminfo; sim_id is the slot, -1 when the card is not in
CREATE TABLE siminfo (
	_id INTEGER PRIMARY KEY AUTOINCREMENT,
	sim_id INTEGER,
	display_name TEXT
);
