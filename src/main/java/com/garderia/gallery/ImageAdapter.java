/*
 * Shows a grid in which each cell draws a drawable resource from the ids list over a shared
 * background bitmap. getView reuses a recycled row when one is given, looks up its two image views
 * on every call, and shows MainActivity.mainBitmap behind the item. It then loads the resource id
 * with Glide and tints it white. getItem returns the resource id, while getItemId returns the
 * position.
 */
package com.garderia.gallery;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import android.support.v4.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.garderia.Activities.MainActivity;
import com.garderia.R;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
    /**
     * Drawable resource ids, one per cell; the caller's list is stored as is.
     */
    ArrayList<Integer>ids;
    Context context;
    /**
     * These are overwritten on each getView call, so they only ever hold the views of the row
     * bound last.
     */
    ImageView imageView,mainImageView;
    private int screenWidth,screenHeight;
    public ImageAdapter(Context context, ArrayList<Integer> ids) {
        this.context = context;
        this.ids=ids;
    }

    @Override
    public int getCount() {
        return ids.size();
    }

    @Override
    public Object getItem(int position) {
        return ids.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row=convertView;
        if(row==null){
            row=View.inflate(context, R.layout.trtrframe_fgjhitem, null);
        }
        mainImageView=(ImageView)row.findViewById(R.id.iv_main);
        imageView=(ImageView)row.findViewById(R.id.img_editing);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth=metrics.widthPixels;
        screenHeight=metrics.heightPixels;
        int image=ids.get(position);
        // Every cell shows MainActivity.mainBitmap as its background, so it must be set
        // before the grid binds.
        mainImageView.setImageBitmap(MainActivity.mainBitmap);
        Glide.with(context).load(Integer.valueOf(image)).into(imageView);
        // The single-color filter paints the resource white while keeping its transparency, so
        // only its shape shows over the background.
        imageView.setColorFilter(ContextCompat.getColor(context, R.color.white));
        System.gc();
        return row;
    }
}
