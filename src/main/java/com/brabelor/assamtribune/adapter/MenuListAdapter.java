/*
 * Feeds the slide menu's list, where each row shows a category's name and, for a fixed set of
 * names, an icon. The caller supplies the category list, context and inflater at construction. It
 * must also register a MenuClickListener through setMenuClickListener before any title is tapped,
 * because the tap handler calls it without a null check. Tapping a row's title text, not its icon,
 * reports that category's name and list position to the listener.
 */
package com.brabelor.assamtribune.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.assamtribune.R;
import com.brabelor.assamtribune.helper.MenuClickListener;
import com.brabelor.newslib.template.CategoryCls;

import java.util.ArrayList;

public class MenuListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * The list is kept, not copied, so the row count and rows follow any later changes the caller
     * makes to it.
     */
    ArrayList<CategoryCls> alCategoryAdapter;
    Context cntxtAdapter;
    MenuClickListener clickListener;

    public MenuListAdapter(ArrayList<CategoryCls> alCategoryCls,
                           Context context, LayoutInflater inflater) {
        this.alCategoryAdapter = alCategoryCls;
        this.cntxtAdapter = context;
        this.inflater = inflater;
    }

    public void setMenuClickListener(MenuClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        return alCategoryAdapter.size();
    }

    @Override
    public Object getItem(int arg0) {
        return alCategoryAdapter.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row position doubles as the id, so ids shift whenever the list changes.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The list view hands back old rows for reuse; a row is inflated only when none is
        // available, and every field below is rebound on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.slidemenu_listitem, null);
        }
        ImageView imgvwMenu = (ImageView) convertView
                .findViewById(R.id.ximgvwMenuIc);
        TextView txtvwGroupTitle = (TextView) convertView
                .findViewById(R.id.xtxtvwMenu);
        txtvwGroupTitle.setText(alCategoryAdapter.get(position)
                .getStrCategoryName());
        // A new listener is set on each bind so that a recycled row reports the position it now
        // shows, not the one it was first built for.
        txtvwGroupTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onSlideMenuClicked(alCategoryAdapter
                        .get(position).getStrCategoryName(), position);
            }
        });
        String Categry = alCategoryAdapter.get(position).getStrCategoryName();
        // The names are compared ignoring case, and a name that matches none gets no icon.
        imgvwMenu.setImageDrawable(null);
        // A null name skips every comparison, so that row shows no icon.
        if (Categry != null) {
            if (Categry.equalsIgnoreCase("City"))
                imgvwMenu.setImageResource(R.drawable.city);
            else if (Categry.equalsIgnoreCase("Other Headlines"))
                imgvwMenu.setImageResource(R.drawable.otherhead);
            else if (Categry.equalsIgnoreCase("Sports"))
                imgvwMenu.setImageResource(R.drawable.sports);
            else if (Categry.equalsIgnoreCase("State"))
                imgvwMenu.setImageResource(R.drawable.state);
            else if (Categry.equalsIgnoreCase("Top Headlines"))
                imgvwMenu.setImageResource(R.drawable.top_head);
            else if (Categry.equalsIgnoreCase("Weather"))
                imgvwMenu.setImageResource(R.drawable.weather);
            else if (Categry.equalsIgnoreCase("Favourites"))
                imgvwMenu.setImageResource(R.drawable.favourite);
            else if (Categry.equalsIgnoreCase("About Us"))
                imgvwMenu.setImageResource(R.drawable.aboutus);
            else if (Categry.equalsIgnoreCase("Home"))
                imgvwMenu.setImageResource(R.drawable.home);
            else if (Categry.equalsIgnoreCase(cntxtAdapter.getString(R.string.manage_notifications)))
                imgvwMenu.setImageResource(R.drawable.home);
        }
        return convertView;
    }

}
