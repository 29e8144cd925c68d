/*
 * Runs a bottom options panel that controls an IMGView canvas. The constructor inflates the
 * layout, and once inflation finishes the buttons and radio groups are wired so that pen color,
 * line width and doodle shape pass straight to the canvas. Mode buttons and setMode go through
 * switchMode, which sets the canvas mode and then calls refreshModeState to highlight one button
 * and show one child of the option frame. Sticker and text buttons start a picker or editor
 * activity for a result, and the host activity must forward results to onActivityResult, which
 * adds stickers numbered by the shared static picCounter. setCanvasImgView must be called before
 * any method that uses the canvas without a null check.
 */
package me.alnerix.imaging.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.nanchen.compresshelper.CompressHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.alnerix.imaging.GlideImageLoader;
import me.alnerix.imaging.IMGTextEditActivity;
import me.alnerix.imaging.R;
import me.alnerix.imaging.TextBitmaps;
import me.alnerix.imaging.core.DoodleMode;
import me.alnerix.imaging.core.IMGMode;
import me.alnerix.imaging.core.IMGText;
import me.alnerix.imaging.view.IMGColorGroup;
import me.alnerix.imaging.view.IMGView;

public class ImgEditOptionsLayout extends FrameLayout implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Request codes for startActivityForResult. onActivityResult handles only REQUEST_ADD_TEXT,
     * REQUEST_EDIT_TEXT and REQUEST_PICK_STICKER.
     */
    public static final int REQUEST_PICK_IMAGE = 0x11;
    public static final int REQUEST_PICK_STICKER = 0x12;
    public static final int REQUEST_ADD_TEXT = 0x13;
    public static final int REQUEST_EDIT_TEXT = 0x14;
    public static final int RESULT_OK = -1;
    /**
     * MODE_DOODLE, MODE_TEXT and MODE_PIC double as child indexes of optionLayout in setOpDisplay,
     * so they must match the order of that frame's children. MODE_NONE falls to the default branch
     * in setMode.
     */
    public static final int MODE_DOODLE = 0;
    public static final int MODE_NONE = 3;
    public static final int MODE_TEXT = 1;
    public static final int MODE_PIC = 2;
    protected ImagePicker imagePicker;
    private Activity activity;
    private IMGView imgView;
    private IMGColorGroup colorGroup;
    private LinearLayout modesLayout;
    private FrameLayout optionLayout;
    private RadioGroup lineRadioGroup;
    private TextView doodleButton;
    private TextView textButton;
    private TextView picButton;
    private ImageView addStickerButton;
    private TextView verticalTextButton;
    private TextView horizontalTextButton;
    private CompressHelper compressHelper;
    private RecyclerView picList;
    private LinearLayoutManager picLayoutManager;
    /**
     * Static, so it is shared by every instance. Each sticker added to the canvas takes the
     * current value as its number and then increments it, and applyDoodleSettings resets it to 1.
     */
    static public int picCounter = 1;

    public ImgEditOptionsLayout(Context context) {
        this(context, null);
    }

    public ImgEditOptionsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgEditOptionsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast means this view can only be built with an Activity context. That activity
        // launches the pickers and editors, and their results come back through it.
        activity = (Activity) context;
        inflate(context, R.layout.image_edit_opt_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate fires only when this view is inflated from XML, so the wiring in
        // initViews depends on the view being created that way.
        initViews();
    }

    private void initViews() {
        modesLayout = (LinearLayout) findViewById(R.id.rg_modes);
        optionLayout = (FrameLayout) findViewById(R.id.optionLayout);
        doodleButton = (TextView) findViewById(R.id.btn_doodle);
        picButton = (TextView) findViewById(R.id.btn_pic);
        textButton = (TextView) findViewById(R.id.btn_text);
        addStickerButton = (ImageView) findViewById(R.id.btn_addpicsticker);
        picList = (RecyclerView) findViewById(R.id.pic_listview);
        verticalTextButton = (TextView) findViewById(R.id.btn_textVertical);
        horizontalTextButton = (TextView) findViewById(R.id.btn_textHorizontal);

        colorGroup = (IMGColorGroup) findViewById(R.id.doodle_colors);
        lineRadioGroup = (RadioGroup) findViewById(R.id.doodleline_radiogroup);
        shapeRadioGroup = (RadioGroup) findViewById(R.id.doodleshape_radiogroup);

        // Creates both directories up front so that listing the sticker folder and saving picked
        // stickers into it find the folder present.
        new File(TextBitmaps.STICKER_DIR).mkdirs();
        new File(TextBitmaps.WORK_DIR).mkdirs();
        initImagePicker();
        CompressHelper.Builder builder = new CompressHelper.Builder(activity);
        // Picked photos are scaled to fit within 500 by 500 and re-encoded as PNG at full quality
        // before they become stickers.
        builder.setCompressFormat(Bitmap.CompressFormat.PNG).setMaxWidth(500f).setMaxHeight(500f).setQuality(100);
        compressHelper = builder.build();

        picLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        picList.setLayoutManager(picLayoutManager);
        // The first load does not scroll. If the sticker folder is missing or empty, no adapter is
        // set yet.
        loadPicList(false);

        // This class is the single listener for all three radio groups, and onCheckedChanged tells
        // them apart by group id.
        colorGroup.setOnCheckedChangeListener(this);
        lineRadioGroup.setOnCheckedChangeListener(this);
        shapeRadioGroup.setOnCheckedChangeListener(this);

        addStickerButton.setOnClickListener(this);
        horizontalTextButton.setOnClickListener(this);
        verticalTextButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        picButton.setOnClickListener(this);
        doodleButton.setOnClickListener(this);
        doodleButton.setSelected(true);
    }

    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.a(true);
        imagePicker.c(false);
        imagePicker.b(false);
        imagePicker.d(true);
        imagePicker.setSelectLimit(9);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    /**
     * Lists the files in the sticker folder and returns early when the listing is null or empty,
     * which leaves any earlier adapter in place.
     */
    private void loadPicList(boolean scrollToPositionZero) {
        String[] files = (new File(TextBitmaps.STICKER_DIR)).list();
        if (files == null || files.length == 0) return;

        Arrays.sort(files);
        List<String> filelist = Arrays.asList(files);
        // Arrays.asList is backed by the array, so the reverse works in place. The sorted names
        // then run from newest to oldest.
        Collections.reverse(filelist);

        // Keeps at most the first 20 names of the reversed list. With 35 stickers, the 20 newest
        // are shown and the other 15 stay on disk, unlisted.
        List<String> tmplist = filelist.size() > 20 ? filelist.subList(0, 20) : filelist;
        PicAdapter adapter = new PicAdapter(tmplist, new ItemClickListener() {
            @Override
            public void onClick(String path) {
                try {
                    // The adapter passes only the file name, which is joined to STICKER_DIR by
                    // plain concatenation, so that constant must end with a path separator.
                    Bitmap tmpbitmap = decodeAndClose(new FileInputStream(TextBitmaps.STICKER_DIR + path));
                    // The tapped sticker takes the current counter value as its number, and the
                    // counter then moves on, as in onActivityResult.
                    imgView.addStickerBitmap(picCounter, tmpbitmap);
                    picCounter++;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        picList.setAdapter(adapter);
        // After a new sticker is saved the list is rebuilt, and scrolling to position 0 brings the
        // newest entry, now first, into view.
        if (scrollToPositionZero)
            picLayoutManager.scrollToPosition(0);
    }

    public void setCanvasImgView(IMGView imgView) {
        this.imgView = imgView;
    }

    /**
     * Closes the stream in finally, so it is closed even if decoding throws. BitmapFactory returns
     * null for data it cannot decode, and that null is returned to the caller.
     */
    private static Bitmap decodeAndClose(FileInputStream in) {
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing without a canvas. Otherwise it clears the canvas, restarts sticker numbering,
     * reapplies the current color, width and shape choices, and asks for doodle mode.
     */
    public void applyDoodleSettings() {
        if (imgView == null) {
            return;
        }
        picCounter =1;
        imgView.reset();
        //应用settings中颜色，缩放等参数
        imgView.setPenColor(colorGroup.getCheckColor());
        imgView.setDoodleWidth(getLineWidth(lineRadioGroup.getCheckedRadioButtonId()));
        imgView.setDoodleMode(toDoodleMode(shapeRadioGroup.getCheckedRadioButtonId()));
        // switchMode returns early when the canvas is already in DOODLE mode, so in that case
        // refreshModeState is not called here.
        switchMode(IMGMode.DOODLE);
    }

    public boolean isCanvasIdle() {
        // A missing canvas counts as idle.
        return imgView == null || imgView.isIdle();
    }

    public Bitmap getCanvasBitmap() {
        if (imgView == null) return null;
        return imgView.exportBitmap();
    }

    public ViewGroup.LayoutParams getCanvasLayoutParams() {
        return imgView != null ? imgView.getLayoutParams() : null;
    }

    public void setCanvasLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (imgView != null)
            imgView.setMyLayoutParams(layoutParams);
    }

    /****
     * @Description：参数数组:{canvas的宽，canvas高}
     */
    public void setCanvasImgParams(int[] params) {
        Log.d("setCanvasImgParams", "w:" + params[0] + "   h:" + params[1]);
        // Needs at least two entries, because the log line reads both first. Non-positive sizes
        // are ignored, so {0, 600} changes nothing, while {800, 600} installs a blank 800 by 600
        // ARGB_8888 bitmap. Unlike applyDoodleSettings, this neither resets the canvas nor changes
        // the mode.
        if (imgView == null || !(params[0]>0 && params[1]>0) )return;
        imgView.setImageBitmap(Bitmap.createBitmap(params[0], params[1], Bitmap.Config.ARGB_8888));
        //应用settings中颜色，缩放等参数
        imgView.setPenColor(colorGroup.getCheckColor());
        imgView.setDoodleWidth(getLineWidth(lineRadioGroup.getCheckedRadioButtonId()));
        imgView.setDoodleMode(toDoodleMode(shapeRadioGroup.getCheckedRadioButtonId()));
    }
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The canvas follows the panel, so hiding the panel also hides the canvas.
        if (imgView != null) imgView.setVisibility(visibility);
    }

    /**
     * Assigned in initViews together with the other radio groups.
     */
    private RadioGroup shapeRadioGroup;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, and request codes not listed below fall through the
        // switch without effect.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_ADD_TEXT:
                // The "imgtext" extra carries the serialized IMGText returned by the text editor.
                // A null extra adds nothing and does not advance the counter.
                IMGText imgTxt = (IMGText) data.getSerializableExtra("imgtext");
                if (imgTxt != null) {
                    imgView.addStickerText(picCounter, imgTxt);
                    picCounter++;
                }
                break;
            case REQUEST_EDIT_TEXT:
                imgTxt = (IMGText) data.getSerializableExtra("imgtext");
                // The returned text goes to updateStickerText with no null check, so the canvas
                // must accept whatever the editor sent back.
                imgView.updateStickerText(imgTxt);
                break;
            case REQUEST_PICK_STICKER:
                // Only the first selected path is used, which matches the single selection the
                // picker is opened with in onClick.
                List<String> mSelected = Matisse.obtainPathResult(data);
                String photoPath = mSelected.get(0);
                if (!TextUtils.isEmpty(photoPath)) {
                    File photo = new File(photoPath);
                    if (photo.exists()) {
                        Bitmap bitmap = compressHelper.compressToBitmap(photo);
                        // A null result from the compressor means the photo could not be turned
                        // into a bitmap, so the user is asked to pick again.
                        if (bitmap == null) {
                            Toast.makeText(activity, "图片有问题，请重选！", Toast.LENGTH_SHORT).show();
                        } else {
                            // Naming by millisecond timestamp makes newer files sort after older
                            // ones. After the reverse in loadPicList, the sticker saved here comes
                            // first.
                            String tmpname = System.currentTimeMillis() + ".png";
                            File dst = new File(TextBitmaps.STICKER_DIR + tmpname);
                            TextBitmaps.saveBitmap(bitmap, Bitmap.CompressFormat.PNG, 100, dst);
                            // The file is saved before the list is reloaded so that the reload
                            // includes it.
                            loadPicList(true);
                            try {
                                // The sticker on the canvas is decoded from the saved PNG, so it
                                // is the same image the list thumbnail shows.
                                bitmap = decodeAndClose(new FileInputStream(
                                        TextBitmaps.STICKER_DIR + tmpname));
                                imgView.addStickerBitmap(picCounter, bitmap);
                                picCounter++;
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(activity, "文件不存在", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_pic) {
            switchMode(IMGMode.PIC);

        } else if (id == R.id.btn_doodle) {
            switchMode(IMGMode.DOODLE);

        } else if (id == R.id.btn_text) {
            switchMode(IMGMode.TEXT);
        } else if (id == R.id.btn_addpicsticker) {
            // Opens the Matisse picker for a single image. Its result reaches onActivityResult
            // with REQUEST_PICK_STICKER only if the activity forwards it.
            Matisse.from(activity).choose(MimeType.ofImage()).theme(R.style.Image_MyMatisseStyle).b(false).maxSelectable(1).a(true).imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine()).forResult(REQUEST_PICK_STICKER);
        } else if (id == R.id.btn_textVertical) {
            // Both text buttons open the editor with an empty "path" and differ only in the
            // "isvertical" flag. Both use REQUEST_ADD_TEXT, so the result is always added as a new
            // sticker.
            Intent intent = new Intent(activity, IMGTextEditActivity.class);
            intent.putExtra("path", "");
            intent.putExtra("isvertical", true);
            activity.startActivityForResult(intent, REQUEST_ADD_TEXT);
        } else if (id == R.id.btn_textHorizontal) {
            Intent intent = new Intent(activity, IMGTextEditActivity.class);
            intent.putExtra("path", "");
            intent.putExtra("isvertical", false);
            activity.startActivityForResult(intent, REQUEST_ADD_TEXT);
        }
    }

    /**
     * Maps the public int modes to IMGMode. Any other value, including MODE_NONE, selects DOODLE.
     */
    public void setMode(int mode) {
        switch (mode) {
            case MODE_DOODLE:
                switchMode(IMGMode.DOODLE);
                break;
            case MODE_TEXT:
                switchMode(IMGMode.TEXT);
                break;
            case MODE_PIC:
                switchMode(IMGMode.PIC);
                break;
            default:
                switchMode(IMGMode.DOODLE);
        }
    }

    /**
     * Returns early when the mode does not change. It dereferences imgView, so setCanvasImgView
     * must have been called first.
     */
    public void switchMode(IMGMode imgMode) {
        if (imgView.getMode() == imgMode) return;
        imgView.setMode(imgMode);
        refreshModeState();
    }

    /**
     * Maps the line radio ids to stroke widths. No selection (-1) or an unknown id gives 10, the
     * same as lineradio_2.
     */
    private float getLineWidth(int checkedId) {
        if (checkedId == R.id.lineradio_1) return 5f;
        if (checkedId == R.id.lineradio_2) return 10f;
        if (checkedId == R.id.lineradio_3) return 20f;
        if (checkedId == R.id.lineradio_4) return 30f;
        if (checkedId == R.id.lineradio_5) return 40f;
        return 10f;
    }

    /**
     * No selection or an unknown id falls back to LINE, as does doodleshape_0.
     */
    private DoodleMode toDoodleMode(int checkId) {
        if (checkId == R.id.doodleshape_0) return DoodleMode.LINE;
        if (checkId == R.id.doodleshape_1) return DoodleMode.SHAPE1;
        if (checkId == R.id.doodleshape_2) return DoodleMode.SHAPE2;
        if (checkId == R.id.doodleshape_3) return DoodleMode.SHAPE3;
        if (checkId == R.id.doodleshape_4) return DoodleMode.SHAPE4;
        if (checkId == R.id.doodleshape_5) return DoodleMode.SHAPE5;
        if (checkId == R.id.doodleshape_6) return DoodleMode.SHAPE6;
        if (checkId == R.id.doodleshape_7) return DoodleMode.SHAPE7;
        return DoodleMode.LINE;
    }
    //按当前模式刷新UI
    public void refreshModeState() {
        // Clears all three highlights first, so at most one mode button ends up selected.
        picButton.setSelected(false);
        textButton.setSelected(false);
        doodleButton.setSelected(false);
        IMGMode imgMode = imgView.getMode();
        switch (imgMode) {
            case DOODLE:
                if (imgView.getDoodleMode() == DoodleMode.LINE) showLineOptions();
                else showShapeOptions();
                doodleButton.setSelected(true);
                setOpDisplay(MODE_DOODLE);
                break;
            case PIC:
                showShapeOptions();
                loadPicList(false);
                picButton.setSelected(true);
                setOpDisplay(MODE_PIC);
                break;
            case TEXT:
                showShapeOptions();
                textButton.setSelected(true);
                setOpDisplay(MODE_TEXT);
                break;
            // NONE highlights no button, and the -1 passed on hides the whole option frame.
            case NONE:
                showShapeOptions();
                setOpDisplay(-1);
                break;
        }
    }

    private void setOpDisplay(int which) {
        // A negative value hides the frame. Otherwise every child is hidden and only the one at
        // index which is shown. MODE_PIC (2), for example, shows the third child.
        if (which < 0) {
            optionLayout.setVisibility(GONE);
        } else {
            for (int i = 0; i < optionLayout.getChildCount(); i++) {
                optionLayout.getChildAt(i).setVisibility(GONE);
            }
            optionLayout.getChildAt(which).setVisibility(VISIBLE);
            optionLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == R.id.doodle_colors) {
            // The color is read back from colorGroup rather than derived from checkedId.
            imgView.setPenColor(colorGroup.getCheckColor());
        } else if (group.getId() == R.id.doodleline_radiogroup) {
            imgView.setDoodleWidth(getLineWidth(checkedId));
        } else if (group.getId() == R.id.doodleshape_radiogroup) {
            imgView.setDoodleMode(toDoodleMode(checkedId));
            if (toDoodleMode(checkedId) == DoodleMode.LINE) showLineOptions();
            else showShapeOptions();
        }
    }

    private void showLineOptions() {
    }

    private void showShapeOptions() {

    }

    /**
     * Holds the thumbnail ImageView for one sticker entry in the horizontal list.
     */
    class PicViewHolder extends RecyclerView.ViewHolder {
        ImageView picImage;
        View view;

        PicViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            picImage = (ImageView) itemView.findViewById(R.id.picview);
        }
    }

    /**
     * Adapter over sticker file names relative to STICKER_DIR. A tap reports the name through
     * ItemClickListener.
     */
    class PicAdapter extends RecyclerView.Adapter<PicViewHolder> {
        private List<String> paths;
        private ItemClickListener listener;

        public PicViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item_piclist,
                    parent, false);
            return new PicViewHolder(view);
        }

        public void bindHolder(final PicViewHolder holder, int position) {
            // Reads the name by getAdapterPosition rather than the position argument, and the
            // click handler below does the same at tap time, so the reported name matches where
            // the holder currently sits.
            File file = new File(TextBitmaps.STICKER_DIR + paths.get(holder.getAdapterPosition()));
            RequestOptions options = new RequestOptions().centerCrop();
            // Loads the file from disk with a center crop to fill the square thumbnail.
            Glide.with((Activity) activity).load(file).apply(options).into(holder.picImage);
            // A fresh click listener is set on every bind, replacing the one from the holder's
            // previous item.
            holder.picImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClick(paths.get(holder.getAdapterPosition()));
                }
            });

        }

        PicAdapter(List<String> paths, ItemClickListener listener) {
            this.paths = paths;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }

        @Override
        public void onBindViewHolder(PicViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    /**
     * Receives the tapped sticker's file name, without the STICKER_DIR prefix.
     */
    interface ItemClickListener {
        void onClick(String path);
    }
}
