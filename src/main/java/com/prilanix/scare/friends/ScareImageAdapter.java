/*
 * Feeds the image spinner in MasterActivity one row per entry in ScareImageIds.previewImages. Each
 * row is inflated from the row layout, or recycled, then given a decoded preview bitmap and the
 * name at the same index. The positions it reports are the ones MasterActivity uses to index
 * scareImages.
 */
package com.prilanix.scare.friends;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Spinner adapter that shows previews from ScareImageIds.previewImages, with names taken from
 * image_names.
 */
public final class ScareImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * These two fields are overwritten on each getView call, so they only refer to the last row
     * bound.
     */
    private TextView nameText;
    private ImageView imageView;
    private LayoutInflater inflater;
    String[] imageNames;

    public ScareImageAdapter(Context c) {
        context = c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // image_names needs at least as many entries as previewImages (20), or getView reads past its
        // end.
        imageNames = c.getResources().getStringArray(R.array.image_names);
    }

    @Override
    public final int getCount() {
        return ScareImageIds.previewImages.length;
    }

    @Override
    public final Object getItem(int position) {
        return ScareImageIds.previewImages[position];
    }

    @Override
    public final long getItemId(int position) {
        // The item ID is the position itself, since rows have no other key.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is; only a null one is inflated anew.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row, null);
        }

        imageView = convertView.findViewById(R.id.image1);
        nameText = convertView.findViewById(R.id.text1);

        // The bitmap is decoded again on every bind, so each shown row gets a freshly decoded
        // bitmap from the resource.
        imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),ScareImageIds.previewImages[position]));
        nameText.setText(imageNames[position]);
        return convertView;
    }

}
