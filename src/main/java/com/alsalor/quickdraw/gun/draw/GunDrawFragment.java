/*
 * Runs the drawing screen. It binds the layout's views and wires the toolbar so that the pen,
 * shape, eraser, brush and color buttons swap icons and panels. It keeps its own colorSelected,
 * brushSize and actionSelect, and copies color and size into GunDrawDrawingView only in penClicked
 * or eraserClicked. The canvas touch listener calls one of these on every touch, so changes made
 * in the brush or color panel reach the next stroke. The host must be a MainActivity, which
 * receives color changes and undo/redo state and can call undo, redo, saveImage, setBackground and
 * the sticker methods.
 */
package com.alsalor.quickdraw.gun.draw;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alsalor.quickdraw.R;
import com.alsalor.quickdraw.view.activity.AboutActivity;
import com.alsalor.quickdraw.view.activity.MainActivity;
import com.alsalor.quickdraw.view.custom.StickerTextView;
import com.alsalor.quickdraw.view.dialog.ConfirmDialog;
import com.alsalor.quickdraw.view.dialog.TextDialog;

public class GunDrawFragment extends Fragment implements GunDrawOnColorSelect {
    /**
     * Default brush size. setBrushSize treats this value as dp when it sizes the preview.
     */
    private static float BRUSH_SIZE_DEFAULT = 10f;
    @BindView(R.id.drawing)
    GunDrawDrawingView drawView;
    @BindView(R.id.v_brush)
    ImageView vBrush;
    @BindView(R.id.v_color)
    ImageView vColor;
    @BindView(R.id.v_pen)
    ImageView vPen;
    @BindView(R.id.v_eraser)
    ImageView vEraser;
    @BindView(R.id.v_brush_size_selected)
    FrameLayout vBrushSizeSelected;
    @BindView(R.id.v_brush_detail)
    public LinearLayout vBrushDetail;
    @BindView(R.id.gv_color)
    public GridView gvColor;
    @BindView(R.id.sb_brush_opacity)
    SeekBar sbBrushOpacity;
    @BindView(R.id.sb_brush_size)
    SeekBar sbBrushSize;
    @BindView(R.id.v_info)
    ImageView vInfo;
    @BindView(R.id.v_text)
    ImageView vText;
    @BindView(R.id.v_tool)
    public LinearLayout vTool;
    @BindView(R.id.v_text_opacity)
    TextView vTextOpacity;
    @BindView(R.id.v_text_size)
    TextView vTextSize;
    @BindView(R.id.btn_polygon_pen)
    FrameLayout btnPolygonPen;
    @BindView(R.id.btn_polygon_line)
    FrameLayout btnPolygonLine;
    @BindView(R.id.btn_polygon_square)
    FrameLayout btnPolygonSquare;
    @BindView(R.id.btn_polygon_circle)
    FrameLayout btnPolygonCircle;
    @BindView(R.id.im_polygon_pen)
    ImageView imPolygonPen;
    @BindView(R.id.im_polygon_line)
    ImageView imPolygonLine;
    @BindView(R.id.im_polygon_square)
    ImageView imPolygonSquare;
    @BindView(R.id.im_polygon_circle)
    ImageView imPolygonCircle;
    @BindView(R.id.im_polygon_selected)
    ImageView imPolygonSelected;
    @BindView(R.id.imv_brush_size_selected)
    ImageView imvBrushSizeSelected;
    @BindView(R.id.content_frame)
    FrameLayout contentFrame;
    public StickerTextView tv_sticker;
    private Context mContext;
    private MainActivity drawActivity;
    /**
     * Stored as a six-digit hex string. It starts as "#000000" because colorToString drops the
     * alpha byte of Color.BLACK.
     */
    private String colorSelected = colorToString(Color.BLACK);
    /**
     * Last size chosen in the panel. The canvas receives it only when penClicked or eraserClicked
     * runs.
     */
    private float brushSize = BRUSH_SIZE_DEFAULT;
    /**
     * 0 after the pen or a shape is chosen, 1 after the eraser. The brush and color buttons leave
     * it unchanged, so the touch listener returns to the last pen or eraser.
     */
    private int actionSelect;

    @Override
    public void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);
        // Cached for the adapter and dialog constructors. onAttach has already run, so the
        // activity is available here.
        mContext = getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a MainActivity. Every later use of
        // drawActivity depends on it.
        drawActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveBundle) {
        View view = inflater.inflate(R.layout.gun_draw_fragment, null);
        // Binding must come before setContentView and setListener, because both read the bound
        // fields.
        ButterKnife.bind(this, view);
        setContentView();
        setListener();
        // Black is selected first and then replaced according to the activity's posColorSelected:
        // index 1 gives white ink and any other index gives black. The same index picks the canvas
        // background from listBackground.
        colorSelect(Color.BLACK);
        int posColorSelected = drawActivity.posColorSelected;
        if (posColorSelected == 1) {
            colorSelect(getResources().getColor(R.color.white));
        } else {
            colorSelect(getResources().getColor(R.color.black));
        }
        drawView.setBackgroundColor(GunDrawColorConstant.listBackground.get(posColorSelected));
        return view;
    }

    public boolean isDraw() {
        // True once the canvas holds at least one drawing entry.
        return drawView.drawInfos.size() != 0;
    }


    private void setContentView() {
        setBrushSize(BRUSH_SIZE_DEFAULT);

        // The color grid fits nine columns across the screen. For example, a 1080-pixel-wide
        // display gives 120-pixel columns.
        Display display = ((WindowManager) drawActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int columnWidth = display.getWidth() / 9;
        gvColor.setColumnWidth(columnWidth);
        // The adapter is built with the colorSelected value stored at this moment as its
        // highlighted entry.
        setGridColor();


        // After each canvas change, the canvas's checkHideUndo and checkHideRedo results are
        // passed to the activity's hideUndo and hideRedo.
        drawView.registerDrawingViewListener(new GunDrawDrawingView.onDrawingViewListener() {
            @Override
            public void onDraw() {
                drawActivity.hideUndo(drawView.checkHideUndo());
                drawActivity.hideRedo(drawView.checkHideRedo());
            }
        });
    }

    private void setListener() {
        btnPolygonPen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each shape button passes its own type. It also selects the pen, so
                // actionSelect becomes 0.
                drawView.setTypePolygon(GunDrawDrawingView.DrawInfo.TYPE_PEN);
                toolSelected(R.id.v_pen);
                vBrushDetail.setVisibility(View.GONE);
                gvColor.setVisibility(View.GONE);
                drawView.setDrawAble(true);
                penClicked();
                imPolygonPen.setImageResource(R.drawable.polygon_pen_s);
                imPolygonLine.setImageResource(R.drawable.polygon_line);
                imPolygonSquare.setImageResource(R.drawable.polygon_square);
                imPolygonCircle.setImageResource(R.drawable.polygon_circle);
                imPolygonSelected.setImageResource(R.drawable.polygon_pen_s);
            }
        });

        // Same steps as the pen shape button, but with TYPE_LINE. Only the highlighted icon
        // differs, and the same holds for the square and circle buttons below.
        btnPolygonLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawView.setTypePolygon(GunDrawDrawingView.DrawInfo.TYPE_LINE);
                toolSelected(R.id.v_pen);
                vBrushDetail.setVisibility(View.GONE);
                gvColor.setVisibility(View.GONE);
                drawView.setDrawAble(true);
                penClicked();
                imPolygonPen.setImageResource(R.drawable.polygon_pen);
                imPolygonLine.setImageResource(R.drawable.polygon_line_s);
                imPolygonSquare.setImageResource(R.drawable.polygon_square);
                imPolygonCircle.setImageResource(R.drawable.polygon_circle);
                imPolygonSelected.setImageResource(R.drawable.polygon_line_s);
            }
        });

        btnPolygonSquare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawView.setTypePolygon(GunDrawDrawingView.DrawInfo.TYPE_SQUARE);
                toolSelected(R.id.v_pen);
                vBrushDetail.setVisibility(View.GONE);
                gvColor.setVisibility(View.GONE);
                drawView.setDrawAble(true);
                penClicked();
                imPolygonPen.setImageResource(R.drawable.polygon_pen);
                imPolygonLine.setImageResource(R.drawable.polygon_line);
                imPolygonSquare.setImageResource(R.drawable.polygon_square_s);
                imPolygonCircle.setImageResource(R.drawable.polygon_circle);
                imPolygonSelected.setImageResource(R.drawable.polygon_square_s);
            }
        });

        btnPolygonCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawView.setTypePolygon(GunDrawDrawingView.DrawInfo.TYPE_CIRCLE);
                toolSelected(R.id.v_pen);
                vBrushDetail.setVisibility(View.GONE);
                gvColor.setVisibility(View.GONE);
                drawView.setDrawAble(true);
                penClicked();
                imPolygonPen.setImageResource(R.drawable.polygon_pen);
                imPolygonLine.setImageResource(R.drawable.polygon_line);
                imPolygonSquare.setImageResource(R.drawable.polygon_square);
                imPolygonCircle.setImageResource(R.drawable.polygon_circle_s);
                imPolygonSelected.setImageResource(R.drawable.polygon_circle_s);
            }
        });

        // Opens the opacity and size panel and turns drawing off. actionSelect is left as it was,
        // so the next canvas touch restores the last pen or eraser.
        vBrush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolSelected(R.id.v_brush);
                vBrushDetail.setVisibility(View.VISIBLE);
                gvColor.setVisibility(View.GONE);
                drawView.setDrawAble(false);
            }
        });
        // Shows the color grid instead. Like the brush button, it disables drawing without
        // changing actionSelect.
        vColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolSelected(R.id.v_color);
                vBrushDetail.setVisibility(View.GONE);
                gvColor.setVisibility(View.VISIBLE);
                drawView.setDrawAble(false);
            }
        });
        vPen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolSelected(R.id.v_pen);
                vBrushDetail.setVisibility(View.GONE);
                gvColor.setVisibility(View.GONE);
                drawView.setDrawAble(true);
                penClicked();
            }
        });
        // The eraser applies the stored brushSize but does not set a color.
        vEraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolSelected(R.id.v_eraser);
                vBrushDetail.setVisibility(View.GONE);
                gvColor.setVisibility(View.GONE);
                drawView.setDrawAble(true);
                eraserClicked();
            }
        });
        sbBrushOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Maps progress onto 0 to 255 with truncation: with a max of 100, progress 50
                // gives 127. Unlike size, opacity goes straight to the canvas.
                int alpha = (int) (255f * seekBar.getProgress() / seekBar.getMax());
                drawView.setOpacity(alpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbBrushSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Maps progress onto 0 to 30: progress 50 of 100 gives 15. Only the stored size
                // and its preview change here; the canvas picks up the value on the next
                // penClicked or eraserClicked.
                float size = 30f * seekBar.getProgress() / seekBar.getMax();
                setBrushSize(size);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Runs on every touch event, moves included. It re-selects the pen or eraser according to
        // actionSelect, which turns drawing back on and applies the latest color and size before
        // the stroke. Returning false leaves the event unconsumed, so drawView's own onTouchEvent
        // still receives it.
        drawView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (actionSelect == 0) {
                    toolSelected(R.id.v_pen);
                    vBrushDetail.setVisibility(View.GONE);
                    gvColor.setVisibility(View.GONE);
                    drawView.setDrawAble(true);
                    penClicked();
                } else if (actionSelect == 1) {
                    toolSelected(R.id.v_eraser);
                    vBrushDetail.setVisibility(View.GONE);
                    gvColor.setVisibility(View.GONE);
                    drawView.setDrawAble(true);
                    eraserClicked();
                }
                return false;
            }
        });
    }

    public void undo() {
        drawView.onClickUndo();
    }

    public void redo() {
        drawView.onClickRedo();
    }

    /**
     * Takes the canvas out of erase mode and reapplies the stored color and size. It is called for
     * the pen button, every shape button, and every touch while the pen is active.
     */
    public void penClicked() {
        drawView.setErase(false);
        drawView.setColor(colorSelected);
        drawView.setBrushSize(brushSize);
        drawView.setLastBrushSize();
    }

    /**
     * Turns on erase mode with the stored size and leaves the canvas color as it is.
     */
    public void eraserClicked() {
        drawView.setErase(true);
        drawView.setBrushSize(brushSize);
        drawView.setLastBrushSize();
    }

    private void setGridColor() {
        int selectColor;
        // The default black string maps directly to Color.BLACK, and any other value goes through
        // Color.parseColor, which reads the #RRGGBB form that colorToString produces. The adapter
        // receives this fragment as its GunDrawOnColorSelect callback.
        if (colorSelected.equals("#000000")) {
            selectColor = Color.BLACK;
        } else {
            selectColor = Color.parseColor(colorSelected);
        }
        gvColor.setAdapter(new GunDrawGridViewColorAdapter(mContext, this, selectColor));
    }

    /**
     * Gives the chosen toolbar icon its _s image and the other three their _n image. Only the pen
     * and eraser record actionSelect, and an id outside the four changes nothing.
     */
    private void toolSelected(int rid) {
        if (rid == R.id.v_brush) {
            vBrush.setImageResource(R.drawable.ng_dr_btn_brush_s);
            vColor.setImageResource(R.drawable.ng_dr_btn_color_n);
            vPen.setImageResource(R.drawable.ng_dr_btn_pen_n);
            vEraser.setImageResource(R.drawable.ng_dr_btn_eraser_n);
        } else if (rid == R.id.v_color) {
            vBrush.setImageResource(R.drawable.ng_dr_btn_brush_n);
            vColor.setImageResource(R.drawable.ng_dr_btn_color_s);
            vPen.setImageResource(R.drawable.ng_dr_btn_pen_n);
            vEraser.setImageResource(R.drawable.ng_dr_btn_eraser_n);
        } else if (rid == R.id.v_pen) {
            vBrush.setImageResource(R.drawable.ng_dr_btn_brush_n);
            vColor.setImageResource(R.drawable.ng_dr_btn_color_n);
            vPen.setImageResource(R.drawable.ng_dr_btn_pen_s);
            vEraser.setImageResource(R.drawable.ng_dr_btn_eraser_n);
            this.actionSelect = 0;
        } else if (rid == R.id.v_eraser) {
            vBrush.setImageResource(R.drawable.ng_dr_btn_brush_n);
            vColor.setImageResource(R.drawable.ng_dr_btn_color_n);
            vPen.setImageResource(R.drawable.ng_dr_btn_pen_n);
            vEraser.setImageResource(R.drawable.ng_dr_btn_eraser_s);
            this.actionSelect = 1;
        }
    }

    @Override
    public void colorSelect(int color) {
        // Stores the color as hex and forwards the int to the activity. The canvas picks the color
        // up on the next penClicked.
        colorSelected = colorToString(color);
        drawActivity.colorSelect(color);
    }

    private void setBrushSize(float size) {
        brushSize = size;
        // Reads the size as dp and converts it to pixels for the preview, truncated to int. For
        // example, 10 dp at density 2.0 gives a 20 by 20 preview. The cast requires the preview's
        // parent to be a FrameLayout.
        float pixelAmount = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                size, getResources().getDisplayMetrics());

        FrameLayout.LayoutParams pr = (FrameLayout.LayoutParams) imvBrushSizeSelected.getLayoutParams();
        pr.width = (int) pixelAmount;
        pr.height = (int) pixelAmount;
        imvBrushSizeSelected.setLayoutParams(pr);
    }

    private String colorToString(int color) {
        // Keeps only the RGB bits and prints six uppercase hex digits. For example, 0xFFFF8000
        // becomes "#FF8000", and any alpha is lost.
        return String.format("#%06X", (0xFFFFFF & color));
    }

    public String saveImage() {
        String filePath;
        try {
            // create Bitmap from drawView
            drawView.setDrawingCacheEnabled(true);
            // The bitmap is taken while the cache is on. If getDrawingCache returns null,
            // createBitmap throws and the catch below turns that into a null result.
            Bitmap bm = Bitmap.createBitmap(drawView.getDrawingCache());
            drawView.setDrawingCacheEnabled(false);
            //get File here

            if (!GunDrawBitmapUtils.saveBitmap(mContext, bm)) {
                return null;
            }

            // The path is read only after saveBitmap succeeds. A failed write or any exception on
            // the way yields null instead.
            filePath = GunDrawSessionCommon.file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            filePath = null;
        }

        return filePath;
    }

    @OnClick({R.id.v_info, R.id.v_text})
    public void onClick(View view) {
        // Reached through the @OnClick annotation and the generated binding, not through
        // setListener.
        switch (view.getId()) {
            case R.id.v_info:
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
            case R.id.v_text:
                // Only one sticker exists at a time: while tv_sticker is set, tapping the text
                // icon does nothing. clearText resets it so the dialog can open again.
                if (tv_sticker == null) {
                    TextDialog textDialog = new TextDialog(mContext, "", 0, 0, 0, false);
                    textDialog.setNegative(getString(R.string.cancel), null);
                    textDialog.setCancelable(false);
                    textDialog.setPositive(getString(R.string.ok), new ConfirmDialog.BtnDialogListener() {
                        @Override
                        public void onClick() {
                            // Builds the sticker from the dialog's text and its border, text and
                            // shadow colors, then adds it last to contentFrame so it sits above
                            // the frame's existing children.
                            tv_sticker = new StickerTextView(
                                    mContext,
                                    textDialog.getContent(),
                                    textDialog.getBorderColor(),
                                    textDialog.getTextColor(),
                                    textDialog.getShadowColor());
                            contentFrame.addView(tv_sticker);
                        }
                    });
                    textDialog.show();

                }
                break;
        }
    }

    public void setBackground(int color) {
        // drawView is null before onCreateView binds the views and after the binding is cleared,
        // so the call is skipped then.
        if (drawView != null) {
            drawView.setBackgroundColor(color);
        }
    }

    public void clearText() {
        // Drops the reference only, which lets the text icon open a new dialog.
        tv_sticker = null;
    }

    public void setControlItemsShow(boolean isShow) {
        // Does nothing when no sticker has been added.
        if (tv_sticker != null) {
            tv_sticker.setControlItemsShow(isShow);
        }
    }
}
