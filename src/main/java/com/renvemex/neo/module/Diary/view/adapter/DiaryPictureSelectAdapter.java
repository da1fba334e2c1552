/*
 * A grid of picked diary pictures, backed by a list of local path or URL strings. The last entry
 * is always treated as an add slot that shows a fixed drawable. When a header is present, the
 * first picture is shown with its delete icon visible. setPictures and setMaxCount only replace
 * fields, so the caller must notify the adapter afterwards. Once the list holds maxCount + 1
 * entries, the trailing slot is left out of the count. getImageViews and getSelectedUris both stop
 * before the last entry.
 */
package com.renvemex.neo.module.Diary.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.ui.CustomSquareImageView;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.ui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DiaryPictureSelectAdapter extends RecyclerView.Adapter<DiaryPictureSelectAdapter.PictureViewHolder> {
    private LayoutInflater mInflater;

    /**
     * setPictures stores the caller's list reference, so later changes the caller makes to that
     * list show up at the next bind.
     */
    private List<String> pictures = new ArrayList<>();

    private boolean hasHeader = false;
    private List<PictureViewHolder> holders = new ArrayList<>();
    /**
     * Largest number of real pictures before the add slot is hidden; stays 9 unless setMaxCount is
     * called.
     */
    private int maxCount = 9;

    public DiaryPictureSelectAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(2131558707, parent, false);
        PictureViewHolder vh = new PictureViewHolder(v);
        holders.add(vh);
        return vh;
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {
        CustomSquareImageView photo;

        ImageView deleteIcon;

        PictureViewHolder(View v) {
            super(v);
            photo = v.findViewById(R.id.photo);
            deleteIcon = v.findViewById(R.id.delete_icon);
        }
    }

    @Override
    public void onBindViewHolder(final PictureViewHolder holder, final int position) {
        // Type 1 is the last slot. Its delete icon is hidden but keeps its space, and it shows a
        // fixed drawable instead of a loaded picture.
        switch (getItemViewType(position)) {
            case 1: {
                VisibleUtils.setINVISIBLE(holder.deleteIcon);
                holder.photo.setImageResource(2131232845);
                break;
            }
            default: {
                // The position indexes straight into pictures, and getItemCount keeps it within
                // the list.
                String url = pictures.get(position);

                // Only the header picture (type 3) shows its delete icon; ordinary pictures hide
                // it.
                if (getItemViewType(position) == 3) {
                    VisibleUtils.setVISIBLE(holder.deleteIcon);
                } else {
                    VisibleUtils.setINVISIBLE(holder.deleteIcon);
                }

                // Glide center-crops the image, shows a placeholder while loading, and caches both
                // the source and the transformed image on disk.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(2131233031)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);

                Glide.with(holder.itemView.getContext()).load(url).apply(options).into(holder.photo);
            }
        }
    }

    /**
     * The add slot is the last element of pictures, not a separate item. For example, with a
     * 3-entry list, position 2 is the add slot.
     */
    private boolean isAddButton(int position) {
        return position == pictures.size() - 1;
    }

    /**
     * Does not notify the adapter; the caller must trigger a refresh after calling this.
     */
    public void setPictures(List<String> pictures, boolean hasHeader) {
        this.pictures = pictures;
        this.hasHeader = hasHeader;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    // 1: add button, 3: first picture when there is a header, 2: other pictures
    @Override
    public int getItemViewType(int position) {
        // The add-slot test runs first, so with a one-entry list position 0 is type 1 even when
        // hasHeader is true.
        if (isAddButton(position)) {
            return 1;
        }
        if (position == 0 && hasHeader) {
            return 3;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        // When the list reaches maxCount + 1 entries (10 with the default of 9), the count drops
        // the last entry. The add slot then disappears and only the 9 pictures are shown.
        if (pictures.size() == maxCount + 1) {
            return pictures.size() - 1;
        }
        return pictures.size();
    }

    public SparseArray<ImageView> getImageViews(RecyclerView recyclerView) {
        SparseArray<ImageView> imageViews = new SparseArray<>();
        // Skips the last entry, the add slot, and any holder not currently laid out, which comes
        // back null. With a header, keys shift down by one, so position 1 maps to key 0.
        for (int i = 0; i < pictures.size() - 1; i++) {
            PictureViewHolder holder = (PictureViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                imageViews.put(hasHeader ? (i - 1) : i, holder.photo);
            }
        }
        return imageViews;
    }

    public List<Uri> getSelectedUris() {
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; i < pictures.size() - 1; i++) {
            String localUrl = pictures.get(i);
            // Any string containing "http" is parsed as a URI as it stands; anything else is
            // treated as a local file path and wrapped in a file URI.
            if (localUrl.contains("http")) {
                uris.add(Uri.parse(localUrl));
            } else {
                Uri uri = Uri.fromFile(new File(localUrl));
                uris.add(uri);
            }
        }
        return uris;
    }
}
