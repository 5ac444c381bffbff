// Stand-in for PictureSelector's picture grid view (com.luck.picture.lib.PictureSelectorView): written from the app's calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelectorView: a grid of the chosen pictures, each with a remove mark, and an
 * add cell while fewer than the maximum are chosen. The add cell calls the listener given to
 * initData; {@link #getOnAddPicClickListener()} is the view's own action, which opens the picker
 * for request {@link PictureConfig#CHOOSE_REQUEST}. Pictures from its answer are added to the
 * grid (up to the maximum) by {@link #onActivityResult(int, int, Intent)}.
 */
public class PictureSelectorView extends FrameLayout {

    private final RecyclerView recyclerView;
    private final List<LocalMedia> selectList = new ArrayList<>();
    private Activity activity;
    private int maxSelectNum;
    private int itemSize;
    private int chooseMode = PictureConfig.TYPE_IMAGE;
    private String outputCameraPath;
    private String outputVideoPath;
    private int loginType;
    private OnAddPicClickListener addCellListener;

    private final OnAddPicClickListener openPicker = () -> PictureSelector.create(activity)
            .openGallery(chooseMode)
            .maxSelectNum(maxSelectNum - selectList.size())
            .setOutputCameraPath(outputCameraPath)
            .setOutputVideoPath(outputVideoPath)
            .setStyle(loginType)
            .forResult(PictureConfig.CHOOSE_REQUEST);

    public PictureSelectorView(Context context) {
        this(context, null);
    }

    public PictureSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setNestedScrollingEnabled(false);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOutputCameraPath(String outputCameraPath) {
        this.outputCameraPath = outputCameraPath;
    }

    public void setOutputVideoPath(String outputVideoPath) {
        this.outputVideoPath = outputVideoPath;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setChooseMode(int chooseMode) {
        this.chooseMode = chooseMode;
    }

    /**
     * columns per row, at most maxSelectNum pictures, width is the grid's width in pixels.
     */
    public void initData(Activity activity, int columns, int maxSelectNum, int width, OnAddPicClickListener listener) {
        this.activity = activity;
        this.maxSelectNum = maxSelectNum;
        this.itemSize = width / columns;
        this.addCellListener = listener;
        recyclerView.setLayoutManager(new GridLayoutManager(activity, columns));
        recyclerView.setAdapter(new GridAdapter());
    }

    public OnAddPicClickListener getOnAddPicClickListener() {
        return openPicker;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                if (selectList.size() < maxSelectNum) {
                    selectList.add(media);
                }
            }
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * The chosen pictures, in grid order.
     */
    public List<LocalMedia> getSelectList() {
        return selectList;
    }

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * The picture scaled down by a power of two to about size pixels; null if it cannot be read.
     */
    private static Bitmap decodeThumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sample = 1;
        while (size > 0 && options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decode(path, options);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<CellHolder> {

        @Override
        public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CellHolder(getContext());
        }

        @Override
        public void onBindViewHolder(CellHolder holder, int position) {
            if (position == selectList.size()) {
                holder.image.setImageBitmap(null);
                GradientDrawable border = new GradientDrawable();
                border.setStroke(dp(1), Color.parseColor("#cccccc"));
                holder.image.setBackground(border);
                holder.addMark.setVisibility(VISIBLE);
                holder.remove.setVisibility(GONE);
                holder.itemView.setOnClickListener(v -> {
                    if (addCellListener != null) {
                        addCellListener.onAddPicClick();
                    }
                });
            } else {
                LocalMedia media = selectList.get(position);
                holder.image.setBackground(null);
                holder.image.setImageBitmap(decodeThumbnail(media.getPath(), itemSize));
                holder.addMark.setVisibility(GONE);
                holder.remove.setVisibility(VISIBLE);
                holder.itemView.setOnClickListener(null);
                holder.remove.setOnClickListener(v -> {
                    int index = holder.getAdapterPosition();
                    if (index >= 0 && index < selectList.size()) {
                        selectList.remove(index);
                        notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return selectList.size() < maxSelectNum ? selectList.size() + 1 : selectList.size();
        }
    }

    private class CellHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView addMark;
        final TextView remove;

        CellHolder(Context context) {
            super(new FrameLayout(context));
            FrameLayout cell = (FrameLayout) itemView;
            cell.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
            int padding = dp(4);
            cell.setPadding(padding, padding, padding, padding);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addMark = new TextView(context);
            addMark.setText("+");
            addMark.setTextColor(Color.parseColor("#999999"));
            addMark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            addMark.setGravity(Gravity.CENTER);
            cell.addView(addMark, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            remove = new TextView(context);
            remove.setText("×");
            remove.setTextColor(Color.WHITE);
            remove.setGravity(Gravity.CENTER);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.parseColor("#80000000"));
            remove.setBackground(circle);
            cell.addView(remove, new LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END));
        }
    }
}
