// Part of the replacement for the RongCloud IM SDK (io.rong.*): the emoji tab of the emoticon board: a grid
// of the kit's emoji with a delete key in the last cell.
package io.rong.imkit.emoticon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class EmojiTab implements IEmoticonTab {
    private static final String DELETE = "\u232B";
    private IEmojiItemClickListener listener;

    public void setOnItemClickListener(IEmojiItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Drawable obtainTabDrawable(Context context) {
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(Color.rgb(0xFF, 0xC1, 0x07));
        return icon;
    }

    @Override
    public View obtainTabPager(Context context) {
        final List<String> cells = new ArrayList<>();
        for (int code : AndroidEmoji.CODES) {
            cells.add(new String(Character.toChars(code)));
        }
        cells.add(DELETE);
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, cells));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) {
                    return;
                }
                if (position == cells.size() - 1) {
                    listener.onDeleteClick();
                } else {
                    listener.onEmojiClick(cells.get(position));
                }
            }
        });
        return grid;
    }

    @Override
    public void onTableSelected(int position) {
    }
}
