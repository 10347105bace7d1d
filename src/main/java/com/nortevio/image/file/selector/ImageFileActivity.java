/*
 * Opens the system picker over external images as soon as it starts and relays the choice back to
 * its own caller. After a pick it resolves a file path for the chosen uri and finishes at once; if
 * nothing comes back, it finishes with a cancelled result.
 */
package com.nortevio.image.file.selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Lets the user pick one picture (the title extra names what for) and answers with its file path
 * (extra "path") and its uri as data; cancelled when nothing was picked.
 */
public class ImageFileActivity extends Activity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_PATH = "path";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // Only on a fresh start: after a recreation the picker's result still arrives in
        // onActivityResult, so launching again would open a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            Intent result = new Intent();
            result.setData(uri);
            result.putExtra(EXTRA_PATH, pathOf(uri));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        // Finishes in every branch, so this activity never stays on screen once the picker has
        // closed.
        finish();
    }

    private String pathOf(Uri uri) {
        // A file uri carries the path itself; any other uri is asked of its content provider for
        // the DATA column, giving null when there is no cursor or no row.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
