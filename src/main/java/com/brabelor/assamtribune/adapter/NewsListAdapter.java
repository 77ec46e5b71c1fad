/*
 * Binds article rows for a news list and puts category headers above groups of rows. The
 * constructor scans the articles once and records the first index of each home-screen category.
 * getView shows the header only on the row at that index, so when articles of one category are not
 * adjacent, later runs get no header. Each row shows the title, the date reformatted by
 * convertDate and the first attached image, loaded through ImageLoader.
 */
package com.brabelor.assamtribune.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabelor.assamtribune.R;
import com.brabelor.assamtribune.news.AHome;
import com.brabelor.lazylist.ImageLoader;
import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.ImageCls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class NewsListAdapter extends BaseAdapter {
    public static String savedCat = "";
    /**
     * Maps each category name to the first list index holding it; a null category is a valid key.
     */
    HashMap<String, Integer> hashMap;
    private Context context;
    private ArrayList<ArticleCls> arrNewsList;
    private LayoutInflater inflater;
    private Typeface typeface;
    ImageLoader imageLoader;

    public NewsListAdapter(Context context, ArrayList<ArticleCls> arrNewsList,
                           Typeface typeface) {
        this.context = context;
        this.arrNewsList = arrNewsList;
        this.typeface = typeface;
        hashMap = new HashMap<String, Integer>();
        // remember the first position of each home-screen category for its section header
        try {
            for (int i = 0; i < arrNewsList.size(); i++) {
                if (!hashMap.containsKey(arrNewsList.get(i).getStrHomescreencategory())) {
                    hashMap.put(arrNewsList.get(i).getStrHomescreencategory(), i);


                }
            }
        } catch (Exception e) {
            // If reading an article throws, the scan stops, so categories after it get no entry
            // and their rows never show a header.
            e.printStackTrace();
        }

        imageLoader = new ImageLoader(context, true);
    }

    @Override
    public int getCount() {
        return arrNewsList.size();
    }

    @Override
    public ArticleCls getItem(int position) {
        return arrNewsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Holder holder = new Holder();
        if (view == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.listitem, null);
            holder.imgvwlistitem = (ImageView) view.findViewById(R.id.ximgvwlistitem);
            holder.txtvwlistitem = (TextView) view.findViewById(R.id.xtxtvwlistitem);
            holder.txtvwlistitemdate = (TextView) view.findViewById(R.id.xtxtvwlistitemDate);
            holder.textvwnotitext = (TextView) view.findViewById(R.id.textvwnotitext);
            holder.rellyLayout1 = (RelativeLayout) view.findViewById(R.id.RellyLayout1);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
            // Recycled rows start with the header hidden so an earlier article's header never
            // carries over; the check below shows it again where needed.
            holder.textvwnotitext.setVisibility(View.GONE);

        }
        final String tempCurrentCat = arrNewsList.get(position).getStrHomescreencategory();
        holder.textvwnotitext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        holder.txtvwlistitem.setText(arrNewsList.get(position).getStrTitle());
        holder.txtvwlistitem.setTypeface(typeface);
        holder.txtvwlistitem.setLineSpacing(3F, 1.2F);
        // A null publication date throws inside convertDate and is caught here, leaving the date
        // view as last bound; a date that fails to parse gives null instead.
        try {
            String strDate = convertDate(arrNewsList.get(position)
                    .getStrPubDate());
            holder.txtvwlistitemdate.setText(strDate);
        } catch (Exception e) {

            e.printStackTrace();
        }

        try {
            // Only the first custom image is used; a missing container or empty list throws and is
            // caught, leaving the image view's visibility unchanged.
            String strImageUrl = ((ImageCls) arrNewsList.get(position).getImageContainer()
                    .getAlCustomImages().get(0)).getStrImageURL();

            // A URL equal to #NA#, in any letter case, hides the image view instead of loading it.
            if (strImageUrl.equalsIgnoreCase("#NA#")) {
                holder.imgvwlistitem.setVisibility(View.GONE);
            } else {
                holder.imgvwlistitem.setVisibility(View.VISIBLE);
                imageLoader.DisplayImage(strImageUrl, holder.imgvwlistitem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The stored Integer is unboxed for the comparison; a category with no entry gives
            // null, the unboxing throws, and the empty catch skips the header.
            if (hashMap.get(arrNewsList.get(position).getStrHomescreencategory()) == position) {
                holder.textvwnotitext.setVisibility(View.VISIBLE);
                holder.textvwnotitext.setText(tempCurrentCat);
                // If AHome.strCategory is null this throws after the header was made visible, so
                // the header stays shown.
                if (AHome.strCategory.equalsIgnoreCase("Favourites"))
                    holder.textvwnotitext.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        return view;
    }

    /**
     * Turns text shaped like yyyy-MM-ddTHH:mm:ss into MMM dd, yyyy, e.g. month 03 day 07 becomes
     * Mar 07. Every T becomes a space first, parse ignores anything after the seconds, and a
     * failed parse returns null.
     */
    String convertDate(String strPubDate) {
        String strConvertedDate = null;
        strPubDate = strPubDate.replaceAll("T", " ");

        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date dateObj;
        try {
            dateObj = curFormater.parse(strPubDate);
            SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd, yyyy", Locale.US);

            strConvertedDate = postFormater.format(dateObj);

        } catch (ParseException e) {

            e.printStackTrace();
        }
        return strConvertedDate;
    }

    /**
     * Caches a row's child views in its tag, so a recycled row needs no findViewById calls.
     */
    class Holder {
        ImageView imgvwlistitem;
        TextView txtvwlistitem, txtvwlistitemdate, textvwnotitext;
        RelativeLayout rellyLayout1;
    }

}
