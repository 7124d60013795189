// Stand-in for the phone's own content providers (call log, contacts, MMS, conversations and the
// SIM list), which Robolectric does not have: one small SQLite-backed provider. Its tables are in
// phone_schema.sql and its data in phone_seed.sql (stubs/data).
package com.mellenia.android.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * The first path segment names the table, '-' read as '_' (content://mms-sms/canonical-addresses
 * is canonical_addresses); with no path segment, or a number first, the authority does
 * (content://mms/7 is row 7 of mms). A trailing number selects that _id. The caller's selection
 * and arguments go to SQLite as they are, and each change notifies the uri it was made on.
 */
public class PhoneProvider extends ContentProvider {
	private static final String[] AUTHORITIES = {"call_log", "com.android.contacts", "mms", "mms-sms", "telephony"};

	/** One database for every authority. */
	private static SQLiteDatabase db;

	/**
	 * Makes a fresh database from the schema and the seed and registers the provider for each
	 * authority.
	 */
	public static void install() {
		db = SQLiteDatabase.create(null);
		run("phone_schema.sql");
		run("phone_seed.sql");
		for (String authority : AUTHORITIES) {
			Robolectric.setupContentProvider(PhoneProvider.class, authority);
		}
	}

	private static void run(String resource) {
		try (InputStream in = PhoneProvider.class.getClassLoader().getResourceAsStream(resource)) {
			String sql = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "");
			for (String statement : sql.split(";\\s*\\n")) {
				if (!statement.isBlank()) {
					db.execSQL(statement);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(resource, e);
		}
	}

	private static String table(Uri uri) {
		List<String> segments = uri.getPathSegments();
		String name = segments.isEmpty() || TextUtils.isDigitsOnly(segments.get(0)) ? uri.getAuthority() : segments.get(0);
		return name.replace('-', '_');
	}

	private static String id(Uri uri) {
		String last = uri.getLastPathSegment();
		return last != null && TextUtils.isDigitsOnly(last) ? last : null;
	}

	private static String where(Uri uri, String selection) {
		if (id(uri) == null) {
			return selection;
		}
		return TextUtils.isEmpty(selection) ? "_id = ?" : "(" + selection + ") AND _id = ?";
	}

	private static String[] args(Uri uri, String[] selectionArgs) {
		if (id(uri) == null) {
			return selectionArgs;
		}
		String[] args = selectionArgs == null ? new String[1] : Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
		args[args.length - 1] = id(uri);
		return args;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor c = db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db.insert(table(uri), null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = db.update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = db.delete(table(uri), where(uri, selection), args(uri, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Gives null for every uri in this stub, unlike the Android contacts and call log
		// providers, which return a MIME type for the uris they serve.
		return null;
	}
}
