package com.app.nghia.webbrowser.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

@SuppressWarnings("unused")
public final class FileUtils {

    /**
     * Both branches build the same path, so the result is always bookmarks.dat in the files
     * directory, and mkdirs is only tried when the directory is missing. A missing file is created
     * empty with any error ignored, so the returned file may still not exist.
     */
    public static File getBookmarkFile(Context context) {
        File fileData;
        if (!context.getFilesDir().exists() && !context.getFilesDir().mkdirs()) {
            fileData = new File(context.getFilesDir(), "bookmarks.dat");
        } else {
            fileData = new File(context.getFilesDir(), "bookmarks.dat");
        }
        if (!fileData.exists()) {
            try {
                fileData.createNewFile();
            } catch (Exception ex) {

            }
        }
        return fileData;
    }

    public static String getPathFromUri(Context context, Uri contentUri) {
        // Needs a non-null URI. For content URIs, a null cursor or an empty result ends in the
        // catch, so the method falls through to null, and the cursor is closed on every path.
        // Schemes other than content and file also give null.
        if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Files.FileColumns.DATA}, null, null, null);
                assert cursor != null;
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
                throw new AssertionError();
            } catch (Exception | AssertionError ex) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
            return contentUri.getPath();
        }
        return null;
    }

    public static String getFileExtension(File f) {
        String fname = f.getName();
        // Keeps the dot and only the last part: "a.tar.gz" gives ".gz", and a name with no dot
        // gives "".
        return fname.lastIndexOf(".") != -1 ? fname.substring(fname.lastIndexOf(".")) : "";
    }

    public static boolean hasFile(Context context, String fileName) {
        return context.getFilesDir().exists() && new File(context.getFilesDir(), fileName).exists();
    }

    public static String getRealPath(Context context, Uri uri) {
        String path;
        if (uri == null) {
            path = "";
        } else if (uri.toString().startsWith("file://")) {
            final String scheme = "file://";
            String uriStr = uri.toString();
            path = uriStr.substring(uriStr.indexOf(scheme) + scheme.length());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            // document URI
            path = getImagePath(context, uri);
        } else {
            // content URI
            path = getDataColumnPath(context, uri);
        }
        return path;
    }

    /**
     * Deletes a file or directory with everything below it. Returns
     * true for success (i.e, everything was deleted).
     *
     * @param fileOrDirectory the file or directory to delete recursively
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            // A directory that can't be listed can't be emptied either
            if (children == null) {
                return false;
            }
            // Stops at the first child that can't be deleted, leaving the rest of the tree in
            // place.
            for (String child : children) {
                if (!deleteRecursively(new File(fileOrDirectory, child))) {
                    return false;
                }
            }
        }
        // Deletes a plain file, or the directory once it has been emptied; null gives false.
        return fileOrDirectory != null && fileOrDirectory.delete();
    }

    /**
     * Queries the media store for the image path behind a document uri.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getImagePath(Context context, Uri uri) {
        // Expects a document id of the form "type:id", so "image:42" gives "42"; any other form
        // gives "" through the catch below.
        String id = DocumentsContract.getDocumentId(uri);
        String selection = null;
        String[] selectionArgs;
        String path = "";
        // Any failure in the query or the read ends as "", so the result is never null.
        try {
            selection = MediaStore.Images.Media._ID + "=?";
            selectionArgs = new String[]{id.split(":")[1]};
            String column = "_data";
            String[] projection = {column};
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
                                                               selectionArgs, null);
            if (cursor != null) {
                try {
                    int column_index = cursor.getColumnIndexOrThrow(projection[0]);
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(column_index);
                    }
                } catch (Exception ex) {
                    if (path != null) {
                        return "";
                    } else {
                        path = "";
                        return path;
                    }
                } finally {
                    cursor.close();
                }
            }
            if (path == null) {
                path = "";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            path = "";
        }
        return path;
    }

    /**
     * Picks up _data column From cursor.
     */
    private static String getDataColumnPath(Context context, Uri uri) {
        String path = "";
        String column = "_data";
        String[] projection = {column};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                // The result of moveToFirst is not checked. On an empty cursor, or with no _data
                // column (index -1), getString throws and the catch returns "".
                cursor.moveToFirst();
                int column_index = cursor.getColumnIndex(projection[0]);
                path = cursor.getString(column_index);
                return path;
            } catch (Exception ignored) {
                if (path != null) {
                    return "";
                } else {
                    return "";
                }
            } finally {
                cursor.close();
            }
        }
        // Only a null cursor gives null, which getRealPath passes on.
        return null;
    }
}
