// Stand-in for the photo picker screen of PhotoPicker (me.iwf.photopicker).
// Working replacement, plain: lists image file paths, lets the user tick up to photoCount of them
// and returns them under PhotoPicker.KEY_SELECTED_PHOTOS with RESULT_OK when 完成 is tapped.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PhotoPickerActivity extends Activity {

    private ListView listView;
    private List<String> paths;
    private int photoCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoCount = getIntent().getIntExtra(PhotoPicker.EXTRA_PHOTO_COUNT, 9);
        boolean showGif = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false);
        // Images are looked up here on the main thread before the screen is built, whereas the
        // library's picker loads them in the background through a loader.
        paths = findImages(showGif);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When a tick would pass photoCount, this list quietly unticks that item again;
                // the library's picker shows a toast about the limit instead.
                if (listView.getCheckedItemCount() > photoCount) {
                    listView.setItemChecked(position, false);
                }
            }
        });
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void finishWithSelection() {
        ArrayList<String> selected = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            if (checked.get(i)) {
                selected.add(paths.get(i));
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, selected);
        setResult(RESULT_OK, data);
        finish();
    }

    /** Image files known to MediaStore, newest first; else the files in the public Pictures folder. */
    private List<String> findImages(boolean showGif) {
        List<String> found = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && isImage(path, showGif)) {
                    found.add(path);
                }
            }
            cursor.close();
        }
        if (found.isEmpty()) {
            File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    if (file.isFile() && isImage(file.getName(), showGif)) {
                        found.add(file.getAbsolutePath());
                    }
                }
            }
        }
        return found;
    }

    private static boolean isImage(String name, boolean showGif) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp") || lower.endsWith(".bmp") || (showGif && lower.endsWith(".gif"));
    }
}
