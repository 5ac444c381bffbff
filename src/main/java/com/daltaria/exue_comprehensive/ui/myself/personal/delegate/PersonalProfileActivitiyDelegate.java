/*
 * Drives the personal-profile screen. It binds the layout views, fills them from a PersonalData
 * record, and turns taps on each row into string-keyed events sent through interactiveListener, so
 * the hosting code decides what happens. Area editing uses a three-level province/city/district
 * picker whose data arrives through setProvices. Its default selection comes from matching the
 * profile's stored names, and that match runs once both the province list and the profile are
 * present, whichever arrives second. A confirmed pick is packed into a Bundle and sent as a
 * "complete" event, and setter methods let the host refresh single fields afterwards.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.delegate;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.AreaPickerView;
import com.bigkoo.pickerview.model.City;
import com.bigkoo.pickerview.model.District;
import com.bigkoo.pickerview.model.Province;
import com.daltaria.commonlibrary.utils.LoadingImgUtil;
import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.exue_comprehensive.model.PersonalData;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.dialog.DialogViewHolder;
import com.daltaria.uilibrary.dialog.XXDialog;
import com.daltaria.uilibrary.imageview.RectImageView;
import com.kymjs.themvp.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PersonalProfileActivitiyDelegate extends BaseAppDelegate {
    private PopupWindow headPopu = null;
    XXDialog xxDialog = null;
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<Province> provinces = new ArrayList<>();
    /**
     * Default picker positions for province, city and district. Each starts at 0 and changes only
     * when getAreaFirstIndex finds a matching name; a level with no match keeps its previous
     * value.
     */
    private int provinceDefaultProIndex = 0, cityDefaultProIndex = 0, areaDefaultProIndex = 0;
    /**
     * Last confirmed picker result: name joins all three levels with "-", area joins only province
     * and city, and the three ids are those of the chosen entries.
     */
    private String name = "", area = "", puuid = "", cuuid = "", quuid = "";
    private PersonalData personalData = null;

    @BindView(R.id.icon)
    RectImageView icon;
    @BindView(com.daltaria.xiaoxin.R.id.ll_all)
    LinearLayout llAll;
    @BindView(com.daltaria.im.R.id.tv_name)
    TextView tvName;
    @BindView(com.daltaria.xiaoxin.R.id.tv_id)
    TextView tvId;
    @BindView(com.daltaria.xiaoxin.R.id.tv_phone)
    TextView tvPhone;
    @BindView(com.daltaria.xiaoxin.R.id.tv_are)
    TextView tvAre;
    @BindView(com.daltaria.xiaoxin.R.id.rl_qrCode)
    RelativeLayout rlQrCode;
    @BindView(com.daltaria.xiaoxin.R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(com.daltaria.xiaoxin.R.id.rl_name)
    RelativeLayout rlName;
    @BindView(com.daltaria.xiaoxin.R.id.rl_accountPw)
    RelativeLayout rlAccountPw;
    @BindView(com.daltaria.xiaoxin.R.id.rl_payPw)
    RelativeLayout rlPayPw;
    @BindView(com.daltaria.xiaoxin.R.id.rl_id)
    RelativeLayout rlId;
    @BindView(com.daltaria.xiaoxin.R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(com.daltaria.xiaoxin.R.id.rl_area)
    RelativeLayout rlArea;

    @BindView(com.daltaria.xiaoxin.R.id.iv_next)
    ImageView ivNext;

    private AreaPickerView areaPickerView;
    private RecyclerView recyclerView;

    @Override
    public int getRootLayoutId() {
        return com.daltaria.xiaoxin.R.layout.activity_personpro;
    }

    @Override
    public void initWidget() {
        // Binding has to come before initEvent, because the click handlers are attached to the
        // bound row views.
        ButterKnife.bind(this, getRootView());
        initEvent();
    }

    public void initView(PersonalData personalData) {
        this.personalData = personalData;
        LoadingImgUtil.loadimg(personalData.sPic, icon, true);
        tvName.setText(personalData.sName);
        tvId.setText(personalData.sExueCode);
        tvPhone.setText(personalData.sPhone);

        // With no stored province name the area label is cleared; otherwise the three names are
        // joined, so province A, city B and district C show as "A-B-C".
        if(StringUtils.isEmpty(personalData.sProvinceName)){
            tvAre.setText("");
        }else{
            String str = personalData.sProvinceName + "-" + personalData.sCityName + "-" + personalData.sAreaName;
            tvAre.setText(str);
        }

        // The province list may still be empty at this point; in that case setProvices computes
        // the default indices once the list arrives.
        if(provinces != null && !provinces.isEmpty()){
            // 计算选择器的默认选中位置
            getAreaFirstIndex();
        }

    }

    /**
     * Reloads only the avatar, using the same loader call as initView.
     */
    public void setHead(String url){
        LoadingImgUtil.loadimg(url, icon, true);
    }

    /**
     * Each row tap only reports a fixed key with a null payload; whoever owns the listener does
     * the actual work.
     */
    private void initEvent() {
        click(rlHead, o -> {
            interactiveListener.onInteractive("head", null);
        });
        click(rlName, o -> {
            interactiveListener.onInteractive("name", null);
        });
        click(rlAccountPw, o -> {
            interactiveListener.onInteractive("acountpassword", null);
        });
        click(rlQrCode, o -> {
            interactiveListener.onInteractive("qcode", null);
        });
        click(rlArea, o -> {
            interactiveListener.onInteractive("area", null);
        });
        click(rlPayPw, o -> {
            interactiveListener.onInteractive("paypassword", null);
        });
        click(rlPhone, o -> {
            interactiveListener.onInteractive("gotophone", null);
        });
    }


    public void setProvices(List<Province> provices){
        this.provinces = provices;
        // Matching needs the profile's stored names, so while the profile is missing the index
        // search is left to initView.
        if(this.personalData != null){
            getAreaFirstIndex();
        }
    }

    /**
     * Walks the tree level by level: the province index found by name selects the city list, the
     * city index selects the district list, and each loop stops at the first equal name. For
     * example, names matching province 2, city 0 and district 5 leave the indices at 2, 0 and 5.
     * Nothing is searched when no province name is stored.
     */
    private void getAreaFirstIndex(){
        if(!StringUtils.isEmpty(personalData.sProvinceName)){
            for(int i=0; i<provinces.size(); i++){
                if(provinces.get(i).name.equals(personalData.sProvinceName)){
                    this.provinceDefaultProIndex = i;
                    break;
                }
            }
            // The bounds check keeps the city lookup inside the current province list.
            if(this.provinceDefaultProIndex < provinces.size()){
                List<City> cities = provinces.get(provinceDefaultProIndex).city;
                if(cities != null){
                    for(int i=0; i<cities.size(); i++){
                        if(cities.get(i).name.equals(personalData.sCityName)){
                            this.cityDefaultProIndex = i;
                            break;
                        }
                    }
                    if(this.cityDefaultProIndex < cities.size()){
                        List<District> area = cities.get(cityDefaultProIndex).area;
                        if(area != null){
                            for(int i=0; i<area.size(); i++){
                                if(area.get(i).name.equals(personalData.sAreaName)){
                                    this.areaDefaultProIndex = i;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The dialog is built once and reused. Three of its options send fixed keys to the listener,
     * and cancel only dismisses the dialog.
     */
    public void showHeadDialog(Context context) {
        if (xxDialog == null) {
            xxDialog = new XXDialog(context, com.daltaria.xiaoxin.R.layout.dialog_myself_head) {
                @Override
                public void convert(DialogViewHolder holder) {
                    RxUtils.click(holder.getView(com.daltaria.xiaoxin.R.id.rl_chakan), o -> interactiveListener.onInteractive("\u67e5\u770b\u5927\u56fe", null));
                    RxUtils.click(holder.getView(com.daltaria.xiaoxin.R.id.rl_select), o -> interactiveListener.onInteractive("\u4ece\u76f8\u518c\u4e2d\u9009\u62e9\u56fe\u7247", null));
                    RxUtils.click(holder.getView(com.daltaria.xiaoxin.R.id.rl_photo), o -> interactiveListener.onInteractive("\u62cd\u7167", null));
                    RxUtils.click(holder.getView(com.daltaria.xiaoxin.R.id.rl_cancel), o -> xxDialog.dismiss());

                }
            };
        }
        // Display options are reapplied on every call before showing: anchored to the bottom, full
        // width, cancelable, and closed by a tap outside.
        xxDialog.fromBottom().fullWidth().setCancelAble(true).setCanceledOnTouchOutside(true);
        xxDialog.showDialog();
    }

    /**
     * Does nothing if the dialog was never created.
     */
    public void disDialog() {
        if (xxDialog != null)
            xxDialog.dismiss();
    }

    /*************** picker start ****************/
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Runs when the user confirms the picker, with the three chosen positions as arguments.
     */
    private AreaPickerView.OnOptionsSelectListener areaSelectListener= (options1, options2, options3, v) -> {
        //返回的分别是三个级别的选中位置
        boolean isSlect = options1 > -1 && options1 < provinces.size() && options2 > -1 && options2 < provinces.get(options1).city.size() && options3 > -1 && options3 < provinces.get(options1).city.get(options2).area.size();

        // Entries are read only when every position lies within its list. For example, options (1,
        // 3, 0) need at least 2 provinces, 4 cities under the second province and 1 district under
        // that city.
        if (isSlect) {
            Province top = provinces.get(options1);
            City head = provinces.get(options1).city.get(options2);
            District avd = provinces.get(options1).city.get(options2).area.get(options3);

            name = top.getName() + "-" + head.getName() + "-" + avd.getName();
            area = top.getName() + "-" + head.getName();

            puuid = top.getId();
            cuuid = head.getId();
            quuid = avd.getId();
            // The Bundle carries the ids and names under fixed keys, so the host can store the new
            // area and update what it shows.
            Bundle bundle = new Bundle();
            bundle.putString("puuid", puuid);
            bundle.putString("cuuid", cuuid);
            bundle.putString("quuid", quuid);
            bundle.putString("name", name);
            bundle.putString("province", top.getName());
            bundle.putString("city", head.getName());
            bundle.putString("qu", avd.getName());
            bundle.putString("area", area);
            interactiveListener.onInteractive("complete", bundle);
        } else {
            // Otherwise a toast is shown and no event is sent.
            ToastUtils.showToast("\u5f53\u524d\u9009\u62e9\u6709\u8bef\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
        }
    };

    /**
     * Does nothing while no provinces are loaded. The picker is built only on first use, so its
     * default positions are the indices as they stand at that moment; later calls just show the
     * same picker.
     */
    public void showAreaSelectDialog(){
        if(!provinces.isEmpty()){
            if(areaPickerView == null){
                areaPickerView = new AreaPickerView.Builder(getActivity(), areaSelectListener)
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(20)
                        .setTitleText("")
                        .setCancelColor(Color.parseColor("#157efb"))
                        .setSubmitColor(Color.parseColor("#157efb"))
                        .setSubmitText(getActivity().getString(com.daltaria.xiaoxin.R.string.complete))
                        .setTitleBgColor(ContextCompat.getColor(getActivity(), com.daltaria.xiaoxin.R.color.light_white9))
                        .setSelectOptions(provinceDefaultProIndex, cityDefaultProIndex, areaDefaultProIndex)
                        .build();

                areaPickerView.setPicker(this.provinces);//添加数据源

            }
            areaPickerView.show();
        }
    }

    /**
     * Empty or null text is ignored, so the current area label stays.
     */
    public void setAreaText(String valueOf) {
        if (!TextUtils.isEmpty(valueOf))
            tvAre.setText(valueOf)
        ;
    }

    /*************** picker end ****************/

    public void setTextName(String medias) {
        // Same rule as setAreaText: an empty or null name leaves the label unchanged.
        if (!TextUtils.isEmpty(medias))
            tvName.setText(medias);
    }

    public void setPhoneNumber(String phoneNumber) {
        // An empty or null number is skipped, keeping the number already shown.
        if (!TextUtils.isEmpty(phoneNumber)) {
            tvPhone.setText(phoneNumber);
        }

    }
}
