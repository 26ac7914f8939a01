/*
 * Gathers items for a recents and search list from the call log, contacts and media store
 * providers and from the AppElement and Clip helpers, returning each as an IRecent. The public
 * RecentStore methods choose sources by a type code and concatenate their lists in a fixed order,
 * so list order is source priority. Each private query first checks the permissions it needs and
 * returns an empty list without them. Otherwise it opens a cursor through the shared Context's
 * ContentResolver, maps every row through a model builder and closes the cursor. Each call queries
 * the providers again.
 */
package com.rendanex.base.datasource;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.rendanex.base.model.AppElement;
import com.rendanex.base.model.Clip;
import com.rendanex.base.model.Contact;
import com.rendanex.base.model.IRecent;
import com.rendanex.base.model.Recent;
import com.rendanex.base.util.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Recent provider, dataProvider
public class RecentProvider implements RecentStore {

    /**
     * Held for the provider's lifetime and used for every permission check and to reach the
     * ContentResolver.
     */
    private Context context;

    public RecentProvider(Context context) {
        this.context = context;
    }

    /**
     * The photo of the contact that a call log row caches by lookup uri (the row id is the call's),
     * or Uri.EMPTY when the row names no contact or it is no longer found.
     */
    private static Uri cachedContactPhoto(ContentResolver contentResolver, String lookupUri) {
        // lookupContact maps the cached lookup uri to the contact's current content uri, or to
        // null if the contact no longer exists; an empty or null column skips the lookup entirely.
        Uri contactUri = TextUtils.isEmpty(lookupUri) ? null : ContactsContract.Contacts.lookupContact(contentResolver, Uri.parse(lookupUri));
        // Appending the photo directory to contacts/42 gives contacts/42/photo for contact 42.
        return contactUri == null ? Uri.EMPTY : Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
    }

    /**
     * Returns call log entries whose number or cached name contains key. Returns an empty list
     * when contacts or call permission is missing. With includeNamed false, only rows without
     * a cached name qualify, so in that mode the match is on the number.
     */
    @SuppressLint("MissingPermission")
    private List<IRecent> queryCallLog(boolean includeNamed, String key) {
        List<IRecent> iRecentList = new ArrayList<>();
        if (!PermissionUtils.hasContactsAndCallPermission(context)) return iRecentList;

        ContentResolver contentResolver = context.getContentResolver();
        String[] projection =
                new String[]{
                        CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.TYPE,
                        CallLog.Calls.CACHED_NAME, CallLog.Calls.CACHED_LOOKUP_URI
                };
        String where;
        // The key is wrapped in % wildcards and then quoted and escaped, so key 55 becomes the SQL
        // literal '%55%', and a quote inside the key is doubled rather than ending the string.
        String searchKey = DatabaseUtils.sqlEscapeString("%" + key + "%");
        // Both branches match the number or the cached name; the second also requires CACHED_NAME
        // to be NULL, which leaves the name test unable to match.
        if (includeNamed) {
            where = CallLog.Calls.NUMBER + " LIKE " + searchKey + " OR " + CallLog.Calls.CACHED_NAME + " LIKE " + searchKey;
        } else {
            where = CallLog.Calls.CACHED_NAME + " IS NULL AND " + '(' + CallLog.Calls.NUMBER + " LIKE " + searchKey + " OR " + CallLog.Calls.CACHED_NAME + " LIKE " + searchKey + ')';
        }
        // No sort order is passed, so rows arrive in the provider's default order, and that order
        // decides which duplicate the filter below keeps.
        Cursor cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, projection, where, null, null);
        if (cursor != null) {
            int indexNumber = cursor.getColumnIndex(CallLog.Calls.NUMBER);
            int indexCallType = cursor.getColumnIndex(CallLog.Calls.TYPE);
            int indexCachedName = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
            int indexId = cursor.getColumnIndex(CallLog.Calls._ID);
            int indexLookupUri = cursor.getColumnIndex(CallLog.Calls.CACHED_LOOKUP_URI);
            // Seen numbers mapped to the cached name last stored for them, used to drop repeated
            // calls.
            Map<String, String> filterContact = new HashMap<>();
            while (cursor.moveToNext()) {
                String name = cursor.getString(indexCachedName);
                String number = cursor.getString(indexNumber);
                // A row is skipped when its number was seen and its name equals the stored name of
                // any seen number. For example, with two calls from 555 and a null name, the first
                // is kept and the second dropped. Otherwise the row is recorded, replacing the
                // stored name for that number.
                if (filterContact.containsKey(number) && filterContact.containsValue(name)) {
                    continue;
                } else {
                    filterContact.put(number, name);
                }
                String callType = cursor.getString(indexCallType);
                long id = cursor.getLong(indexId);
                // The contact lookup is one more provider query for each kept row.
                Uri photoUri = cachedContactPhoto(contentResolver, cursor.getString(indexLookupUri));
                // TYPE is read as text and parsed to an int. When there is no cached name, the
                // title falls back to the number and the content is left empty, as it is when no
                // contact is found.
                com.rendanex.base.model.CallLog callLog = com.rendanex.base.model.CallLog.builder()
                        .extraId(id)
                        .callType(Integer.parseInt(callType))
                        .title(TextUtils.isEmpty(name) ? number : name)
                        .content(TextUtils.isEmpty(name) ? "" : photoUri.toString())
                        .phoneNumber(number)
                        .build();
                iRecentList.add(callLog);
            }
            cursor.close();
        }

        return iRecentList;
    }

    /**
     * Returns up to count images, newest first by DATE_ADDED, with the DATA path as content and
     * the media id as extraId.
     */
    private List<IRecent> queryRecentImages(int count) {
        List<IRecent> iRecentList = new ArrayList<>();
        if (!PermissionUtils.hasWriteStoragePermission(context)) return iRecentList;

        ContentResolver contentResolver = context.getContentResolver();
        String[] projection =
                new String[]{
                        MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID
                };
        // The row limit rides on the sort clause, so count 20 gives "date_added DESC LIMIT 20".
        String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC LIMIT " + count;
        final Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy);
        if (cursor != null) {
            int indexContent = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int indexId = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(indexId);
                String content = cursor.getString(indexContent);
                Recent recent = Recent.builder()
                        .type(Recent.TYPE_GALLERY).extraId(id).content(content)
                        .build();
                iRecentList.add(recent);
            }
            cursor.close();
        }

        return iRecentList;
    }

    /**
     * Returns contacts whose names match key, each titled with its display name and carrying a
     * photo uri as content.
     */
    private List<IRecent> queryContacts(String key) {
        List<IRecent> iRecentList = new ArrayList<>();
        if (!PermissionUtils.hasReadContactsPermission(context)) return iRecentList;

        // by name
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, key);
        final String[] PROJECTION = {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.HAS_PHONE_NUMBER
        };
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, PROJECTION, null, null, null);
        if (cursor != null) {
            int indexId = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            int indexName = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            while (cursor.moveToNext()) {
                long contactId = cursor.getLong(indexId);
                // The photo uri is built from the id alone, for example contacts/7/photo for id 7,
                // without checking that a photo exists.
                android.net.Uri photoUri = android.net.Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId),
                        ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
                String name = cursor.getString(indexName);
                Contact contact = Contact.builder()
                        .extraId(contactId)
                        .title(name)
                        .content(photoUri.toString())
                        .build();
                iRecentList.add(contact);
            }
            cursor.close();
        }

        return iRecentList;
    }

    /**
     * Reads the call log in DEFAULT_SORT_ORDER, without a key, and maps and de-duplicates rows
     * exactly as queryCallLog does.
     */
    @SuppressLint("MissingPermission")
    private List<IRecent> queryCallLogPage(int offset) {
        List<IRecent> iRecentList = new ArrayList<>();
        if (!PermissionUtils.hasContactsAndCallPermission(context)) return iRecentList;

        String[] projection =
                new String[]{
                        CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.TYPE,
                        CallLog.Calls.CACHED_NAME, CallLog.Calls.CACHED_LOOKUP_URI
                };
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor;
        // The limit clause rides on the sort order. For offset 0 it is "limit 100 offset 10"; for
        // offset 5 it is "limit 15", counted from the first row.
        if (offset <= 0) {
            cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, projection, null, null, CallLog.Calls.DEFAULT_SORT_ORDER + " limit 100 offset " + (offset + 10));
        } else {
            cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, projection, null, null, CallLog.Calls.DEFAULT_SORT_ORDER + " limit " + (offset + 10));
        }

        if (cursor != null) {
            int indexNumber = cursor.getColumnIndex(CallLog.Calls.NUMBER);
            int indexCallType = cursor.getColumnIndex(CallLog.Calls.TYPE);
            int indexCachedName = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
            int indexId = cursor.getColumnIndex(CallLog.Calls._ID);
            int indexLookupUri = cursor.getColumnIndex(CallLog.Calls.CACHED_LOOKUP_URI);
            Map<String, String> filterContact = new HashMap<>();
            while (cursor.moveToNext()) {
                String number = cursor.getString(indexNumber);
                String name = cursor.getString(indexCachedName);
                if (filterContact.containsKey(number) && filterContact.containsValue(name)) {
                    continue;
                } else {
                    filterContact.put(number, name);
                }
                String callType = cursor.getString(indexCallType);
                long id = cursor.getLong(indexId);
                Uri photoUri = cachedContactPhoto(contentResolver, cursor.getString(indexLookupUri));

                com.rendanex.base.model.CallLog callLog = com.rendanex.base.model.CallLog.builder()
                        .extraId(id)
                        .callType(Integer.parseInt(callType))
                        .title(TextUtils.isEmpty(name) ? number : name)
                        .content(TextUtils.isEmpty(name) ? "" : photoUri.toString())
                        .phoneNumber(number)
                        .build();
                iRecentList.add(callLog);
            }
            cursor.close();
        }

        return iRecentList;
    }

    /**
     * Copies the recent apps into a fresh ArrayList, so callers can add to the result.
     */
    public List<IRecent> getRecentApps(int count) {
        List<IRecent> iRecentList = new ArrayList<>();
        iRecentList.addAll(AppElement.getRecentApp(count));
        return iRecentList;
    }

    @Override
    public List<IRecent> queryRecentsByRange(int type, int count) {
        List<IRecent> iRecentList;
        switch (type) {
            case Recent.TYPE_APP:
                iRecentList = getRecentApps(count);
                break;
            case Recent.TYPE_CALL_LOG:
                // For this type, count is passed to queryCallLogPage as its offset argument.
                iRecentList = queryCallLogPage(count);
                break;
            case Recent.TYPE_GALLERY:
                iRecentList = queryRecentImages(count);
                break;
            // Any other type yields a mixed list: three recent clips, then three recent apps, then
            // the call log page for argument 5.
            default:
                iRecentList = new ArrayList<>();
                iRecentList.addAll(Clip.getRecentClip(3));
                iRecentList.addAll(AppElement.getRecentApp(3));
                iRecentList.addAll(queryCallLogPage(5));
                break;
        }

        return iRecentList;
    }


    /**
     * Each known type queries its primary sources first; if they give fewer than 5 items, the
     * remaining sources are appended. Type 4 always queries all four sources.
     */
    @Override
    public List<IRecent> queryRecentsByKey(int type, String key) {
        List<IRecent> iRecentList = new ArrayList<>();
        switch (type) {
            case Recent.TYPE_APP:
                iRecentList.addAll(AppElement.filterApp(key));
                iRecentList.addAll(queryContacts(key));
                if (iRecentList.size() < 5) {
                    // Call log searches here always pass includeNamed false, so callers who are in
                    // contacts come only from queryContacts.
                    iRecentList.addAll(queryCallLog(false, key));
                    iRecentList.addAll(Clip.filterClip(key));
                }
                break;
            case Recent.TYPE_CALL_LOG:
                iRecentList.addAll(queryCallLog(false, key));
                iRecentList.addAll(queryContacts(key));
                if (iRecentList.size() < 5) {
                    iRecentList.addAll(AppElement.filterApp(key));
                    iRecentList.addAll(Clip.filterClip(key));
                }
                break;
            case 4:
                iRecentList.addAll(AppElement.filterApp(key));
                iRecentList.addAll(queryContacts(key));
                iRecentList.addAll(queryCallLog(false, key));
                iRecentList.addAll(Clip.filterClip(key));
                break;
            case Recent.TYPE_CONTACT:
                iRecentList.addAll(queryContacts(key));
                iRecentList.addAll(queryCallLog(false, key));
                if (iRecentList.size() < 5) {
                    iRecentList.addAll(AppElement.filterApp(key));
                    iRecentList.addAll(Clip.filterClip(key));
                }
                break;
            // Unknown types ignore key and return the same mixed recents as queryRecentsByRange.
            default:
                iRecentList.addAll(Clip.getRecentClip(3));
                iRecentList.addAll(AppElement.getRecentApp(3));
                iRecentList.addAll(queryCallLogPage(5));
                break;
        }

        return iRecentList;
    }

    /**
     * type is ignored; the page number goes straight to AppElement.getApp.
     */
    @Override
    public List<IRecent> queryRecentsByPage(int type, int page) {
        List<IRecent> iRecentList = new ArrayList<>();
        iRecentList.addAll(AppElement.getApp(page));

        return iRecentList;
    }

    /**
     * Matches apps first, then contacts; call logs and clips are not searched.
     */
    @Override
    public List<IRecent> queryRecentsByText(String text) {
        List<IRecent> iRecentList = new ArrayList<>();
        iRecentList.addAll(AppElement.filterApp(text));
        iRecentList.addAll(queryContacts(text));

        return iRecentList;
    }

    /**
     * type is ignored; the result equals getRecentApps(count).
     */
    @Override
    public List<IRecent> queryRecentsByCount(int type, int count) {
        return getRecentApps(count);
    }

    /**
     * type is ignored; all apps matching key are returned.
     */
    @Override
    public List<IRecent> queryRecentsByCountAndKey(int type, String key) {
        List<IRecent> iRecentList = new ArrayList<>();
        iRecentList.addAll(AppElement.filterApp(key));

        return iRecentList;
    }

}
