// Stand-in for Matisse (com.zhihu.matisse, not served by any registry here): the picker screen.
// It lists the device's pictures (MediaStore) of the chosen types with a thumbnail from the app's
// ImageEngine; a tap ticks or clears one (up to the limit, and only if every filter lets it pass),
// and each change goes to the OnSelectedListener. "确定" returns the picked URIs and paths as the
// result; "拍照" (when capture is on) takes a photo into a file shared through the capture
// strategy's FileProvider and returns that photo.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads the settings that SelectionCreator.forResult left in its static spec, and closes at once
 * when there are none. Unlike the library's grid with albums and preview, it is one list of
 * pictures with a checkbox each. The countable, originalEnable, showSingleMediaType and
 * onCheckedListener settings are never read.
 */
public class MatisseActivity extends Activity {
    private static final int REQUEST_CAPTURE = 24;
    private SelectionCreator spec;
    private final List<Item> items = new ArrayList<>();
    private final ArrayList<Item> selected = new ArrayList<>();
    private TextView count;
    private ArrayAdapter<Item> adapter;
    private File captureFile;
    private Uri captureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = SelectionCreator.spec;
        if (spec == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // A theme id of 0 keeps the activity's own theme, where the library falls back to a
        // default theme of its own.
        if (spec.themeId != 0) setTheme(spec.themeId);
        super.onCreate(savedInstanceState);
        if (spec.orientation != -1) setRequestedOrientation(spec.orientation);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        if (spec.capture) bar.addView(button("拍照", pad, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        }));
        count = new TextView(this);
        count.setGravity(Gravity.CENTER);
        bar.addView(count, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button("确定", pad, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK with empty lists even when nothing is ticked, whereas the
                // library's apply button stays disabled until a picture is picked.
                finishWith(selected);
            }
        }));
        root.addView(bar);
        loadItems();
        final int thumb = spec.gridExpectedSize > 0 ? (int) (spec.gridExpectedSize * spec.thumbnailScale) : 4 * pad;
        adapter = new ArrayAdapter<Item>(this, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = (LinearLayout) convertView;
                if (row == null) {
                    row = new LinearLayout(getContext());
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
                    row.addView(new ImageView(getContext()), new LinearLayout.LayoutParams(thumb, thumb));
                    CheckBox box = new CheckBox(getContext());
                    box.setClickable(false);
                    box.setFocusable(false);
                    row.addView(box);
                }
                Item item = getItem(position);
                ImageView image = (ImageView) row.getChildAt(0);
                if (spec.imageEngine != null) {
                    if (item.isGif()) spec.imageEngine.loadGifThumbnail(getContext(), thumb, null, image, item.uri);
                    else spec.imageEngine.loadThumbnail(getContext(), thumb, null, image, item.uri);
                }
                CheckBox box = (CheckBox) row.getChildAt(1);
                box.setText(item.path == null ? String.valueOf(item.uri) : new File(item.path).getName());
                box.setChecked(selected.contains(item));
                return row;
            }
        };
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(items.get(position));
            }
        });
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setEmptyView(empty);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showCount();
    }

    private TextView button(String text, int pad, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(listener);
        return view;
    }

    private void loadItems() {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE};
        Cursor c = null;
        try {
            c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (c != null && c.moveToNext()) {
                String path = c.getString(1), mime = c.getString(2);
                if (!MimeType.accepts(spec.mimeTypes, mime, path)) continue;
                items.add(new Item(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)), path, mime, c.getLong(3)));
            }
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法读取图片: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (c != null) c.close();
        }
    }

    private void toggle(Item item) {
        if (selected.remove(item)) {
            selectionChanged();
            return;
        }
        if (selected.size() >= spec.maxSelectable) {
            Toast.makeText(this, "最多只能选择" + spec.maxSelectable + "张", Toast.LENGTH_SHORT).show();
            return;
        }
        for (Filter filter : spec.filters) {
            IncapableCause cause = filter.needFiltering(item) ? filter.filter(this, item) : null;
            if (cause != null) {
                Toast.makeText(this, cause.message, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        selected.add(item);
        selectionChanged();
    }

    private void selectionChanged() {
        adapter.notifyDataSetChanged();
        showCount();
        if (spec.onSelectedListener != null) spec.onSelectedListener.onSelected(uris(selected), paths(selected));
    }

    private void showCount() {
        count.setText(selected.size() + "/" + spec.maxSelectable);
    }

    private static ArrayList<Uri> uris(List<Item> list) {
        ArrayList<Uri> out = new ArrayList<>();
        for (Item item : list) out.add(item.uri);
        return out;
    }

    private static ArrayList<String> paths(List<Item> list) {
        ArrayList<String> out = new ArrayList<>();
        for (Item item : list) out.add(item.path);
        return out;
    }

    private void finishWith(List<Item> list) {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris(list))
                .putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths(list)));
        finish();
    }

    private void capture() {
        try {
            File dir = spec.captureStrategy != null && spec.captureStrategy.isPublic
                    ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (spec.captureStrategy != null && spec.captureStrategy.directory != null) dir = new File(dir, spec.captureStrategy.directory);
            dir.mkdirs();
            captureFile = new File(dir, "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
            // Without a capture strategy this falls back to a file URI, where the library refuses
            // to run with capture on and no strategy set.
            captureUri = spec.captureStrategy != null
                    ? FileProvider.getUriForFile(this, spec.captureStrategy.authority, captureFile) : Uri.fromFile(captureFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法拍照: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK) return;
        MediaScannerConnection.scanFile(this, new String[]{captureFile.getAbsolutePath()}, null, null);
        List<Item> one = new ArrayList<>();
        one.add(new Item(captureUri, captureFile.getAbsolutePath(), "image/jpeg", captureFile.length()));
        finishWith(one);
    }
}
