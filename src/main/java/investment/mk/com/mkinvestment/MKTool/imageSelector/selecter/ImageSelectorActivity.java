/*
 * Lists every picture in the device media store as a grid, newest first, lets the user tick
 * pictures and returns their file paths. Options arrive as Intent extras read in initData, which
 * also checks permissions and then loads images, either at once or from the permission callback.
 * SelectAdapter reads the shared images and selected lists on each redraw, and toggle edits
 * selected and then refreshes the grid and the confirm label. Tapping the camera cell inserts an
 * empty media store row and hands its Uri to the camera app. When that returns, the activity
 * finishes with the single new photo path or deletes the row.
 */
package investment.mk.com.mkinvestment.MKTool.imageSelector.selecter;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import investment.mk.com.mkinvestment.MKSections.base.MKActivity;
import investment.mk.com.mkinvestment.MKSections.mkgroupimgs.MKImageZoomActivity;
import investment.mk.com.mkinvestment.MKTool.imageSelector.selecter.utils.ImageSelector;
import investment.mk.com.mkinvestment.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 相册选图：列出手机里的图片（最新的在前），可选拍照入口、单选/多选、最大数量和大图查看。
 * 确定或拍照后把图片路径放在 ImageSelector.SELECT_RESULT 里返回。
 */
public class ImageSelectorActivity extends MKActivity {

    /**
     * Request codes that tell the permission callback and the camera result apart.
     */
    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_CAMERA = 2;

    private GridView selectGrid;
    private TextView selectConfirm;
    private SelectAdapter adapter;

    private boolean useCamera, isSingle, isViewImage;
    /**
     * 0 means no limit; single mode forces 1 whatever the extra says.
     */
    private int maxCount;
    /**
     * selected keeps tap order, so a picture's position plus one is the number drawn on its mark.
     */
    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();

    /**
     * 拍照时预先在相册里建好的图片
     */
    private Uri cameraUri;

    @Override
    protected int setLayout() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        return R.layout.activity_image_selector;
    }

    @Override
    protected void initView() {
        selectGrid = bindViewByID(R.id.selectGrid);
        selectConfirm = bindViewByID(R.id.selectConfirm);
        bindViewByID(R.id.selectBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        selectConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.isEmpty()) {
                    Toast.makeText(ImageSelectorActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    finishWith(selected);
                }
            }
        });
        selectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item is the camera cell. With isViewImage on, tapping a picture only
                // opens it large, and ticking happens through the mark in its corner.
                String path = adapter.getItem(position);
                if (path == null) {
                    openCamera();
                } else if (isViewImage) {
                    MKImageZoomActivity.show(ImageSelectorActivity.this, 0, Collections.singletonList(path));
                } else {
                    toggle(path);
                }
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Defaults match ImageSelectorBuilder, so a bare Intent gives camera on, multi select,
        // preview on and no limit.
        useCamera = intent.getBooleanExtra(ImageSelector.USE_CAMERA, true);
        isSingle = intent.getBooleanExtra(ImageSelector.IS_SINGLE, false);
        isViewImage = intent.getBooleanExtra(ImageSelector.IS_VIEW_IMAGE, true);
        // Example: IS_SINGLE true with MAX_SELECT_COUNT 5 still gives maxCount 1.
        maxCount = isSingle ? 1 : intent.getIntExtra(ImageSelector.MAX_SELECT_COUNT, 0);
        adapter = new SelectAdapter();
        selectGrid.setAdapter(adapter);
        // The label is set before any image is loaded, so it shows plain 确定.
        updateConfirm();

        ArrayList<String> missing = new ArrayList<>();
        // Camera use also needs write access, since openCamera inserts a row into the media store
        // before the camera app runs.
        String[] permissions = useCamera
                ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (!granted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            loadImages();
        } else {
            // Only the missing permissions are asked for; images then load in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSION);
        }
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only read access decides whether the grid loads, so a refused camera permission still
        // shows pictures, and openCamera reports the missing right later.
        if (granted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadImages();
        } else {
            Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 查询相册里的全部图片，最新的在前
     */
    private void loadImages() {
        // Clearing first lets a second call replace the list rather than append to it.
        images.clear();
        // Only the DATA column (the file path) is read, ordered by DATE_ADDED descending; rows
        // with a null path are skipped.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    images.add(path);
                }
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 选中或取消一张图片；单选时替换已选的，多选时超过最大数量就提示
     */
    private void toggle(String path) {
        // Removing shifts the numbers of later picks: with [a, b, c] selected, removing a makes b
        // number 1 and c number 2.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (isSingle) {
            selected.clear();
            selected.add(path);
        } else if (maxCount > 0 && selected.size() >= maxCount) {
            Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        // Example: three picked with maxCount 7 reads 确定(3/7); with maxCount 0 it reads 确定(3).
        selectConfirm.setText(selected.isEmpty() ? "确定"
                : "确定(" + selected.size() + (maxCount > 0 ? "/" + maxCount : "") + ")");
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        // The caller gets the list in SELECT_RESULT with RESULT_OK; leaving by back sets no
        // result.
        data.putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 先在相册里建一张空图片，再交给系统相机写入
     */
    private void openCamera() {
        // Checked again here because the permission callback loads images even when camera rights
        // were refused.
        if (!granted(Manifest.permission.CAMERA) || !granted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "没有拍照的权限", Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        // The display name uses the current time in milliseconds, so each shot gets its own name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (cameraUri == null) {
            Toast.makeText(this, "无法拍照", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // With no camera app the empty row is removed, so it does not linger in the album.
            getContentResolver().delete(cameraUri, null, null);
            cameraUri = null;
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // cameraUri is null when no shot is pending, for example after a cancelled one.
        if (requestCode != REQUEST_CAMERA || cameraUri == null) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK) {
            // EXTRA_OUTPUT makes the camera write to cameraUri, so the path is read back from that
            // row rather than from the returned Intent.
            Cursor cursor = getContentResolver().query(cameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        if (path != null) {
            // A photo taken finishes at once with just that path, skipping the selection list and
            // the count limit.
            finishWith(new ArrayList<>(Collections.singletonList(path)));
        } else {
            // 取消拍照，删掉预先建好的空图片
            getContentResolver().delete(cameraUri, null, null);
            cameraUri = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeping the Uri in the saved state lets onActivityResult still find or delete the row if
        // the activity is recreated while the camera app is open.
        outState.putParcelable("camera_uri", cameraUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraUri = savedInstanceState.getParcelable("camera_uri");
    }

    private class SelectAdapter extends BaseAdapter {

        /**
         * 使用拍照时第一格是拍照入口
         */
        private int offset() {
            return useCamera ? 1 : 0;
        }

        @Override
        public int getCount() {
            return images.size() + offset();
        }

        /**
         * 拍照入口返回 null
         */
        @Override
        public String getItem(int position) {
            // Example with the camera cell: position 0 gives null and position 1 gives
            // images.get(0); without it, position 0 gives images.get(0).
            return position < offset() ? null : images.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled view is reused, so each branch below sets every child's visibility
                // rather than relying on its old state.
                convertView = getLayoutInflater().inflate(R.layout.adapter_image_select, parent, false);
            }
            ImageView selectImage = convertView.findViewById(R.id.selectImage);
            View selectMask = convertView.findViewById(R.id.selectMask);
            TextView selectCamera = convertView.findViewById(R.id.selectCamera);
            TextView selectMark = convertView.findViewById(R.id.selectMark);
            final String path = getItem(position);
            if (path == null) {
                // Clearing the Glide request keeps a load started for a recycled picture cell from
                // landing in the camera cell.
                Glide.clear(selectImage);
                selectImage.setImageDrawable(null);
                selectCamera.setVisibility(View.VISIBLE);
                selectMask.setVisibility(View.GONE);
                selectMark.setVisibility(View.GONE);
                return convertView;
            }
            selectCamera.setVisibility(View.GONE);
            selectMark.setVisibility(View.VISIBLE);
            Glide.with(ImageSelectorActivity.this).load(new File(path)).centerCrop().into(selectImage);
            // 选中：图片变暗，右上角绿底显示序号；未选中：灰色空框
            int index = selected.indexOf(path);
            // indexOf ties each cell's mark to its place in selected, so all numbers update on one
            // notifyDataSetChanged.
            selectMask.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            selectMark.setText(index >= 0 ? String.valueOf(index + 1) : "");
            selectMark.setBackgroundColor(index >= 0 ? Color.parseColor("#1AAD19") : Color.parseColor("#88FFFFFF"));
            // The mark toggles selection whether or not isViewImage is set.
            selectMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path);
                }
            });
            return convertView;
        }
    }
}
