/*
 * Resolves a Uri step by step. A file Uri returns its path at once. Document Uris from the
 * external-storage, downloads and media providers are turned into a path, or into a content Uri
 * with a selection. Any content Uri left at the end is queried for its _data column, and every
 * other case ends in null.
 */
package com.rendania.globalintranet.utility;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.net.URISyntaxException;

/**
 * Turns a picked file or content Uri into a file path. Returns null when no path can be found.
 */
public class PathUtil {

    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // These stay null except for media documents, so other content Uris are queried without a
        // filter.
        String selection = null;
        String[] selectionArgs = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:Download/a.pdf"
                String[] split = docId.split(":");
                // A volume other than primary maps under /storage, so "1A2B-3C4D:DCIM/x.jpg"
                // becomes "/storage/1A2B-3C4D/DCIM/x.jpg".
                if (!"primary".equalsIgnoreCase(split[0])) {
                    return "/storage/" + split[0] + "/" + split[1];
                }
                // "primary:Download/a.pdf" resolves to the primary external storage directory
                // followed by "/Download/a.pdf".
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already holds the file path after its four-character prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // A numeric id becomes a public_downloads content Uri and falls through to the
                    // _data query. A non-numeric id returns null straight away.
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42", "video:42" or "audio:42"
                String[] split = docId.split(":");
                if ("image".equals(split[0])) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // The media row is chosen by id, so "image:42" queries the images table with
                // _id=42. A type other than image, video or audio keeps the document Uri but still
                // uses this filter.
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // Only the first row is read. If the _data column is missing, the call throws,
                    // the exception is caught, and the method ends in null.
                    return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the cursor on every path, including the early return above.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
