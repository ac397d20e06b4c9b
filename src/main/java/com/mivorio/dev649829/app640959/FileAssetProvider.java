/*
 * A content provider that serves files from the app's assets, addressed by the URI path without
 * its leading slash. query returns one row describing the asset: display name, size when known,
 * MIME type and a data column. openAssetFile and openTypedAssetFile return an asset descriptor, or
 * throw FileNotFoundException with a localized message when the asset can't be opened. Every URI
 * is reported as image/jpeg, and insert, delete and update change nothing.
 */
package com.mivorio.dev649829.app640959;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider
    extends ContentProvider {

    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The path "/images/a.jpg" gives the asset name "images/a.jpg".
        final String resourceName = uri.getPath().substring(1);
        long length = 0;
        if (resourceName != null) {
            try {
                // openFd works only for assets stored uncompressed; a compressed or absent asset
                // throws, and the length stays 0.
                AssetFileDescriptor afd = assetManager.openFd(resourceName);
                if (afd != null) {
                    length = afd.getLength();
                    afd.close();
                }
            } catch (IOException e) {
                // Length stays 0 if the asset can't be opened.
            }
        }
        // With an unknown length the SIZE column is left out, so the value indices below differ
        // between the two layouts.
        String[] columns = length == 0L ?
                        new String[] { OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA }
                    :   new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        MatrixCursor cursor = new MatrixCursor(columns);
        Object[] values;
        if (length == 0L) {
            values = new Object[columns.length];
            // The display name and data column both get the last path segment, for example "a.jpg"
            // for "/images/a.jpg".
            values[0] = uri.getLastPathSegment();
            values[1] = "image/jpeg";
            values[2] = uri.getLastPathSegment();
        } else {
            values = new Object[columns.length];
            values[0] = uri.getLastPathSegment();
            values[1] = Long.valueOf(length);
            values[2] = "image/jpeg";
            values[3] = uri.getLastPathSegment();
        }

        cursor.addRow(values);

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Fixed type, whatever the asset is.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws FileNotFoundException {
        final String resourceName = uri.getPath().substring(1);
        if (resourceName != null) {
            try {
                // The caller owns the returned descriptor and must close it.
                return assetManager.openFd(resourceName);
            } catch (IOException ioe) {
                // Throw below
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        final String resourceName = uri.getPath().substring(1);
        if (resourceName != null) {
            try {
                // Same lookup as openTypedAssetFile; the mode is not checked.
                return assetManager.openFd(resourceName);
            } catch (IOException ioe) {
                // Throw below
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    private static String buildErrorMessage(Uri uri) {
        // Depends on MivorioApplication.onCreate having stored the static resources.
        return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
    }

}
