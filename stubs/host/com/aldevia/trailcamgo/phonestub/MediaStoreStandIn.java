// Stand-in for the phone's media store (the "media" provider Robolectric does not have): image and video
// rows in SQLite, each row a file under the shared storage at its relative path, as MediaStore keeps them.
package com.aldevia.trailcamgo.phonestub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * {@code MediaStoreStandIn.install()} in a test registers it as the "media" authority; content://media/external/images/media
 * and .../video/media (with an optional /id) take query, insert, delete and reading or writing a row's content like the real one.
 */
public class MediaStoreStandIn extends ContentProvider {
    private SQLiteDatabase mDb;

    public static MediaStoreStandIn install() {
        return Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "video"}) {
            mDb.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT,"
                    + " _data TEXT, relative_path TEXT, mime_type TEXT, date_added INTEGER)");
        }
        return true;
    }

    /** "images" or "video" for .../images/media[/id] and .../video/media[/id]; null for anything else (thumbnails...). */
    private static String table(Uri uri) {
        java.util.List<String> path = uri.getPathSegments();
        if (path.size() < 3 || !path.get(2).equals("media") || !(path.get(1).equals("images") || path.get(1).equals("video"))) {
            return null;
        }
        return path.get(1);
    }

    /** The row selection, narrowed to the id when the uri names one. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 4) {
            return selection;
        }
        String byId = "_id=" + ContentUris.parseId(uri);
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (table(uri) == null) {
            return null;
        }
        return mDb.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (table(uri) == null) {
            return null;
        }
        ContentValues row = new ContentValues(values);
        String relativePath = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        if (relativePath == null) {
            relativePath = (table(uri).equals("images") ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES) + "/";
        } else if (!relativePath.endsWith("/")) {
            relativePath += "/";
        }
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        final File file = new File(Environment.getExternalStorageDirectory(), relativePath + row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        long id = mDb.insert(table(uri), null, row);
        if (id < 0) {
            return null;
        }
        // The row's content is its file. Robolectric's resolver takes streams from these suppliers
        // (a ParcelFileDescriptor from openFile needs java.io opened to reflection on this JDK).
        Uri item = ContentUris.withAppendedId(uri, id);
        ShadowContentResolver resolver = Shadow.extract(getContext().getContentResolver());
        resolver.registerInputStreamSupplier(item, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        resolver.registerOutputStreamSupplier(item, () -> {
            try {
                file.getParentFile().mkdirs();
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return item;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (table(uri) == null) {
            return 0;
        }
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
            while (c.moveToNext()) {
                new File(c.getString(0)).delete();
            }
        }
        return mDb.delete(table(uri), where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (table(uri) == null) {
            return 0;
        }
        return mDb.update(table(uri), values, where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        if (table(uri) == null) {
            return null;
        }
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
