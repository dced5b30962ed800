/*
 * onCreate shows MainActivity.bitmap in one ImageView and the frame picked from the grid in a
 * second ImageView, with frameId holding the picked drawable. save then draws both onto a new
 * bitmap of the photo's size and writes it as a JPEG. It sets editedBitmap and savedImagePath
 * before starting ShareActivity, which reads them in its onCreate.
 */
package com.garderia.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.garderia.R;
import com.garderia.gallery.ImageAdapter;
import com.garderia.utils.CreationFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lays a frame over the cropped photo (MainActivity.bitmap) and saves the result into the
 * folder that My Creations lists, then opens the share screen.
 */
public class ImageEditingActivity extends Activity {
    // Read by ShareActivity.
    public static Bitmap editedBitmap;
    /**
     * Set only after the JPEG is written, so a failed save leaves the path of any earlier save in
     * place.
     */
    public static String savedImagePath;

    private final ArrayList<Integer> frames = new ArrayList<>(Arrays.asList(R.drawable.frame_red,
            R.drawable.frame_green, R.drawable.frame_blue, R.drawable.frame_yellow));
    private ImageView frameImage;
    /**
     * Zero until a frame is tapped. save skips the frame in that case, since generated resource
     * ids are never zero.
     */
    private int frameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        // After this, mainBitmap and bitmap refer to the same Bitmap object.
        MainActivity.mainBitmap = MainActivity.bitmap;
        ((ImageView) findViewById(R.id.editing_photo)).setImageBitmap(MainActivity.bitmap);
        frameImage = (ImageView) findViewById(R.id.editing_frame);

        GridView grid = (GridView) findViewById(R.id.frames);
        grid.setAdapter(new ImageAdapter(this, frames));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes frames in the order handed to ImageAdapter, so position 2 picks
                // frame_blue.
                frameId = frames.get(position);
                frameImage.setImageResource(frameId);
            }
        });

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        Bitmap photo = MainActivity.bitmap;
        editedBitmap = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(editedBitmap);
        canvas.drawBitmap(photo, 0, 0, null);
        if (frameId != 0) {
            Drawable frame = getResources().getDrawable(frameId);
            // The frame is stretched to the photo's size, for example 800 by 600, whatever the
            // frame's own shape.
            frame.setBounds(0, 0, photo.getWidth(), photo.getHeight());
            frame.draw(canvas);
        }
        File folder = new File("/mnt/sdcard/" + CreationFiles.folderName + "/");
        // The result of mkdirs is not checked. If the folder is still missing, opening the stream
        // throws and the toast below shows.
        folder.mkdirs();
        // Named by the time of saving, so that My Creations, sorting the names, shows the newest first.
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            editedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the photo", Toast.LENGTH_SHORT).show();
            return;
        }
        savedImagePath = file.getAbsolutePath();
        startActivity(new Intent(this, ShareActivity.class));
    }
}
