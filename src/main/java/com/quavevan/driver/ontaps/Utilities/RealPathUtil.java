/*
 * The three entry points share getDataColumn, which queries a single row projecting only the DATA
 * column; just the API 19 variant first turns a media-documents Uri into a query on the external
 * images table by row id.
 */
package com.quavevan.driver.ontaps.Utilities;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * File path of a picked image's content Uri, read from MediaStore's DATA column; null when the
 * provider does not know one.
 */
public class RealPathUtil {

    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // document id "image:<row id>"
            String id = DocumentsContract.getDocumentId(uri);
            // Example: document id "image:42" gives selection "_id=?" with argument "42", the text
            // after the first colon; an id without a colon is used whole, since indexOf returns -1
            // and substring(0) is the full string.
            return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID + "=?", new String[]{id.substring(id.indexOf(':') + 1)});
        }
        // Other document Uris and plain content Uris are queried as they are.
        return getDataColumn(context, uri, null, null);
    }

    public static String getRealPathFromURI_API11to18(Context context, Uri uri) {
        return getDataColumn(context, uri, null, null);
    }

    public static String getRealPathFromURI_BelowAPI11(Context context, Uri uri) {
        return getDataColumn(context, uri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // Only the first row is read; a null cursor or an empty result falls through to null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex returns -1 when the provider's result has no DATA column.
                if (index >= 0)
                    return cursor.getString(index);
            }
        } catch (RuntimeException e) {
            // provider without a DATA column
        } finally {
            // Runs on every path, including the early return and the caught exception, so the
            // cursor is always released.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }
}
