/*
 * Lists the saved pictures with store tiles mixed in. onBindViewHolder turns an adapter position
 * into either a tile or a picture index by counting the tiles before it. getItemCount adds only
 * the tiles that land inside the list. Both rely on selectedPositions being ascending, and since
 * it is static, changing it changes every grid.
 */
package com.fenvetia.cutpastephoto;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.List;

/**
 * The album grid: the saved pictures, with a store tile at each of the four ascending
 * selectedPositions that falls among them. A tap reports the adapter position.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static List<Integer> selectedPositions = Arrays.asList(2, 7, 12, 17);
    private static final int[] tileImages = {R.drawable.store_tile1, R.drawable.store_tile2,
            R.drawable.store_tile3, R.drawable.store_tile4};

    private List<String> imagePaths;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PhotoGridAdapter(Context context, List<String> imagePaths, String folderPath) {
        this.imagePaths = imagePaths;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView.findViewById(R.id.grid_image);
        // indexOf gives the tile's rank, 0 to 3, which also picks its drawable from tileImages.
        int tile = selectedPositions.indexOf(position);
        if (tile >= 0) {
            image.setImageResource(tileImages[tile]);
        } else {
            // Position 8 has tiles 2 and 7 before it, so it shows picture 6.
            int tilesBefore = 0;
            for (int tilePosition : selectedPositions) {
                if (tilePosition < position) {
                    tilesBefore++;
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of the width and height, a sixteenth of the pixels, which keeps
            // grid cells light.
            options.inSampleSize = 4;
            image.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position - tilesBefore), options));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position at tap time rather than the bound one; the listener must be
                // set before the first tap.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A tile counts only where pictures still follow it.
        int count = imagePaths.size();
        // With 7 pictures the count goes 7, then 8 at tile 2, then 9 at tile 7; tiles 12 and 17
        // are not below 9, so positions 6, 7 and 8 are picture, tile, picture.
        for (int tile : selectedPositions) {
            if (tile < count) {
                count++;
            }
        }
        return count;
    }
}
