/*
 * Collects an abuse report passed in as a ReportBean, lets the user attach images, and sends the
 * report to the server. Each chosen image is decoded and saved again as a JPEG in a cache folder
 * on external storage. The adapter keeps the list of those paths, and the same list drives the
 * thumbnail grid with its trailing add cell. On submit, the trimmed reason text and the adapter's
 * path list are written into the bean before the request goes out. A success status sets RESULT_OK
 * and closes the screen.
 */
package com.jy.recorder.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.ReportBean;
import com.jy.recorder.http.ApiManage;
import com.jy.recorder.http.HttpHelper.ResponseCallback;
import com.jy.recorder.utils.BitmapUtils;
import com.jy.recorder.utils.CommonUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUpActivity extends BaseActivity {
    /**
     * Request code that ties the picker's result in onActivityResult back to showImagePicker;
     * results with any other code are passed over there.
     */
    private static final int REQUEST_PICK_IMAGE = 123;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.et_reason_detail)
    EditText etReasonDetail;
    /**
     * Read from the intent in initViews and filled in with the reason and image paths by
     * submitReport just before sending.
     */
    private ReportBean report;
    private ReportImageAdapter imageAdapter;
    /**
     * Folder where each picked image is saved again, ending with a separator so a file name can be
     * appended; created in initViews if it is missing.
     */
    private String imageCacheDir;

    /**
     * Uses request code 100, so the caller's onActivityResult sees RESULT_OK only after the server
     * accepts the report; leaving with back gives the default result.
     */
    public static void start(FragmentActivity context, ReportBean report) {
        Intent starter = new Intent(context, ReportUpActivity.class);
        starter.putExtra("report", report);
        context.startActivityForResult(starter, 100);
    }

    @Override
    public void initViews() {
        // The bean must be passed under the key "report", as start does.
        report = (ReportBean) getIntent().getSerializableExtra("report");
        tvType.setText("疑似发布" + report.getReason() + "内容");
        // Three columns match the three-image limit: images plus the add cell never exceed three,
        // so they fit in one row.
        rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new ReportImageAdapter(this);
        rvImages.setAdapter(imageAdapter);
        // Builds external storage root + ScreenRecord/cache/img/ with a trailing separator.
        imageCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "ScreenRecord"
                + File.separator + "cache"
                + File.separator + "img"
                + File.separator;
        // mkdirs also creates any missing parent folders.
        if (!new File(imageCacheDir).exists())
            new File(imageCacheDir).mkdirs();
    }


    /**
     * maxSize is how many more images may be picked; onAddClicked passes 3 minus those already
     * chosen, so the total stays at three.
     */
    private void showImagePicker(int maxSize) {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .a(true)
                .b(true)
                .maxSelectable(maxSize)
                .c(false)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from this screen's own picker request is handled; a cancel
        // leaves the list unchanged.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            List<Uri> imgs = Matisse.obtainResult(data);
            if (imgs == null) return;
            // Walks the list from last to first, so the images are appended to the adapter in
            // reverse of the order the picker returned them.
            for (int i = imgs.size() - 1; i >= 0; i--) {
                Uri imageUri = imgs.get(i);
                // An image that can't be decoded is skipped with a toast, and the remaining images
                // are still processed.
                Bitmap bitmap = BitmapUtils.getBitmapFromUri(this, imageUri);
                if (bitmap == null) {
                    Toast.makeText(this, "图片异常，请选择完整的图片！", Toast.LENGTH_SHORT).show();
                } else {
                    // Each file is named after the current time in milliseconds; when the save
                    // returns a null path, the image is not added to the grid.
                    String imgPath = me.alnerix.imaging.PictureFiles.saveJpeg(bitmap, new File(imageCacheDir, new Date().getTime() + ".jpg"));
                    if (imgPath != null)
                        imageAdapter.addImage(imgPath);
                }
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_report_up;
    }


    /**
     * The binding class wires both ids to this method.
     */
    @OnClick({R.id.iv_back, R.id.tv_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_report:
                submitReport();
                break;
        }
    }

    private void submitReport() {
        // The reason is trimmed, and an empty reason is still sent.
        report.setReasonDetail(etReasonDetail.getText().toString().trim());
        // Attaches the paths of the cached JPEG copies, not the picker's URIs.
        report.setAttatchFiles(imageAdapter.getImages());
        showLoadingDialog("提交中...");
        // Every branch of the callback dismisses the loading dialog.
        ApiManage.reportAbuse(this, report, new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissLoadingDialog();
                try {
                    JSONObject resp = new JSONObject(response.toString());
                    // Only a Status of 1 counts as accepted; any other status goes to onError, so
                    // the user sees the network-error tip rather than a server message.
                    if (resp.getInt("Status") == 1) {
                        CommonUtils.showToastOnUiThread("提交成功，待审核！");
                        setResult(RESULT_OK);
                        finish();
                    } else onError("");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that isn't JSON, or that lacks Status, is handled like a failed
                    // request.
                    onError("解析失败");
                }
            }

            @Override
            public void onError(String errMsg) {
                // errMsg is not shown; every failure ends in the same network-error tip, and the
                // screen stays open for another try.
                dismissLoadingDialog();
                CommonUtils.showNetworkErrorTip(ReportUpActivity.this);
            }
        });

    }


    /**
     * One grid cell: the thumbnail and the delete badge, looked up in the item_image layout.
     */
    private class ReportImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView deleteButton;

        public ReportImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }


    /**
     * Owns the cached image paths that submitReport sends and maps them onto the grid: positions
     * below the list size show an image with a delete badge, and the position just after shows the
     * add cell.
     */
    public class ReportImageAdapter extends RecyclerView.Adapter {
        private List<String> images = new ArrayList<>();
        private Context context;

        public ReportImageAdapter(Context context) {
            this.context = context;
        }

        public void addImages(List<String> imgs) {
            images.addAll(imgs);
            notifyDataSetChanged();
        }

        public void addImage(String image) {
            images.add(image);
            notifyDataSetChanged();
        }

        public List<String> getImages() {
            return images;
        }

        public int imageCount() {
            return images.size();
        }

        // One extra cell holds the add button until three images are chosen.
        @Override
        public int getItemCount() {
            // For example, 0 images give 1 cell, 2 images give 3 cells with the add cell last, and
            // 3 images give 3 cells with no add cell.
            if (images.size() < 3) return images.size() + 1;
            return 3;
        }


        @NonNull
        public ReportImageHolder createImageHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
            return new ReportImageHolder(view);
        }

        public void bindImageHolder(@NonNull ReportImageHolder holder, int position) {
            // This is the add cell: the badge is hidden, the add icon is shown, and its click goes
            // to a listener built around this adapter.
            if (position >= images.size()) {
                holder.deleteButton.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.icon_add_image).into(holder.image);
                holder.image.setOnClickListener(ReportUpCallbackClickListener.create(this));
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setOnClickListener(ReportUpIndexClickListener.create(this, position));
                Glide.with(context).load(images.get(position)).into(holder.image);
                // Holders are recycled, so a cell that earlier served as the add cell must drop
                // that click listener here.
                holder.image.setOnClickListener(null);
            }
        }

        void onAddClicked(View v) {
            // With 1 image chosen, the picker allows 2 more.
            showImagePicker(3 - images.size());
        }

        void onDeleteClicked(int position, View v) {
            // Removing an image shifts later images down; notifyDataSetChanged rebinds every cell
            // so each delete listener gets its new position.
            images.remove(position);
            notifyDataSetChanged();
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // The adapter uses the raw holder type, so these overrides hand off to the typed
            // helpers and cast back.
            return createImageHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            bindImageHolder((ReportImageHolder) viewHolder, i);
        }
    }
}
