/*
 * Binds a list of Color items to spinner rows, with both the closed spinner and its drop-down
 * built by the same getView code. A flag turns on a light row background and text colored per
 * item.
 */
package com.alsalor.quickdraw.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalor.quickdraw.R;
import com.alsalor.quickdraw.model.Color;

import java.util.ArrayList;

/**
 * Spinner adapter that shows each Color as a swatch plus its name; layoutId is the row layout
 * inflated here, while textViewId only goes to the superclass.
 */
public class SpinnerAdapter extends ArrayAdapter<Color> {

    private LayoutInflater inflater;
    private ArrayList<Color> list;
    private int layoutId;
    private boolean flag;
    private Context context;

    /**
     * The list goes to the superclass and is also kept here, because getView reads items through
     * this reference; flag selects the styled rows.
     */
    public SpinnerAdapter(Context context, int layoutId, int textViewId, ArrayList<Color> list, boolean flag) {
        super(context, textViewId, list);
        this.list = list;
        this.flag = flag;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused.
        View itemView = inflater.inflate(layoutId, parent, false);
        ImageView imageView = itemView.findViewById(R.id.imageView);
        imageView.setBackgroundColor(list.get(position).getColor());

        TextView textView = itemView.findViewById(R.id.textView);
        textView.setText(list.get(position).getColorName());
        textView.setVisibility(View.VISIBLE);
        if (flag) {
            LinearLayout backgroundItem = itemView.findViewById(R.id.backgroundItem);
            backgroundItem.setBackgroundColor(context.getResources().getColor(R.color.home_background_light));
            // The first item gets a fixed dark text color; every other item's name is drawn in
            // that item's own getColor value.
            if (position == 0)
                textView.setTextColor(context.getResources().getColor(R.color.home_background_dark));
            else
                textView.setTextColor(list.get(position).getColor());
        }
        return itemView;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // Drop-down rows are built exactly like the selected view.
        return getView(position, convertView, parent);
    }
}
