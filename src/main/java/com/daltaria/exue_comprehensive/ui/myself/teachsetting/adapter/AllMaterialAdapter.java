/*
 * Binds a list of Material entries into three-column book tiles, treating the last list entry as
 * an "add" tile rather than a book. Taps are reported as RxBus events named after
 * AllMaterialActivity. Two ids kept across binds decide which tiles show a checkmark: the material
 * in use and, in edit mode, the material picked for editing. Each tap handler updates these ids
 * and then calls notifyDataSetChanged, so every tile is rebound against the new state.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.model.Material;

import java.util.List;

public class AllMaterialAdapter extends CommonRecyclerAdapter<Material> {

    /**
     * Chooses between the normal and the edit branch in onUpdate; changing it alone does not
     * redraw the list.
     */
    public boolean isEditState = false;

    /**
     * Compared with each item's materialId to mark the in-use book; set from the constructor and
     * replaced when a different book is tapped outside edit mode.
     */
    String currentUseMaterialId = "";

    /**
     * Starts empty and is only set by taps in edit mode; outside edit mode it is never read.
     */
    String currentEditId = "";

    public OnBookItemClickListener onBookItemClickListener;

    public AllMaterialAdapter(Context context, List<Material> scoreListBeanlist,String usingMaterialId) {
        super(context, R.layout.material_book_item, scoreListBeanlist);
        this.currentUseMaterialId = usingMaterialId;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final Material item, final int position) {

        CardView cardView = (CardView) helper.getView(R.id.cd_current_jiao_cai);

        // The column is position % 3, so the outer edges get 15dp and neighbouring cards share
        // 7.5dp + 7.5dp; for example, position 4 is the middle column with 7.5dp on both sides.
        if (position%3==0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            layoutParams.setMargins(DisplayUtils.dip2px(15), 0, DisplayUtils.dip2px(7.5f),0);
            cardView.setLayoutParams(layoutParams);
        }else if (position%3==1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            layoutParams.setMargins(DisplayUtils.dip2px(7.5f), 0, DisplayUtils.dip2px(7.5f),0);
            cardView.setLayoutParams(layoutParams);
        }else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            layoutParams.setMargins(DisplayUtils.dip2px(7.5f), 0, DisplayUtils.dip2px(15),0);
            cardView.setLayoutParams(layoutParams);
        }

        if (!isEditState) {
            // The last position is always drawn as the add tile whatever its Material holds; with
            // five entries, position 4 becomes the add tile and only positions 0 to 3 show books.
            if (position == mData.size() - 1) {
                helper.getView(R.id.rl_main_bg).setBackgroundResource(R.mipmap.add_book);
                //预览图
                helper.setVisible(R.id.iv_no_select, false);
                //内容布局
                helper.setVisible(R.id.rl_content, false);
                //选中的打对
                helper.setVisible(R.id.iv_select, false);

                // The event carries no item; the list is redrawn after posting.
                helper.getView().setOnClickListener(v -> {

                    Event event = new Event("AllMaterialActivity.gotomaterial");
                    RxBus.getDefault().post(event);

                    this.notifyDataSetChanged();
                });

            }else {
                helper.getView(R.id.rl_main_bg).setBackgroundResource(R.mipmap.content_book_bg);
                //预览图
                helper.setVisible(R.id.iv_no_select, true);
                //内容布局
                helper.setVisible(R.id.rl_content, true);

                // The in-use book is shown fully opaque with its checkmark, while every other book
                // is dimmed to half alpha.
                if (currentUseMaterialId.equals(item.materialId)) {
                    //选中的打对
                    helper.setVisible(R.id.iv_select, true);
                    helper.getView(R.id.rl_content).setAlpha(1);
                    helper.getView(R.id.iv_select).setAlpha(1);

                }else{
                    helper.setVisible(R.id.iv_select, false);
                    helper.getView(R.id.rl_content).setAlpha(0.5f);
                    helper.getView(R.id.iv_select).setAlpha(0.5f);
                }
                helper.setText(R.id.tv_material_name,item.materialName);
                // Only the first character of the subject name is shown on the type badge.
                helper.setText(R.id.tv_book_type,item.subjectName.substring(0,1));
                helper.getView().setOnClickListener(v -> {

                    // Tapping the book already in use posts nothing and only redraws.
                    if (!TextUtils.equals(currentUseMaterialId, item.materialId)) {
                        helper.setVisible(R.id.iv_select, true);
                        Event event = new Event("AllMaterialActivity.changecurrentmaterial");
                        event.object = item;
                        event.position = position;
                        RxBus.getDefault().post(event);
                        // The id is updated before the redraw, so the checkmark moves to this tile
                        // and leaves the previous one.
                        currentUseMaterialId = item.materialId;
                    }

                    this.notifyDataSetChanged();
                });

            }
        } else {
            if (position == mData.size() - 1) {
                helper.getView(R.id.rl_main_bg).setBackgroundResource(R.mipmap.add_book);
                //预览图
                helper.setVisible(R.id.iv_no_select, false);
                helper.setVisible(R.id.rl_content, false);
                helper.setVisible(R.id.iv_select, false);
                // An empty listener is still set so that a click handler left on this recycled
                // view by an earlier bind is replaced.
                helper.getView().setOnClickListener(v -> {
                });

            } else {
                helper.getView(R.id.rl_main_bg).setBackgroundResource(R.mipmap.content_book_bg);
                //预览图
                helper.setVisible(R.id.iv_no_select, true);
                //内容布局
                helper.setVisible(R.id.rl_content, true);

                // In edit mode the in-use book keeps full content with a faded checkmark, while
                // the book picked for editing gets a faded body with a full checkmark.
                if (currentUseMaterialId.equals(item.materialId)) {
                    //选中的打对
                    helper.setVisible(R.id.iv_select, true);
                    helper.getView(R.id.rl_content).setAlpha(1);
                    helper.getView(R.id.iv_select).setAlpha(0.5f);
                }else if(currentEditId.equals(item.materialId)){
                    //选中的打对
                    helper.setVisible(R.id.iv_select, true);
                    helper.getView(R.id.rl_content).setAlpha(0.5f);
                    helper.getView(R.id.iv_select).setAlpha(1);
                }else{
                    helper.setVisible(R.id.iv_select, false);
                    helper.getView(R.id.rl_content).setAlpha(0.5f);
                    helper.getView(R.id.iv_select).setAlpha(0.5f);
                }

                helper.setText(R.id.tv_material_name,item.materialName);
                helper.setText(R.id.tv_book_type,item.subjectName.substring(0,1));
                helper.getView().setOnClickListener(v -> {

                    // A tap on either the in-use book or the book already picked for editing posts
                    // no event.
                    if (TextUtils.equals(currentUseMaterialId, item.materialId)||TextUtils.equals(currentEditId, item.materialId)) {

                    }else{
                        helper.setVisible(R.id.iv_select, true);
                        Event event = new Event("AllMaterialActivity.changecurrenteditmaterial");
                        event.object = item;
                        event.position = position;
                        RxBus.getDefault().post(event);

                        // Only one book can be picked for editing at a time; a new pick replaces
                        // the previous id.
                        currentEditId = item.materialId;
                    }
                    this.notifyDataSetChanged();
                });
            }

        }
    }

    public void setOnBookItemClickListener(OnBookItemClickListener onBookItemClickListener) {
        this.onBookItemClickListener = onBookItemClickListener;
    }

    public interface OnBookItemClickListener {
        void click(boolean isEdit, Material item, BaseAdapterHelper helper);
    }

    /**
     * Callers need to call notifyDataSetChanged afterwards for the tiles to switch mode.
     */
    public void setEditState(boolean editState) {
        isEditState = editState;
    }


    public boolean isEditState() {
        return isEditState;
    }

    /**
     * Like setEditState, this does not redraw the tiles.
     */
    public void setCurrentUseMaterialId(String currentUseMaterialId) {
        this.currentUseMaterialId = currentUseMaterialId;
    }

    public String getCurrentEditId() {
        return currentEditId;
    }

    public void setCurrentEditId(String currentEditId) {
        this.currentEditId = currentEditId;
    }
}
