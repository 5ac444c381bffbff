/*
 * Binds each TeacherClassInfo into a class row showing an icon for the login type, a badge, the
 * class name and the joined subject names. A long press and a click on the row are each turned
 * into RxBus events for SwitchClassActivity, one for deleting the class and one for editing it,
 * both carrying the item and its position.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.adapter;

import android.content.Context;
import android.view.View;

import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.TeacherClassInfo;
import com.daltaria.modellibrary.utils.RxUtils;
import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class TeachSettingAdapter extends CommonRecyclerAdapter<TeacherClassInfo> {

    public TeachSettingAdapter(Context context, List<TeacherClassInfo> scoreListBeanlist) {
        super(context, R.layout.teach_setting_item, scoreListBeanlist);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, TeacherClassInfo item, int position) {
        if (Global.loginType == 2) {//老师
            helper.setImageResource(R.id.iv_user_image, com.daltaria.im.R.mipmap.common_tea_class_icon);
        } else {//家长
            helper.setImageResource(R.id.iv_user_image, com.daltaria.im.R.mipmap.common_par_class_icon);
        }
        // The badge is shown only when teacherSubjectType is present and not "0"; a null value
        // hides it.
        if (item.teacherSubjectType != null && !item.teacherSubjectType.equals("0")) {//班主任
            helper.setVisible(R.id.iv_ban_zhu_ren, true);
        } else {//任课老师
            helper.setVisible(R.id.iv_ban_zhu_ren, false);
        }
        helper.setText(R.id.tv_class_name, item.className);
        StringBuilder name = new StringBuilder();
        // Each name is followed by "、" and the last separator is cut off, so ["A", "B"] becomes
        // "A、B、" and then "A、B"; an empty or null list leaves only the label.
        if (item.subjectNameList != null && item.subjectNameList.size() > 0) {
            for (String s : item.subjectNameList) {
                name.append(s + "、");
            }
            helper.setText(R.id.tv_subjets, "任教课程:" + name.toString().substring(0, name.length() - 1));
        } else {
            helper.setText(R.id.tv_subjets, "任教课程:");
        }

        helper.getView(R.id.rl_main).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The event carries the bound item and its position so the receiver can remove the
                // matching row.
                Event event = new Event("SwitchClassActivity.deleteitem", item, position);
                RxBus.getDefault().post(event);
                // Consumed, so the release that ends the long press does not also open the class.
                return true;
            }
        });
        // A plain click is routed through RxUtils.click and posts the edit event, with the same
        // item and position.
        RxUtils.click(helper.getView(R.id.rl_main), (Void) -> {
            Event event = new Event("SwitchClassActivity.gotoeditclass");
            event.object = item;
            event.position = position;
            RxBus.getDefault().post(event);
        });
    }
}
