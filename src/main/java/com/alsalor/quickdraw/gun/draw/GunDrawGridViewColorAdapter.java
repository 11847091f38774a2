package com.alsalor.quickdraw.gun.draw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alsalor.quickdraw.R;

import java.util.List;

/**
 * Grid adapter with one square swatch per entry of GunDrawColorConstant.listColor. The swatch
 * whose value equals colorSelected is highlighted.
 */
@SuppressLint("ViewHolder")
class GunDrawGridViewColorAdapter extends BaseAdapter {
    /**
     * Khai báo các biến
     */
    private Context context;

    // Danh sách màu
    private List<Integer> listColor = GunDrawColorConstant.listColor;

    // Sự kiện callbak lại màu được chọn
    private GunDrawOnColorSelect listener;

    //Tham số chiều dài chiều rộng của ImageViewColor
    private RelativeLayout.LayoutParams prColorImage;

    private int colorSelected;

    GunDrawGridViewColorAdapter(Context context, GunDrawOnColorSelect listener, int checkColor) {
        // Gán tham số
        this.context = context;
        this.listener = listener;
        this.colorSelected = checkColor;

        //Khởi tạo kích thước của color imageview
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Each cell is one ninth of the display width. For example, a 1080 px wide screen gives
        // 120 px cells.
        int widthColor = display.getWidth() / 9;
        prColorImage = new RelativeLayout.LayoutParams(widthColor, widthColor);
    }

    @Override
    public int getCount() {
        return listColor.size();
    }

    @Override
    public Object getItem(int position) {
        return listColor.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Khởi tạo một đối tượng view để ánh xạ các ImageView
        LayoutInflater lif = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = lif.inflate(R.layout.gun_draw_color_item, null);

        // Ánh xạ đối tượng ImageView
        ImageView imageView = view.findViewById(R.id.im_color);
        // Set màu tại icon đó
        imageView.setBackgroundColor(listColor.get(position));

        //Khởi tạo kích thước của color imageview
        RelativeLayout.LayoutParams pr = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // The swatch fills 9/10 of the cell (120 px gives 108 px). The margin left over is where
        // the highlight background shows.
        pr.width = prColorImage.width * 9 / 10;
        pr.height = prColorImage.height * 9 / 10;
        imageView.setLayoutParams(pr);

        //Hiển thị tô màu cho mục màu được chọn
        if (colorSelected == listColor.get(position)) {
            view.setBackgroundResource(R.color.app_color);
        } else {
            view.setBackgroundResource(R.color.transparent);
        }

        // Set lại màu được chọn khi nhấn vào mục màu
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lưu lại màu được chọn
                colorSelected = listColor.get(position);
                // Sự kiện callback lại màu mới được chọn
                listener.colorSelect(listColor.get(position));
                // Redraws every item so the old selection loses its highlight and the new one
                // gains it.
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
