/*
 * Sets up the drawing screen and routes the user's actions to the GunDrawFragment it hosts. Undo,
 * redo and save buttons call into the fragment, and the background spinner is filled from
 * GunDrawColorConstant's parallel lists and sends each pick to the fragment's setBackground. The
 * fragment is looked up in the container first and only added when none is there, so a rotation
 * keeps a single drawing screen. Saving fills the shared GunDrawSessionCommon name and file before
 * asking the fragment to write the image. Every launch also passes through RateDialog, which
 * decides whether to prompt.
 */
package com.alsalor.quickdraw.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.alsalor.quickdraw.R;
import com.alsalor.quickdraw.adapter.SpinnerAdapter;
import com.alsalor.quickdraw.gun.draw.GunDrawColorConstant;
import com.alsalor.quickdraw.gun.draw.GunDrawFragment;
import com.alsalor.quickdraw.gun.draw.GunDrawSessionCommon;
import com.alsalor.quickdraw.model.Color;
import com.alsalor.quickdraw.util.Constant;
import com.alsalor.quickdraw.util.RateDialog;
import com.alsalor.quickdraw.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Hosts the drawing screen with its background color, undo, redo and save actions.
 */
public class MainActivity extends Activity {
    // Index into GunDrawColorConstant.listBackground. White, since a saved JPEG has no alpha and
    // a transparent canvas would save black.
    public int posColorSelected = 2;
    /**
     * Public because other classes reach the fragment through the activity: StickerTextView casts
     * its context to MainActivity to clear the text, and the tests drive it directly.
     */
    public GunDrawFragment gunDrawFragment;
    private Button btnUndo;
    private Button btnRedo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        btnUndo = findViewById(R.id.btn_undo);
        btnRedo = findViewById(R.id.btn_redo);
        // The lambdas read the field when clicked, not when created, so they work even though the
        // fragment is only assigned further down in onCreate.
        btnUndo.setOnClickListener(v -> gunDrawFragment.undo());
        btnRedo.setOnClickListener(v -> gunDrawFragment.redo());
        findViewById(R.id.btn_save).setOnClickListener(v -> save());

        // Pairs each background value with the name at the same index, so listColorName must have
        // at least as many entries as listBackground or this loop throws.
        ArrayList<Color> colors = new ArrayList<>();
        for (int i = 0; i < GunDrawColorConstant.listBackground.size(); i++) {
            Color color = new Color();
            color.setColor(GunDrawColorConstant.listBackground.get(i));
            color.setColorName(GunDrawColorConstant.listColorName.get(i));
            colors.add(color);
        }
        Spinner spinnerBackground = findViewById(R.id.spinner_background);
        spinnerBackground.setAdapter(new SpinnerAdapter(this, R.layout.items_spinner, R.id.textView, colors, false));
        // Set before the listener is attached, so the spinner opens at the white entry held in
        // posColorSelected.
        spinnerBackground.setSelection(posColorSelected);
        spinnerBackground.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Kept in step with the spinner; DrawingTest reads it after choosing position 3
                // and expects 3.
                posColorSelected = position;
                gunDrawFragment.setBackground(GunDrawColorConstant.listBackground.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // After a rotation the fragment manager has already restored the drawing screen.
        gunDrawFragment = (GunDrawFragment) getFragmentManager().findFragmentById(R.id.fragment_container);
        // Null only on a fresh start; after a rotation the restored fragment is reused, which is
        // why the rotation test finds one child in the container.
        if (gunDrawFragment == null) {
            gunDrawFragment = new GunDrawFragment();
            getFragmentManager().beginTransaction().add(R.id.fragment_container, gunDrawFragment).commit();
        }

        // Called on every launch; RateDialogTest shows a new install is prompted on its third
        // launch.
        RateDialog.onCreate(this);
        RateDialog.showRateDialogIfNeeded(this);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout, so the neighbouring
     * buttons don't shift when it hides.
     */
    public void hideUndo(boolean isHide) {
        btnUndo.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
    }

    public void hideRedo(boolean isHide) {
        btnRedo.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Only hides the palette grid; DrawingTest expects the grid GONE right after a swatch is
     * clicked.
     */
    public void colorSelect(int color) {
        gunDrawFragment.gvColor.setVisibility(View.GONE);
    }

    private void save() {
        // With nothing drawn the user gets a toast and no file or gallery entry is made.
        if (!gunDrawFragment.isDraw()) {
            Toast.makeText(this, R.string.nothing_to_save, Toast.LENGTH_SHORT).show();
            return;
        }
        // Hides sticker controls first; StickerTest shows this removes a sticker's frame and
        // delete button, so they stay out of the saved picture.
        gunDrawFragment.setControlItemsShow(false);
        // Locale.US keeps the timestamp in ASCII digits whatever the device language, so the file
        // name stays plain.
        GunDrawSessionCommon.name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        GunDrawSessionCommon.file = new File(Utils.getAppSubDirectory(this, Constant.DRAWS), GunDrawSessionCommon.name);
        // A null path stands for a failed write and shows save_failed; otherwise the toast text is
        // the path itself, which the save test reads back.
        String path = gunDrawFragment.saveImage();
        Toast.makeText(this, path != null ? path : getString(R.string.save_failed), Toast.LENGTH_LONG).show();
    }
}
