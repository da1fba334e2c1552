/*
 * Shows feedback pictures in a RecyclerView where pictureList holds picture paths or URLs followed
 * by one trailing entry that stands for the add button. The last position renders the add icon,
 * and the other positions load through Glide. Once the pictures reach maxCount, the trailing entry
 * is no longer counted, so the add button disappears. Callers read back picture URIs and on-screen
 * image views, and both skip the trailing entry.
 */
package com.renvemex.neo.module.Mine.view.adapter;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackPictureSelectAdapter extends RecyclerView.Adapter<FeedbackPictureSelectAdapter.PictureViewHolder> {
    private LayoutInflater inflater;

    /**
     * setPictureList replaces this list as a whole, and every method treats its last element as
     * the add slot.
     */
    private List<String> pictureList = new ArrayList<>();
    private List<PictureViewHolder> viewHolders = new ArrayList<>();

    private int maxCount = 9;

    public FeedbackPictureSelectAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * For example, three pictures plus the add entry give a size of 4, and position 3 is the add
     * slot.
     */
    private boolean isAddPosition(int position) {
        return position == pictureList.size() - 1;
    }

    public SparseArray<ImageView> collectImageViews(RecyclerView recyclerView) {
        SparseArray<ImageView> imageCache = new SparseArray<>();
        // Only positions whose holders are currently bound go into the map, so off-screen pictures
        // are missing from it.
        for (int i = 0; i < (pictureList.size() - 1); i++) {
            PictureViewHolder viewHolder = (PictureViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder != null) {
                imageCache.put(i, viewHolder.image);
            }
        }
        return imageCache;
    }

    public List<Uri> getPictureUris() {
        List<Uri> list = new ArrayList<>();
        // The bound leaves out the add entry, and an empty list gives -1 and so yields no URIs.
        for (int i = 0; i < pictureList.size() - 1; i++) {
            String uriString = pictureList.get(i);
            // Any string containing http becomes a parsed Uri, and every other string is taken as
            // a local file path.
            if (uriString.contains("http")) {
                list.add(Uri.parse(uriString));
            } else {
                list.add(Uri.fromFile(new File(uriString)));
            }
        }
        return list;
    }

    @Override
    public void onBindViewHolder(PictureViewHolder holder, final int position) {
        int itemType = getItemViewType(position);

        // 根据不同的type展示不同的样式
        if (itemType == 1) {
            VisibleUtils.setINVISIBLE(holder.deleteButton);
            holder.image.setImageResource(2131232843);
        } else {
            String uriString = pictureList.get(position);

            RequestOptions options = new RequestOptions().centerCrop().placeholder(2131233031).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide
                    .with(holder.itemView.getContext())
                    .load(uriString)
                    .apply(options)
                    .into(holder.image);
        }
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(2131558730, parent, false);
        PictureViewHolder pictureViewHolder = new PictureViewHolder(itemView);
        viewHolders.add(pictureViewHolder);
        return pictureViewHolder;
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {
        CustomSquareImageView image;
        ImageView deleteButton;

        PictureViewHolder(View itemView) {
            super(itemView);
            image = (CustomSquareImageView) itemView.findViewById(2131362163);
            deleteButton = (ImageView) itemView.findViewById(2131362513);
        }
    }

    public void setPictureList(List<String> list) {
        this.pictureList = list;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        // For example, maxCount 9 with nine pictures plus the add entry gives a size of 10, so 9
        // rows show and position 9, the add slot, is never bound. With five pictures, all 6 rows
        // show.
        if (pictureList.size() == maxCount + 1) {
            return pictureList.size() - 1;
        } else {
            return pictureList.size();
        }
    }

    // 1: 添加按钮, 2: 图片
    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return 1;
        } else {
            return 2;
        }
    }
}
