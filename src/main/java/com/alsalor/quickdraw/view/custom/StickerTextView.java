package com.alsalor.quickdraw.view.custom;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalor.quickdraw.R;
import com.alsalor.quickdraw.view.activity.MainActivity;

/**
 * A text sticker laid over the canvas: the content in textColor, outlined in borderColor, with a
 * shadow in shadowColor. Touching it shows its controls (a frame and a delete button), and
 * dragging it moves it.
 */
public class StickerTextView extends FrameLayout {
    private FrameLayout vFrame;
    private ImageView imDelete;
    private GradientDrawable frame = new GradientDrawable();
    private float lastX, lastY;

    public StickerTextView(Context context, String content, int borderColor, int textColor, int shadowColor) {
        super(context);
        // Added without layout params, so it sizes itself to its text and leaves the rest of the
        // canvas free for touches.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        int deleteSize = dp(24);
        frame.setStroke(dp(1), getResources().getColor(R.color.app_color));

        // The outline is the same text drawn with a stroke underneath the filled text.
        TextView tvBorder = newText(content, borderColor);
        tvBorder.getPaint().setStyle(Paint.Style.STROKE);
        tvBorder.getPaint().setStrokeWidth(dp(3));
        tvBorder.setShadowLayer(dp(4), dp(2), dp(2), shadowColor);
        vFrame = new FrameLayout(context);
        vFrame.addView(tvBorder);
        vFrame.addView(newText(content, textColor));
        LayoutParams frameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        frameParams.setMargins(deleteSize / 2, deleteSize / 2, deleteSize / 2, 0);
        addView(vFrame, frameParams);

        imDelete = new ImageView(context);
        imDelete.setImageResource(R.drawable.ic_delete);
        imDelete.setOnClickListener(v -> {
            ((ViewGroup) getParent()).removeView(this);
            ((MainActivity) getContext()).gunDrawFragment.clearText();
        });
        addView(imDelete, new LayoutParams(deleteSize, deleteSize, Gravity.TOP | Gravity.END));
        setControlItemsShow(true);
    }

    private TextView newText(String content, int color) {
        TextView textView = new TextView(getContext());
        textView.setText(content);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        textView.setPadding(dp(8), dp(4), dp(8), dp(4));
        return textView;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setControlItemsShow(boolean isShow) {
        vFrame.setBackground(isShow ? frame : null);
        imDelete.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setControlItemsShow(true);
                break;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
