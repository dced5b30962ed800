/*
 * Shows a grid of saved image files, given as path strings, loading each thumbnail with Glide and
 * opening a full-screen viewer dialog when one is tapped. From the viewer the user can share the
 * photo through the Facebook ShareButton, send it to WhatsApp with an ACTION_SEND intent, set it
 * as wallpaper, or delete it after a second confirmation dialog. The adapter keeps the same list
 * object the caller passed in. Deleting removes the item from that list and calls
 * notifyDataSetChanged so the grid rebinds. The tapped index comes from a view tag that getView
 * rewrites on every bind, so the viewer opens the item the row shows at that moment.
 */
package com.garderia.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;
import com.garderia.R;
import com.garderia.utils.AppData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's own list, so removals made by the delete
     * action are visible to whoever built the adapter.
     */
    ArrayList<String> paths = new ArrayList<>();
    SparseBooleanArray selectedItems;
    /**
     * Registered on shareDialog in the constructor; every outcome is only logged, so the user sees
     * nothing after a cancel or an error.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            Log.v("", "Sharing cancelled");
        }

        @Override
        public void onError(FacebookException error) {
            Log.v("", error.getMessage());
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            Log.v(":", "Successfully posted");
        }
    };
    private LayoutInflater inflater;
    private Activity activity;
    private CallbackManager callbackManager;

    ShareDialog shareDialog;

    /**
     * The paths list must be non-null because its size is read here. The callback is registered on
     * the share dialog as soon as the dialog is created.
     */
    @SuppressLint("WrongConstant")
    public GalleryAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedItems = new SparseBooleanArray(paths.size());
        callbackManager =CallbackManager.Factory.create();
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager,shareCallback);
    }

    /**
     * Turns a downscale factor into the largest power of two not above it, the form
     * BitmapFactory's sample size works in. For example, 5.7 floors to 5 and highestOneBit gives
     * 4. Any factor below 1 floors to 0 and falls back to 1, which means no downscaling.
     */
    private static int computeSampleSize(double scaleFactor) {

        int roundedDown = (int) Math.floor(scaleFactor);

        int value = Integer.highestOneBit(roundedDown);

        return value == 0 ? 1 : value;
    }



    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Child views of one inflated row, stored as the row's tag so a recycled row can skip the
     * findViewById lookups.
     */
    static class ViewHolder
    {
        public FrameLayout frame;
        ImageView icon;
    }
    /**
     * Decodes the file at full size in ARGB_8888, hands it to WallpaperManager, then asks for half
     * the screen in each dimension, e.g. 540x1200 on a 1080x2400 display. An IOException from
     * setBitmap is only printed, so the user gets no toast in that case.
     */
    private void setWallpaper(String name, String path) {
        WallpaperManager m = WallpaperManager.getInstance(activity);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            Bitmap bm = BitmapFactory.decodeFile(path,options);

            m.setBitmap(bm);
            m.suggestDesiredDimensions(width / 2, height / 2);
            Toast.makeText(activity, "Wallpaper Set", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * True when at least one activity can handle the intent. Callers check this before
     * startActivity so that a missing handler shows a toast instead of throwing.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent, 0);
        return list.size() > 0;
    }
    /**
     * A successful getPackageInfo counts as installed; NameNotFoundException, which is thrown for
     * an unknown package, means false.
     */
    private boolean isPackageInstalled(String packagename)
    {
        PackageManager packageManager = activity.getPackageManager();
        try
        {
            packageManager.getPackageInfo(packagename,PackageManager.GET_ACTIVITIES);
            return true;
        }
        catch(PackageManager.NameNotFoundException exception)
        {
            return false;
        }
    }
    /**
     * Decodes the image in two passes. The first reads only the bounds; the second reads the
     * pixels with a sample size that brings the longer side down toward 468 pixels. Returns null
     * when the bounds cannot be read. An IOException from opening either stream reaches the
     * caller.
     */
    public Bitmap loadScaledBitmap(Uri uri) throws IOException {

        InputStream input = activity.getContentResolver().openInputStream(uri);

        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        boundsOptions.inDither = true;
        boundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(input, null, boundsOptions);
        input.close();

        // BitmapFactory leaves the width and height at -1 when the data cannot be decoded, so the
        // method stops before the second pass.
        if ((boundsOptions.outWidth == -1)
                || (boundsOptions.outHeight == -1)) {
            return null;
        }

        int originalSize = (boundsOptions.outHeight > boundsOptions.outWidth) ? boundsOptions.outHeight
                : boundsOptions.outWidth;

        // The division is between ints and happens before widening: 1000 gives 2 and 900 gives 1.
        // computeSampleSize then turns these into 2 and 1, so a 1000-pixel side decodes at 500 and
        // a 900-pixel side at full size.
        double ratio = (originalSize > 468) ? (originalSize / 468)
                : 1.0;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = computeSampleSize(ratio);
        bitmapOptions.inDither = true;
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;



        // A fresh stream is needed because the bounds pass already read the first one and closed
        // it.
        input = activity.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return bitmap;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        ViewHolder holder=null;

        if (convertView == null) {
            view =
                    LayoutInflater.from(activity).inflate(R.layout.dfhlist_fjfgallary, parent, false);
            holder = new ViewHolder();
            holder.frame = (FrameLayout) view.findViewById(R.id.frm);
            holder.icon = (ImageView) view.findViewById(R.id.imgIcon);
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row may have been recycled: show the photo that it holds now.
                    final int position = (Integer) v.getTag(R.id.imgIcon);
                    // A new full-screen translucent dialog, sized to the display metrics, is built
                    // on every tap.
                    final Dialog dialog = new Dialog(activity,
                            android.R.style.Theme_Translucent);
                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int dialogHeight = metrics.heightPixels;
                    int dialogWidth = metrics.widthPixels;
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    dialog.setContentView(R.layout.fgjhlayout_fuhllscreen_image);
                    final ShareButton shareButton = (ShareButton) dialog.findViewById(R.id.fb_share_button);
                    dialog.getWindow().setLayout(dialogWidth, dialogHeight);
                    dialog.setCanceledOnTouchOutside(true);
                    ImageView deleteButton=(ImageView)dialog.findViewById (R.id.imgDelete);
                    ImageView setAsButton=(ImageView)dialog.findViewById (R.id.imgSetAs);
                    ImageView facebook = (ImageView) dialog.findViewById(R.id.iv_facebook);
                    ImageView whatsapp=(ImageView)dialog.findViewById(R.id.iv_whatsapp);
                    ImageView imageView = (ImageView)dialog.findViewById(R.id.imgDisplay);

                    // The nested handlers below capture this local index, so they keep acting on
                    // the tapped item even if the row rebinds while the viewer is open.
                    imageView.setImageURI(Uri.parse(paths.get(position)));
                    facebook.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Builds share content from a downscaled decode of the file. If
                            // loadScaledBitmap throws, the bitmap stays null and the content is
                            // still built.
                            File imageFile=new File(paths.get(position));
                            Uri photoUri= Uri.fromFile(imageFile);
                            Bitmap bitmap = null;
                            try {
                                bitmap = loadScaledBitmap(photoUri);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            SharePhoto content = new SharePhoto.Builder()
                                    .setBitmap(bitmap).setCaption("#https://play.google.com/store/apps/details?id=com.garderia").
                                            setUserGenerated(true).build();

                            SharePhotoContent shareContent = new SharePhotoContent.Builder().addPhoto(content).build();
                            shareButton.setShareContent(shareContent);
                            // The content is set on the button before this check, so the button
                            // keeps it even when the toast branch runs. The viewer closes only
                            // when the share is triggered.
                            if(isPackageInstalled("com.facebook.katana"))
                            {

                                shareButton.performClick();
                                dialog.dismiss();

                            }else{
                                Toast.makeText(activity, "Facebook is not install", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    whatsapp.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // If the app is missing, getPackageInfo throws NameNotFoundException
                            // and control jumps to the toast. Otherwise the intent is pinned to
                            // that package and sent through a chooser. The viewer closes in every
                            // case.
                            Uri imageUri =Uri.fromFile(new File(paths.get(position)));
                            PackageManager pm = activity.getPackageManager();
                            try {
                                Intent waIntent = new Intent(Intent.ACTION_SEND);
                                waIntent.setType("image/*");
                                pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                                waIntent.setPackage("com.whatsapp");
                                waIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                // The caption is built from AppData fields at the moment of the
                                // click.
                                waIntent.putExtra(Intent.EXTRA_TEXT, AppData.appTitle+" Create By : "+AppData.createdBy);
                                if (isIntentAvailable(activity, waIntent)) {
                                    activity.startActivity(Intent.createChooser(waIntent,"Share Image using"));
                                }
                                else
                                {
                                    Toast.makeText(activity,"Can not Share",Toast.LENGTH_SHORT).show();
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                Toast.makeText(activity, "WhatsApp not Installed", Toast.LENGTH_SHORT)
                                        .show();
                            }
                            dialog.dismiss();

                        }

                    });

                    setAsButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The viewer closes even if setting the wallpaper fails.
                            setWallpaper("Diversity",paths.get(position));
                            dialog.dismiss();
                        }
                    });
                    deleteButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A second dialog is layered over the viewer, and the viewer stays
                            // open until the user confirms or cancels.
                            final Dialog confirmDialog = new Dialog(activity,
                                    android.R.style.Theme_Translucent);
                            //setting custom layout to dialog
                            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            confirmDialog.setContentView(R.layout.delete_confirmation);
                            confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            confirmDialog.setCanceledOnTouchOutside(true);

                            TextView yesButton = (TextView) confirmDialog.findViewById(R.id.delete_yes);
                            yesButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Deletes the file if it exists and then removes the same
                                    // index from the shared list. It also broadcasts a
                                    // media-scanner request for the file's uri so that media
                                    // listings can drop it. notifyDataSetChanged then rebinds the
                                    // grid, shifting the positions of later items.
                                    File imgFile = new  File(paths.get(position));
                                    if(imgFile.exists()){
                                        imgFile.delete();
                                    }
                                    paths.remove(position);
                                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,

                                            Uri.fromFile(imgFile)));
                                    notifyDataSetChanged();
                                    // An empty list leaves the grid blank, so a toast explains
                                    // why.
                                    if(paths.size()==0)
                                    {
                                        Toast.makeText(activity, "No Image Found..", Toast.LENGTH_LONG).show();
                                    }
                                    // Both dialogs close after a delete, since the viewer's file
                                    // no longer exists.
                                    confirmDialog.dismiss();
                                    dialog.dismiss();
                                }
                            });
                            TextView noButton = (TextView) confirmDialog.findViewById(R.id.delete_no);
                            noButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();


                                }
                            });
                            confirmDialog.show();
                        }
                    });
                    dialog.show();

                }
            });
            view.setTag(holder);


        } else {
            holder = (ViewHolder) view.getTag();
        }
        // This runs on every bind, new or recycled, and it is the value the tap handler reads
        // back.
        holder.icon.setTag(R.id.imgIcon, position);
        // Glide loads the path asynchronously into the icon; System.gc afterwards only requests a
        // collection.
        Glide.with(activity).load(paths.get(position)).into(holder.icon);
        System.gc();
        return view;
    }

}
