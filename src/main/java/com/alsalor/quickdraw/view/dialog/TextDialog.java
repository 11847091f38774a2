/*
 * Shows a dialog for entering text and choosing its border, text and shadow colors from one shared
 * color list. The constructor inflates the layout, binds the views, builds the color list from
 * GunDrawColorConstant, gives each spinner its own adapter over that list, and preselects either
 * the given colors (update mode) or position 1. Callers attach button actions with setNegative and
 * setPositive, then read the result through getContent and the three color getters, which map
 * spinner positions back into the same list.
 */
package com.alsalor.quickdraw.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsalor.quickdraw.R;
import com.alsalor.quickdraw.adapter.SpinnerAdapter;
import com.alsalor.quickdraw.gun.draw.GunDrawColorConstant;
import com.alsalor.quickdraw.model.Color;

import java.util.ArrayList;

public class TextDialog extends Dialog {
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.spinnerBorderColor)
    Spinner spinnerBorderColor;
    @BindView(R.id.spinnerTextColor)
    Spinner spinnerTextColor;
    @BindView(R.id.spinnerShadowColor)
    Spinner spinnerShadowColor;
    @BindView(R.id.btn_negative)
    TextView btnNegative;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.btn_positive)
    TextView btnPositive;
    @BindView(R.id.v_form)
    LinearLayout vForm;
    private boolean isCancelable = true;
    private ArrayList<Color> colors = new ArrayList<>();
    /**
     * Spinner positions found for the given colors in update mode; each stays 0 when its color is
     * not in the list, and if a color value appears more than once the last matching index wins.
     */
    private int posBorderColor, posTextColor, posShadowColor;

    public TextDialog(Context context, String content, int borderColor, int textColor, int shadowColor, boolean isUpdate) {
        super(context, R.style.Theme_Dialog);
        setContentView(R.layout.dialog_text);
        // Binding has to follow setContentView so the annotated fields are set before the spinners
        // and buttons below are used.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(isCancelable);

        // Index i pairs a color value with its name, so listColorName must be at least as long as
        // listBackground; colors keeps listBackground order, so a spinner position equals that
        // color's index.
        for (int i = 0; i < GunDrawColorConstant.listBackground.size(); i++) {
            Color color = new Color();
            color.setColor(GunDrawColorConstant.listBackground.get(i));
            color.setColorName(GunDrawColorConstant.listColorName.get(i));
            colors.add(color);
            if (isUpdate) {
                // Exact int comparison: if borderColor equals the value at index 3, posBorderColor
                // becomes 3.
                if (GunDrawColorConstant.listBackground.get(i) == borderColor) {
                    posBorderColor = i;
                }
                if (GunDrawColorConstant.listBackground.get(i) == textColor) {
                    posTextColor = i;
                }
                if (GunDrawColorConstant.listBackground.get(i) == shadowColor) {
                    posShadowColor = i;
                }
            }
        }
        SpinnerAdapter textColorAdapter = new SpinnerAdapter(context, R.layout.items_spinner, R.id.textView, colors, true);
        spinnerTextColor.setAdapter(textColorAdapter);
        spinnerTextColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sets the selected row's backgroundItem to color value 0, which Android treats as
                // fully transparent.
                view.findViewById(R.id.backgroundItem).setBackgroundColor(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        SpinnerAdapter borderColorAdapter = new SpinnerAdapter(context, R.layout.items_spinner, R.id.textView, colors, true);
        spinnerBorderColor.setAdapter(borderColorAdapter);
        spinnerBorderColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same clearing as for the text color spinner.
                view.findViewById(R.id.backgroundItem).setBackgroundColor(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        SpinnerAdapter shadowColorAdapter = new SpinnerAdapter(context, R.layout.items_spinner, R.id.textView, colors, true);
        spinnerShadowColor.setAdapter(shadowColorAdapter);

        spinnerShadowColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                view.findViewById(R.id.backgroundItem).setBackgroundColor(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // In update mode the found positions and the old text are restored; otherwise all three
        // spinners start at position 1, which needs at least two colors in the list.
        if (isUpdate) {
            spinnerBorderColor.setSelection(posBorderColor);
            spinnerTextColor.setSelection(posTextColor);
            spinnerShadowColor.setSelection(posShadowColor);
            etContent.setText(content);
        } else {
            spinnerBorderColor.setSelection(1);
            spinnerTextColor.setSelection(1);
            spinnerShadowColor.setSelection(1);
        }
    }

    public void setNegative(String label, ConfirmDialog.BtnDialogListener listener) {
        btnNegative.setText(label);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the dialog is dismissed after the callback either
                // way.
                if (listener != null) {
                    listener.onClick();
                }
                dismiss();
            }
        });
    }

    /**
     * Works like setNegative: sets the label, runs the listener if present, then dismisses.
     */
    public void setPositive(String label, ConfirmDialog.BtnDialogListener listener) {
        btnPositive.setText(label);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
                dismiss();
            }
        });
    }

    @Override
    public void setCancelable(boolean isCancelable) {
        super.setCancelable(isCancelable);
        this.isCancelable = isCancelable;
    }

    public String getContent() {
        return etContent.getText().toString();
    }

    public int getBorderColor() {
        // The selected position indexes colors directly because every spinner adapter wraps this
        // same list in the same order; the text and shadow getters rely on the same mapping.
        return colors.get(spinnerBorderColor.getSelectedItemPosition()).getColor();
    }

    public int getTextColor() {
        return colors.get(spinnerTextColor.getSelectedItemPosition()).getColor();
    }

    public int getShadowColor() {
        return colors.get(spinnerShadowColor.getSelectedItemPosition()).getColor();
    }
}
