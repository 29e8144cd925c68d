/*
 * Builds a popup menu in code: a vertical LinearLayout with one TextView per entry, each showing
 * its icon to the left of its title. A row's click closes the popup first, then passes the row's
 * index in the given list to the listener, if there is one. The popup sizes itself to its content,
 * and show places it below the anchor view.
 */
package com.jy.recorder.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Drop-down menu: one row per MenuBean (icon and title). A tap closes the menu and reports the
 * row's position.
 */
public class MenusPopupDialog extends PopupWindow {

    public MenusPopupDialog(Context context, List<MenuBean> menus, final MenuItemListener listener) {
        super(context);
        // 12 dp in pixels for this screen, for example 36 px at density 3; used for the icon gap
        // and the row padding.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < menus.size(); i++) {
            // Copied into a final local so each row's listener keeps its own index.
            final int position = i;
            TextView row = new TextView(context);
            row.setText(menus.get(i).getTitle());
            // An icon id of 0 draws no icon, leaving only the title.
            row.setCompoundDrawablesWithIntrinsicBounds(menus.get(i).getIcon(), 0, 0, 0);
            row.setCompoundDrawablePadding(pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Right padding is doubled to 24 dp against 12 dp on the other sides, leaving room
            // after the title.
            row.setPadding(pad, pad, pad * 2, pad);
            row.setTextColor(Color.DKGRAY);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes before the listener runs, so it is gone whatever the
                    // listener does next.
                    dismiss();
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                }
            });
            list.addView(row);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background and focus let a tap outside or the back key close the menu.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    /**
     * Receives the tapped row's index, which matches the entry's index in the list given to the
     * constructor.
     */
    public interface MenuItemListener {
        void onItemSelected(int position);
    }

    /**
     * One menu entry: a drawable resource id, where 0 shows no icon, and the title text.
     */
    public static class MenuBean {
        private final int icon;
        private final String title;

        public MenuBean(int icon, String title) {
            this.icon = icon;
            this.title = title;
        }

        public int getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }
}
