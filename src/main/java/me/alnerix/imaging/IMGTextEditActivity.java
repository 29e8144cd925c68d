/*
 * Lets the user edit a tiled text watermark drawn over a blurred copy of an image, and returns the
 * settings as an IMGText result. Setup reads an image path and an optional earlier IMGText from
 * the intent. Text is first laid out in an invisible TextView, and a posted runnable measures it
 * after layout. The runnable then renders a drawable through TextBitmaps and lays out the grid
 * again as rowCount by rowCount ImageViews that share that drawable. layoutGrid, scaleItems,
 * applyColor and the done handler share textDrawable, the measured size, scale and itemViews. The
 * measured size must exist before the scaling math runs, because that math divides by it.
 */
package me.alnerix.imaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jayfeng.lesscode.core.DisplayLess;
import com.jayfeng.lesscode.core.KeyBoardLess;

import java.util.ArrayList;
import java.util.List;

import me.alnerix.imaging.core.IMGText;
import me.alnerix.imaging.view.IMGColorGroup;

public class IMGTextEditActivity extends Activity implements View.OnClickListener {

    private ImageView cancelView;
    private TextView doneView;
    private GridLayout gridContent;
    private ImageView bgContentView;
    private TextView textContentView;

    private SeekBar countSeekBar;
    private SeekBar spaceSeekBar;

    private IMGColorGroup colorGroup;

    private LinearLayout inputLayout;
    private EditText inputEditText;
    private TextView sendButton;
    /**
     * Blurred in place by loadContent and recycled in onDestroy.
     */
    private Bitmap sourceBitmap;
    /**
     * Null until the posted measurement builds it; while it is null, layoutGrid does a measuring
     * pass instead of laying out tiles.
     */
    private Drawable textDrawable;
    private List<ImageView> itemViews;

    private String text = "test";
    /**
     * Pixel size of the measured text view; both stay 0 until the first measurement, and the
     * fit-scale math divides by them.
     */
    private float bitmapWidth = 0;
    private float bitmapHeight = 0;
    /**
     * Tiles per side; the grid holds rowCount squared items, set from count seek bar progress plus
     * one.
     */
    private int rowCount = 1;
    /**
     * Spacing factor from 1 - progress / 100, e.g. progress 30 gives 0.7; it multiplies the fit
     * scale, so a higher progress draws smaller tiles.
     */
    private float space = 1;
    private int color = 0xff000000;
    private String content = "Screen record";
    /**
     * Last fit scale for multi-tile layouts, sent back in the result; single-tile layouts don't
     * update it.
     */
    private float scale = 1.0f;
    private boolean vertical = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_imgtext_edit_activity);

        initViews();
        loadContent();
    }

    private void initViews() {
        cancelView = (ImageView) findViewById(R.id.tv_cancel);
        doneView = (TextView) findViewById(R.id.tv_done);
        gridContent = (GridLayout) findViewById(R.id.grid_content);

        bgContentView = (ImageView) findViewById(R.id.bg_content);
        textContentView = (TextView) findViewById(R.id.text_content);

        countSeekBar = (SeekBar) findViewById(R.id.image_seekbar_count);
        spaceSeekBar = (SeekBar) findViewById(R.id.image_seekbar_space);

        colorGroup = (IMGColorGroup) findViewById(R.id.cg_colors);

        inputLayout = (LinearLayout) findViewById(R.id.inputlayout);
        inputEditText = (EditText) findViewById(R.id.inputText);
        sendButton = (TextView) findViewById(R.id.sendBtn);

        cancelView.setOnClickListener(this);
        doneView.setOnClickListener(this);

        sendButton.setOnClickListener(this);
        textContentView.setOnClickListener(this);
        gridContent.setOnClickListener(this);

        // Re-selecting the current color returns early, so the drawable is rebuilt only when the
        // color actually changes.
        colorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                hideInput();
                final int checkColor = colorGroup.getCheckColor();
                if (checkColor == color) {
                    return;
                }

                color = checkColor;
                applyColor(color);
            }
        });

        countSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {

                    hideInput();
                    // Progress 0 gives a single tile, and progress 2 gives a 3 by 3 grid.
                    rowCount = (progress + 1);
                    layoutGrid(rowCount, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        spaceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    hideInput();
                    // Reapplies the fit scale to the existing tiles without rebuilding the grid.
                    space = (1 - (float) progress / 100);
                    scaleItems(space);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void loadContent() {
        itemViews = new ArrayList<>();
        String path = getIntent().getStringExtra("path");

        if (!TextUtils.isEmpty(path)) {
            Bitmap bitmapSrc = BitmapFactory.decodeFile(path);
            if (bitmapSrc != null) {
                // The blurred pixels are copied back into bitmapSrc itself, so the background
                // shows the blurred image.
                blurBitmap(this, bitmapSrc, 18);
                bgContentView.setImageBitmap(bitmapSrc);
                sourceBitmap = bitmapSrc;
            }
        }

        IMGText imgtext = (IMGText) getIntent().getSerializableExtra("imgtext");

        // With no earlier IMGText, the orientation comes from the "isvertical" extra and the
        // default content is measured as a single tile.
        if (imgtext == null) {
            vertical = getIntent().getBooleanExtra("isvertical", false);
            layoutGrid(1, false);
        } else {
            content = imgtext.getText();
            rowCount = imgtext.getRowCount();
            countSeekBar.setProgress(rowCount - 1);


            text = imgtext.getText();
            textContentView.setText(text);

            vertical = imgtext.isVertical();

            color = imgtext.getColor();
            colorGroup.setCheckColor(color);

            // For multiple tiles, space and its seek bar are restored first (space 0.7 sets
            // progress 30). layoutGrid(1, true) then drops any drawable and measures first; the
            // posted runnable relays the grid out with the restored rowCount field.
            if (rowCount == 1) {
                layoutGrid(1, false);
            } else {
                space = imgtext.getSpace();
                spaceSeekBar.setProgress(Math.round((1 - space) * 100));
                layoutGrid(1, true);
            }
        }

        // Prefills the input box with the current text and places the cursor at its end.
        if (!TextUtils.isEmpty(content)) {
            inputEditText.setText(content);
            inputEditText.setSelection(content.length());
        }
    }

    /**
     * Rebuilds the grid for rowCount tiles per side. Without a drawable it adds one hidden
     * TextView, measures it after layout and calls itself again; with a drawable it adds rowCount
     * squared scaled ImageViews. When delay is true, the old drawable is discarded first, which
     * forces a new measurement.
     */
    private void layoutGrid(int rowCount, boolean delay) {
        // Clears the old views and detaches the shared drawable from them before rebuilding.
        gridContent.removeAllViews();

        if (!itemViews.isEmpty()) {
            for (ImageView imageView : itemViews) {
                imageView.setImageDrawable(null);
            }
            itemViews.clear();
        }

        gridContent.setColumnCount(rowCount);
        gridContent.setRowCount(rowCount);

        float scale = 1.0f;
        // The content area is the screen width by 220dp, split into rowCount cells, and the cell
        // and text aspect ratios pick the limiting side. E.g. a 1080 by 660 px area with rowCount
        // 3 gives 360 by 220 cells (ratio 1.64). Text of 300 by 100 (ratio 3) takes the width
        // branch: 360 / 300 * space = 1.2 * space.
        if (rowCount > 1) {
            float contentWidth = (float) DisplayLess.$width((Context) this);
            float contentHeight = DisplayLess.$dp2px(220.0f);

            float itemWidth = contentWidth / rowCount;
            float itemHeight = contentHeight / rowCount;

            if (itemWidth / itemHeight > bitmapWidth / bitmapHeight) {
                scale = itemHeight / bitmapHeight * space;
            } else {
                scale = itemWidth / bitmapWidth * space;
            }
            this.scale = scale;
        } else {
            // A single tile is scaled by text length: up to 5 characters gives 3x, 6 to 11 gives
            // 2x, and 12 or more gives 1.3x.
            if (content.length() <= 5) {
                scale = 3.0f;
            } else {
                if (content.length() < 12) {
                    scale = 2.0f;
                } else {
                    scale = 1.3f;
                }
            }
        }

        // Recycles the old drawable's bitmap when one backs it, then clears the reference so the
        // next steps measure the text again.
        if (delay) {
            if (textDrawable != null) {
                if (textDrawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) textDrawable).getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
            textDrawable = null;
        }

        // Fills the cells row by row: with rowCount 3, i = 5 goes to row 1, column 2.
        if (textDrawable != null) {
            for (int i = 0; i < rowCount * rowCount; i++) {
                View view = LayoutInflater.from(this)
                        .inflate(R.layout.image_item_grid2, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.item_text);
                imageView.setImageDrawable(textDrawable);
                imageView.setScaleX(scale);
                imageView.setScaleY(scale);

                itemViews.add(imageView);

                GridLayout.Spec rowSpec = GridLayout.spec(i / rowCount, 1.0f);
                GridLayout.Spec columnSpec = GridLayout.spec(i % rowCount, 1.0f);
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(rowSpec, columnSpec);

                lp.height = GridLayout.LayoutParams.WRAP_CONTENT;
                lp.width = GridLayout.LayoutParams.WRAP_CONTENT;
                gridContent.addView(view, lp);
            }
        } else {
            // Measuring pass: the text goes into cell 0,0 invisibly, laid out vertically through
            // TextBitmaps.verticalText when needed, so its size can be read without being shown.
            View view = LayoutInflater.from(this).inflate(R.layout.image_item_grid, null);
            final TextView textView = (TextView) view.findViewById(R.id.item_text);
            textView.setTextColor(color);
            textView.setVisibility(View.INVISIBLE);
            if (vertical) {
                textView.setText(TextBitmaps.verticalText(content));
            } else {
                textView.setText(content);
            }

            GridLayout.Spec rowSpec = GridLayout.spec(0, 1.0f);
            GridLayout.Spec columnSpec = GridLayout.spec(0, 1.0f);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(rowSpec, columnSpec);

            lp.height = GridLayout.LayoutParams.WRAP_CONTENT;
            lp.width = GridLayout.LayoutParams.WRAP_CONTENT;
            gridContent.addView(view, lp);

            // Measure the hidden text after layout, then build the drawable and relayout
            gridContent.post(new Runnable() {
                @Override
                public void run() {
                    // Width and height are only valid after layout, so they are read inside the
                    // posted runnable.
                    bitmapWidth = textView.getWidth();
                    bitmapHeight = textView.getHeight();
                    if (vertical) {
                        textDrawable = TextBitmaps.createVerticalDrawable(
                                IMGTextEditActivity.this, color, content,
                                DisplayLess.$dp2px(10.0f), (int) bitmapWidth, (int) bitmapHeight);
                    } else {
                        textDrawable = TextBitmaps.createDrawable(
                                IMGTextEditActivity.this, color, content,
                                DisplayLess.$dp2px(10.0f), (int) bitmapWidth, (int) bitmapHeight);
                    }
                    // Uses the rowCount field rather than the parameter, so a measuring pass
                    // started with 1 still ends in the full grid; the drawable now exists, so this
                    // call takes the tile branch.
                    layoutGrid(IMGTextEditActivity.this.rowCount, false);
                }
            });
        }
    }

    /**
     * Refits the existing tiles for a new spacing factor, recovering tiles per side as the square
     * root of the tile count (9 tiles gives 3). It uses the same fit as layoutGrid and does
     * nothing for a single tile.
     */
    private void scaleItems(float scale) {
        if (itemViews.size() > 1) {

            float count = (float) Math.sqrt(itemViews.size());

            float contentWidth = (float) DisplayLess.$width((Context) this);
            float contentHeight = DisplayLess.$dp2px(220.0f);

            float itemWidth = contentWidth / count;
            float itemHeight = contentHeight / count;

            if (itemWidth / itemHeight > bitmapWidth / bitmapHeight) {
                scale = itemHeight / bitmapHeight * scale;
            } else {
                scale = itemWidth / bitmapWidth * scale;
            }
            this.scale = scale;

            for (View view : itemViews) {
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        }
    }

    /**
     * Renders a new drawable in the given color at the measured size and puts it on every current
     * tile; the grid is not rebuilt.
     */
    private void applyColor(int color) {

        if (vertical){
            this.textDrawable = TextBitmaps.createVerticalDrawable(IMGTextEditActivity.this, color, content,
                    DisplayLess.$dp2px(10.0f), (int) bitmapWidth, (int) bitmapHeight);
        }else {
            this.textDrawable = TextBitmaps.createDrawable(IMGTextEditActivity.this, color, content,
                    DisplayLess.$dp2px(10.0f), (int) bitmapWidth, (int) bitmapHeight);
        }
        for (ImageView view : itemViews) {
            view.setImageDrawable(this.textDrawable);
            view.invalidate();
        }
    }

    /**
     * The argument is not used; layoutGrid reads the content field, which the send handler has
     * already updated.
     */
    private void resetLayout(String content) {
        layoutGrid(1, true);
    }

    private void hideInput() {
        KeyBoardLess.$hide(this, inputEditText);
        inputLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            hideInput();
            finish();
        } else if (id == R.id.tv_done) {
            hideInput();

            // Packs text, color, rowCount, the last fit scale, the content area size (screen width
            // by 220dp), orientation, spacing and the measured text size into the result.
            IMGText IMGText = new IMGText(this.content, color,
                    rowCount, scale, DisplayLess.$width((Context) this), DisplayLess.$dp2px(220.0f), vertical, space, bitmapWidth, bitmapHeight);

            final Intent intent = new Intent();

            intent.putExtra("imgtext", IMGText);

            setResult(RESULT_OK, intent);
            finish();

        } else if (id == R.id.grid_content) {
            hideInput();
        } else if (id == R.id.sendBtn) {
            // Input is trimmed, so blank input counts as empty and shows the toast; otherwise the
            // new text is measured again from a single tile.
            String inputText = inputEditText.getText().toString().trim();
            if (TextUtils.isEmpty(inputText)) {
                Toast.makeText(this,
                        getString(R.string.input_cannot_null), Toast.LENGTH_SHORT).show();
            } else {
                content = inputText;
                hideInput();
                textContentView.setText(content);
                resetLayout(content);
            }
        } else if (id == R.id.text_content) {
            // Shows the input row and keyboard, with the cursor at the end of the current text.
            inputLayout.setVisibility(View.VISIBLE);
            KeyBoardLess.$show(this, inputEditText);
            inputEditText.requestFocus();
            inputEditText.setSelection(inputEditText.getText().toString().length());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Frees the blurred background bitmap that loadContent created.
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
        }
    }

    /**
     * 毛玻璃效果
     */
    private void blurBitmap(Context context, Bitmap bitmap, int radius) {
        // Runs a RenderScript Gaussian blur of the given radius over the bitmap and copies the
        // result back into the same bitmap; the RenderScript context is destroyed afterwards.
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        script.setInput(input);
        script.setRadius(radius);
        script.forEach(output);
        output.copyTo(bitmap);

        rs.destroy();
    }
}
