/*
 * Adds a contact with a name and a work phone number through the contacts provider, unless a
 * contact with that number already exists. The app needs READ_CONTACTS and WRITE_CONTACTS
 * permissions for this.
 */
package com.nordevo.alive.view.downview;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * 通讯录工具
 */
public class Utils {

    /**
     * 把门口机号码存为联系人 (通讯录里已有该号码则不再添加)
     */
    public static void savePhone(Context context, String name, String phone) {
        ContentResolver resolver = context.getContentResolver();
        // PhoneLookup matches by phone-number comparison rather than exact text, so formatting
        // differences still count as a match.
        Cursor cursor = resolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phone)), new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
        // If the query returns no cursor, the code goes on to insert as though the number were
        // absent.
        if (cursor != null) {
            boolean exists = cursor.moveToFirst();
            cursor.close();
            if (exists) {
                return;
            }
        }
        // An empty raw contact is inserted first. Its id, parsed from the returned URI, ties
        // together the data rows added below.
        Uri rawUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
        long rawId = ContentUris.parseId(rawUri);

        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        // The first data row gives the contact its display name.
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);

        values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        // The second data row stores the number, typed as a work phone.
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
    }
}
