/*
 * Connects GunDrawFragment's fields to the views of an inflated layout and routes clicks on the
 * text and info icons to the fragment's onClick. The constructor assigns each @BindView field by
 * id. unbind reverses this: it nulls the same fields, removes the two click listeners and drops
 * the fragment reference, after which a second unbind throws. Construction is marked for the UI
 * thread and needs the inflated layout as source.
 */
package com.alsalor.quickdraw.gun.draw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsalor.quickdraw.R;

public class GunDrawFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a repeated call.
     */
    private GunDrawFragment target;

    /**
     * Kept so that unbind can remove the click listeners set on these two views.
     */
    private View vTextView;
    private View vInfoView;

    @UiThread
    public GunDrawFragment_ViewBinding(final GunDrawFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, and the
        // description string names the field in the message.
        target.drawView = Utils.findRequiredViewAsType(source, R.id.drawing, "field 'drawView'", GunDrawDrawingView.class);
        target.vBrush = Utils.findRequiredViewAsType(source, R.id.v_brush, "field 'vBrush'", ImageView.class);
        target.vColor = Utils.findRequiredViewAsType(source, R.id.v_color, "field 'vColor'", ImageView.class);
        target.vPen = Utils.findRequiredViewAsType(source, R.id.v_pen, "field 'vPen'", ImageView.class);
        target.imPolygonSelected = Utils.findRequiredViewAsType(source, R.id.im_polygon_selected, "field 'imPolygonSelected'", ImageView.class);
        target.vEraser = Utils.findRequiredViewAsType(source, R.id.v_eraser, "field 'vEraser'", ImageView.class);
        target.imPolygonPen = Utils.findRequiredViewAsType(source, R.id.im_polygon_pen, "field 'imPolygonPen'", ImageView.class);
        target.btnPolygonPen = Utils.findRequiredViewAsType(source, R.id.btn_polygon_pen, "field 'btnPolygonPen'", FrameLayout.class);
        target.imPolygonLine = Utils.findRequiredViewAsType(source, R.id.im_polygon_line, "field 'imPolygonLine'", ImageView.class);
        target.btnPolygonLine = Utils.findRequiredViewAsType(source, R.id.btn_polygon_line, "field 'btnPolygonLine'", FrameLayout.class);
        target.imPolygonSquare = Utils.findRequiredViewAsType(source, R.id.im_polygon_square, "field 'imPolygonSquare'", ImageView.class);
        target.btnPolygonSquare = Utils.findRequiredViewAsType(source, R.id.btn_polygon_square, "field 'btnPolygonSquare'", FrameLayout.class);
        target.imPolygonCircle = Utils.findRequiredViewAsType(source, R.id.im_polygon_circle, "field 'imPolygonCircle'", ImageView.class);
        target.btnPolygonCircle = Utils.findRequiredViewAsType(source, R.id.btn_polygon_circle, "field 'btnPolygonCircle'", FrameLayout.class);
        target.vTextOpacity = Utils.findRequiredViewAsType(source, R.id.v_text_opacity, "field 'vTextOpacity'", TextView.class);
        target.sbBrushOpacity = Utils.findRequiredViewAsType(source, R.id.sb_brush_opacity, "field 'sbBrushOpacity'", SeekBar.class);
        target.vTextSize = Utils.findRequiredViewAsType(source, R.id.v_text_size, "field 'vTextSize'", TextView.class);
        target.imvBrushSizeSelected = Utils.findRequiredViewAsType(source, R.id.imv_brush_size_selected, "field 'imvBrushSizeSelected'", ImageView.class);
        target.vBrushSizeSelected = Utils.findRequiredViewAsType(source, R.id.v_brush_size_selected, "field 'vBrushSizeSelected'", FrameLayout.class);
        target.sbBrushSize = Utils.findRequiredViewAsType(source, R.id.sb_brush_size, "field 'sbBrushSize'", SeekBar.class);
        target.vBrushDetail = Utils.findRequiredViewAsType(source, R.id.v_brush_detail, "field 'vBrushDetail'", LinearLayout.class);
        target.gvColor = Utils.findRequiredViewAsType(source, R.id.gv_color, "field 'gvColor'", GridView.class);
        target.vTool = Utils.findRequiredViewAsType(source, R.id.v_tool, "field 'vTool'", LinearLayout.class);
        // v_text is fetched as a plain View first, so the same object can be cast into the field,
        // remembered for unbind, and given a click listener.
        View view = Utils.findRequiredView(source, R.id.v_text, "field 'vText' and method 'onClick'");
        target.vText = Utils.castView(view, R.id.v_text, "field 'vText'", ImageView.class);
        vTextView = view;
        // The debouncing listener drops clicks that arrive before an earlier one has been handled.
        // It then passes the view to the fragment's onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
        // Same pattern for v_info, reusing the local variable.
        view = Utils.findRequiredView(source, R.id.v_info, "field 'vInfo' and method 'onClick'");
        target.vInfo = Utils.castView(view, R.id.v_info, "field 'vInfo'", ImageView.class);
        vInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is cleared before the fields, so a second call reaches the exception
        // instead of clearing again.
        GunDrawFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's view fields are null. The fragment's setBackground guards
        // drawView against this state.
        target.drawView = null;
        target.vBrush = null;
        target.vColor = null;
        target.vPen = null;
        target.imPolygonSelected = null;
        target.vEraser = null;
        target.imPolygonPen = null;
        target.btnPolygonPen = null;
        target.imPolygonLine = null;
        target.btnPolygonLine = null;
        target.imPolygonSquare = null;
        target.btnPolygonSquare = null;
        target.imPolygonCircle = null;
        target.btnPolygonCircle = null;
        target.vTextOpacity = null;
        target.sbBrushOpacity = null;
        target.vTextSize = null;
        target.imvBrushSizeSelected = null;
        target.vBrushSizeSelected = null;
        target.sbBrushSize = null;
        target.vBrushDetail = null;
        target.gvColor = null;
        target.vTool = null;
        target.vText = null;
        target.contentFrame = null;
        target.vInfo = null;

        // Removing the listeners cuts the link from these views back to the fragment's onClick.
        vTextView.setOnClickListener(null);
        vTextView = null;
        vInfoView.setOnClickListener(null);
        vInfoView = null;
    }
}
