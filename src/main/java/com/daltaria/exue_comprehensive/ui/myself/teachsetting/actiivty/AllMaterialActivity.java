/*
 * Lets a teacher list the textbooks they have added, filter them by subject, switch the one in use
 * and delete them. Loading starts in initEventAndData with an unfiltered query. Each result
 * rebuilds materialList with a trailing placeholder entry and hands it to the view delegate. The
 * delegate raises actions back through onInteractive, and RxBus events arrive in dealWithRxEvent.
 * Shared state decides what each request sends and how the top bar looks: the in-use material, the
 * item picked in edit mode, the edit flag and the subject filter in currentType. Switching and
 * deleting go through network calls whose success handlers update the local list, and pressing
 * back returns the in-use material as the activity result.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.delegate.AllMaterialActivityDelegate;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.MySubject;
import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.uilibrary.popupwindow.EasyPopup;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.model.Material;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * viewDelegate, of the class returned by getDelegateClass, carries out every list, header and
 * bottom bar change made here.
 */
public class AllMaterialActivity extends MainBaseActivity<AllMaterialActivityDelegate> {
    /**
     * Action keys: the delegate's actions are matched in onInteractive, while
     * CHANGECURRENTMATERIAL, CHANGECURRENTEDITMATERIAL and GOTOADDMATERIAL are also matched as
     * RxBus event actions in dealWithRxEvent.
     */
    public static final String CHANGECURRENTEDITMATERIAL = "AllMaterialActivity.changecurrenteditmaterial";
    public static final String CHANGECURRENTMATERIAL = "AllMaterialActivity.changecurrentmaterial";
    public static final String GOTOMANAGERMATERIAL = "AllMaterialActivity.gotomanagermaterial";
    public static final String SELECTUSEMATERIAL = "AllMaterialActivity.selectusematerial";
    public static final String DELETEMATERIAL = "AllMaterialActivity.deletematerial";
    public static final String GOTOADDMATERIAL = "AllMaterialActivity.gotomaterial"; //跳转至教材添加页面
    public static final String UPDATEMATERIAL = "AllMaterialActivity.updatematerial"; //(教材有所变化更新列表)
    public static final String GOTOADDCLASS = "AllMaterialActivity.gotoaddclass";//添加班级
    public static final String GOTOEDITCLASS = "AllMaterialActivity.gotoeditclass"; // 编辑班级
    public static final String CENTERCLICK = "AllMaterialActivity.centerclick";//头部中间按钮点击

    public static final String CLICKPOPUPWINDOW = "AllMaterialActivity.clickpopupwindow";//头部点击事件
    public static final String PUBLISHTOPIC = "AllMaterialActivity.publishtopic";//头部点击发布主题
    public static final String PUBLISHASK = "AllMaterialActivity.publishask";//头部点击发布问题


    public static final String CURRENTMATERIAL = "AllMaterialActivity.currentType";

    //关于顶部的标签tab
    public static final String TABSELECT = "AllMaterialActivity.tabselect";

    /**
     * Set from the last entry with a useType other than "0" in an unfiltered load, or from a
     * successful switch; returned as the result on back press.
     */
    public Material currentMaterial;//当前使用的教材

    /**
     * Set by a CHANGECURRENTMATERIAL event; selectMaterial sends it to the server and adopts it as
     * currentMaterial only on success.
     */
    public Material justChooseMaterial;//当前选择的教材
    /**
     * Empty while nothing is in use; judgeNeedEdit leaves entries with this id out when counting
     * editable items.
     */
    public String usingMaterialId = "";//当前使用的教材的id
    /**
     * Id of the item picked in edit mode; while it is empty deleteMaterial sends nothing.
     */
    public String usingEditMaterialId = "";//最近编辑的材料id

    boolean isEditState = false;//是否处于编辑状态

    /**
     * Result code a started page must return for onActivityResult to reload the list.
     */
    public static final int RESULTCODE = 111;

    @Inject
    PublicPreference publicPreference;
    @Inject
    UserPreference userPreference;

    boolean isNeedAddPic = false;
    /**
     * Guards dealWithTopHasData so the right button and title listeners are installed only once.
     */
    boolean isFirstLoad = true;

    /**
     * Carried across activity recreation through the instance state bundle.
     */
    private int currentFragment = 0;
    private List<MySubject> popList = new ArrayList<>();//科目列表
    private List<Material> materialList = new ArrayList<>();//所有教材Bean
    private String currentType = "";
    private int currentMaterialPosition;
    EasyPopup popupwindow;
    MySubjectCommonRecyclerAdapter adapter;

    @Override
    protected Class<AllMaterialActivityDelegate> getDelegateClass() {
        return AllMaterialActivityDelegate.class;
    }


    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTopBarBackGround(R.color.white);
        topBarBuilder.setLeftImageRes(com.daltaria.im.R.mipmap.icon_common_back).setLeftClickListener(o -> onBackPressed());
    }

    //当所有教材不为空的处理方案
    private void dealWithTopHasData() {
        if (isFirstLoad) {
            isFirstLoad = false;
            topBarBuilder.setRightText("编辑", 14).setRightTextColor(R.color.common_666666).setRightButtonClickListener(o -> {
                if (!isEditState) {
                    isEditState = !isEditState;
                    topBarBuilder.setRightText("取消", 14);
                    viewDelegate.hideTopView();
                    viewDelegate.adapterUpdate(materialList, currentMaterial.materialId, usingEditMaterialId, isEditState);
                    viewDelegate.changeBottomDelete(true, false);
                } else {
                    isEditState = !isEditState;
                    topBarBuilder.setRightText("编辑", 14);
                    viewDelegate.showTopView();
                    usingEditMaterialId = "";
                    viewDelegate.adapterUpdate(materialList, currentMaterial.materialId, usingEditMaterialId, isEditState);
                    viewDelegate.changeBottomDelete(false, true);
                    judgeNeedEdit(materialList);
                }
            });
            topBarBuilder.setTitle("所有科目").
                    setTitleColorResId(R.color.common_333333).setTitleRightDrawable(R.mipmap.subject_down, 5).setTitleClickListener(o -> {
                getSubjectData();
            });
        }
    }

    //当所有教材为空的处理方案
    private void dealWithTopNoData() {
        // Shows the plain setting title, without the subject arrow that dealWithTopHasData adds.
        topBarBuilder.setTitle(R.string.material_setting).setTitleColorResId(R.color.common_333333);

    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);

    }

    @Override
    protected void initEventAndData() {
        isNeedAddPic = true;

        // An empty type means no subject filter, which takes the unfiltered branch of the result
        // handler.
        queryAllAddedTextbookInfo(currentType);
    }

    /**
     * Fetches the teacher's subjects at the current school; on success it rebuilds popList and
     * opens a new popup, while a null list leaves the popup closed.
     */
    public void getSubjectData() {
        JSONObject parame = new JSONObject();
        // A JSONException here is only logged, and the request still goes out with the fields
        // added so far.
        try {
            parame.put("schoolId", userPreference.getCurrentSchoolId());
            parame.put("teacherId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CompApiService.TeachSetting.getExistSubjectData(this, parame.toString()).subscribe(new NetworkSubscriber<List<MySubject>>() {
            @Override
            protected void onSuccess(List<MySubject> list) {
                if (list != null) {
                    popList.clear();
                    // A synthetic first entry with an empty code stands for no filter, matching
                    // the empty currentType used by the unfiltered query.
                    MySubject allSubject = new MySubject();
                    allSubject.summaryCode = "";
                    allSubject.summaryName = "所有科目";
                    popList.add(0, allSubject);
                    popList.addAll(list);
                    // Selection is recomputed from currentSubjectSummaryCode on every fetch; it
                    // starts empty, so only the "all" entry is marked until a subject is picked,
                    // after which entries with that subject's code are marked.
                    for (MySubject mySubject : popList) {
                        if (currentSubjectSummaryCode.equals(mySubject.summaryCode)) {
                            mySubject.isSelect = true;
                        } else {
                            mySubject.isSelect = false;
                        }
                    }
                    initPop();
                }
            }
        });
    }

    List<MySubject> allSubject = new ArrayList<>();
    /**
     * Code of the subject last picked in the popup, used to mark the selected entry when the popup
     * is rebuilt.
     */
    String currentSubjectSummaryCode = "";

    //查询某个科目的全部历史教材
    private void queryAllAddedTextbookInfo(String type) {
        // Stored before the request, so the success handler branches on the filter of the latest
        // call.
        currentType = type;
        JSONObject parame = new JSONObject();
        try {
            parame.put("schoolId", userPreference.getCurrentSchoolId());
            parame.put("teacherId", uid);
            parame.put("subjectId", currentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CompApiService.TeachSetting.queryAllAddedTextbookInfo(this, parame.toString()).subscribe(new NetworkSubscriber<List<Material>>() {
            @Override
            protected void onSuccess(List<Material> result) {
                // Unfiltered results decide the in-use material; filtered results only refresh the
                // list and keep the in-use material found earlier.
                if (currentType.isEmpty()) {
                    if (result != null && result.size() > 0) {
                        materialList.clear();
                        materialList.addAll(result);

                        // Placeholder appended last with useType "0", so the in-use search below
                        // never picks it.
                        Material addMaterial = new Material();
                        addMaterial.materialId = "addmaterial";
                        addMaterial.useType = "0";
                        materialList.add(addMaterial);

                        // Any useType other than "0" counts as in use, and the last match wins:
                        // for example [A:"0", B:"1", C:"1", placeholder] gives C. If nothing
                        // matches, currentMaterial keeps its previous value.
                        for (Material material : materialList) {
                            if (!"0".equals(material.useType)) {
                                currentMaterial = material;
                            }
                        }
                        // With an in-use material the add-current prompt is hidden and the edit
                        // button and subject title are set up.
                        if (currentMaterial != null) {
                            viewDelegate.hideAddCurrentMaterial();
                            usingMaterialId = currentMaterial.materialId;
                            viewDelegate.headUpdate(currentMaterial, false);
                            viewDelegate.setDataForList(materialList, usingMaterialId, usingEditMaterialId, isEditState);
                            dealWithTopHasData();
                            judgeNeedEdit(materialList);
                        } else {
                            // Results exist but none is in use, so the add-current prompt is shown
                            // and the top bar gets the plain title.
                            viewDelegate.showAddCurrentMaterial();
                            usingMaterialId = "";
                            viewDelegate.headUpdate(currentMaterial, false);
                            viewDelegate.setDataForList(materialList, usingMaterialId, usingEditMaterialId, isEditState);
                            dealWithTopNoData();

                        }

                    } else {
                        // Empty or null result: materialList is not cleared on this path, so the
                        // delegate receives whatever was loaded before.
                        viewDelegate.showAddCurrentMaterial();
                        usingMaterialId = "";
                        viewDelegate.headUpdate(currentMaterial, false);
                        viewDelegate.setDataForList(materialList, usingMaterialId, usingEditMaterialId, isEditState);

                        dealWithTopNoData();
                    }

                } else {
                    // Filtered branch: the list is always rebuilt, even for a null result, so it
                    // holds at least the placeholder.
                    viewDelegate.hideAddCurrentMaterial();
                    materialList.clear();

                    Material addMaterial = new Material();
                    addMaterial.materialId = "addmaterial";
                    addMaterial.useType = "0";
                    if (result != null) {
                        materialList.addAll(result);
                    }
                    materialList.add(addMaterial);


                    judgeNeedEdit(materialList);
                    // When an in-use material is known only the adapter is refreshed; otherwise
                    // the header is reset and the list is set fresh.
                    if (currentMaterial != null) {
                        viewDelegate.adapterUpdate(materialList, currentMaterial.materialId, usingEditMaterialId, isEditState);
                    } else {
                        usingMaterialId = "";
                        viewDelegate.headUpdate(currentMaterial, false);
                        viewDelegate.setDataForList(materialList, usingMaterialId, usingEditMaterialId, isEditState);
                    }

                }
            }
        });
    }

    //判断是否需要显示编辑按钮,根据materlist来判断
    private void judgeNeedEdit(List<Material> result) {
        // Works on a copy so that materialList itself keeps every entry.
        List<Material> cloneList = new ArrayList<>();
        cloneList.addAll(result);
        // Walks backward so removing by index does not skip the following element.
        for (int i = cloneList.size() - 1; i >= 0; i--) {
            if (cloneList.get(i).materialId.equals(usingMaterialId)) {
                cloneList.remove(i);
            }
        }
        if (cloneList.size() > 1) {
            if (isEditState) {
                topBarBuilder.setRightText("取消", 14);
            } else {
                topBarBuilder.setRightText("编辑", 14);
            }
        } else {
            if (isEditState) {
                topBarBuilder.setRightText("取消", 14);
            } else {
                topBarBuilder.setRightText("");
            }
        }
    }

    @Override
    public void onInteractive(String action, Bundle data) {
        // GOTOMANAGERMATERIAL passes the delegate's bundle to EditClassActivity as given.
        switch (action) {
            case GOTOMANAGERMATERIAL: {
                Intent gotomanagermaterial = EditClassActivity.newIndexIntent(this, data);
                startActivity(gotomanagermaterial);
            }

            break;
            case SELECTUSEMATERIAL:
                selectMaterial();
                break;
            case DELETEMATERIAL:
                deleteMaterial();
                break;
            case GOTOADDMATERIAL:
                Intent gotoaddmaterial = new Intent(this, AddTeachingMaterialActivity.class);
                // Request code 100 is not checked on return; onActivityResult reacts only to the
                // result code.
                startActivityForResult(gotoaddmaterial, 100);
                break;
            case UPDATEMATERIAL:
                queryAllAddedTextbookInfo(currentType);
                break;
        }
    }

    //选择教材
    private void selectMaterial() {
        JSONObject parame = new JSONObject();
        try {
            parame.put("schoolId", userPreference.getCurrentSchoolId());
            parame.put("teacherId", uid);
            // Sends usingMaterialId, which is empty when no material is in use. With no newly
            // chosen material, the old and new ids sent are the same.
            parame.put("usingMaterialId", usingMaterialId);
            if (justChooseMaterial == null) {
                parame.put("useMaterialId", usingMaterialId);
            } else {
                parame.put("useMaterialId", justChooseMaterial.materialId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CompApiService.TeachSetting.selectUseMaterial(this, parame.toString()).subscribe(new NetworkSubscriber<String>() {
            @Override
            protected void onSuccess(String s) {
                // With no newly chosen material the current one is kept, and usingMaterialId is
                // derived again from it, empty when there is none.
                if (justChooseMaterial != null) {
                    currentMaterial = justChooseMaterial;
                }
                usingMaterialId = currentMaterial == null ? "" : currentMaterial.materialId;
                viewDelegate.headUpdate(currentMaterial, false);
                ToastUtils.showSuccessToast("教材切换成功");
                Event event = new Event("TeachSettingActivity.updatematerial");
                RxBus.getDefault().post(event);
                // The in-use id may have changed, which changes what judgeNeedEdit leaves out, so
                // the button text is recomputed.
                judgeNeedEdit(materialList);
            }
        });
    }

    //删除教材
    private void deleteMaterial() {
        // Acts only when an item was picked in edit mode, and the local list changes only after
        // the server call succeeds.
        if (!usingEditMaterialId.isEmpty()) {
            JSONObject parame = new JSONObject();
            try {
                parame.put("schoolId", userPreference.getCurrentSchoolId());
                parame.put("teacherId", uid);
                parame.put("materialId", usingEditMaterialId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CompApiService.TeachSetting.removeMaterialInfo(this, parame.toString()).subscribe(new NetworkSubscriber<String>() {
                @Override
                protected void onSuccess(String s) {
                    ToastUtils.showSuccessToast("刪除成功");
                    // Drops every entry with the removed id, walking backward so removal by index
                    // stays correct.
                    for (int i = materialList.size() - 1; i >= 0; i--) {
                        if (materialList.get(i).materialId.equals(usingEditMaterialId)) {
                            materialList.remove(i);
                        }
                    }
                    usingEditMaterialId = "";
                    // Edit mode stays on after a delete; the picked id is cleared first, so no
                    // item is passed to the adapter as picked.
                    viewDelegate.adapterUpdate(materialList, currentMaterial.materialId, usingEditMaterialId, isEditState);
                    viewDelegate.changeBottomDelete(true, false);
                    judgeNeedEdit(materialList);
                    // Size 1 means only the placeholder is left, so the filter is reset and the
                    // whole list is reloaded: deleting the last book under a subject filter
                    // returns to all subjects.
                    if (materialList.size() == 1) {
                        currentType = "";
                        queryAllAddedTextbookInfo(currentType);
                        topBarBuilder.setTitle("所有科目");
                    }
                }
            });
        }

    }

    @Override
    public void dealWithRxEvent(String action, Event event) {
        switch (action) {
            case CHANGECURRENTMATERIAL:
                justChooseMaterial = (Material) event.object;
                selectMaterial();
                break;
            case CHANGECURRENTEDITMATERIAL:
                Material material = (Material) event.object;
                // Records the picked item for a later deleteMaterial and passes its id to the
                // adapter along with the in-use id.
                usingEditMaterialId = material.materialId;
                viewDelegate.adapterUpdate(materialList, currentMaterial.materialId, usingEditMaterialId, isEditState);
                viewDelegate.changeBottomDelete(true, true);
                break;
            case GOTOADDMATERIAL:
                Intent gotoaddmaterial = new Intent(this, AddTeachingMaterialActivity.class);
                startActivityForResult(gotoaddmaterial, 100);
                break;
        }

    }


    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with the in-use material under "material", which is null if none was
        // ever found; setResult must run before super finishes the activity.
        Intent intent = new Intent();
        intent.putExtra("material", currentMaterial);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //恢复数据
        if (savedInstanceState != null) {
            // Only currentFragment is restored, defaulting to 0 when it was never saved.
            currentFragment = savedInstanceState.getInt("currentFragment", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存当前页面位置
        outState.putInt("currentFragment", currentFragment);
    }

    private void initPop() {
        // Builds a new popup on each call, sized to the full screen width and to the height below
        // a 44dp bar and the status bar. For example, a 2000px screen at density 3 (132px) with a
        // 72px status bar gives 1796px.
        popupwindow = new EasyPopup(this)
                .setContentView(R.layout.pop_subject_layout)
                .setWidth(DisplayUtils.getScreenWidth())
                .setHeight(DisplayUtils.getScreenHeight() - DisplayUtils.dip2px(44) - DisplayUtils.getStatusBarHeight())
                .setFocusAndOutsideEnable(true)
                .createPopup();
        RecyclerView recyclerView = popupwindow.getView(R.id.rv_recycle);
        View viewBg = popupwindow.getView(R.id.view);
        viewBg.setOnClickListener(view -> {
            popupwindow.dismiss();
        });
        recyclerView.getLayoutParams().width = DisplayUtils.getScreenWidth();
        // Subjects are laid out three per row, full width.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MySubjectCommonRecyclerAdapter();
        recyclerView.setAdapter(adapter);
        // Opens below the top bar and flips the title arrow up; the dismiss listener flips it back
        // however the popup closes.
        popupwindow.showAsDropDown(topBarBuilder.build());
        topBarBuilder.setTitleRightDrawable(R.mipmap.subject_up, 5);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                topBarBuilder.setTitleRightDrawable(R.mipmap.subject_down, 5);
            }
        });

    }

    /**
     * Binds popList itself rather than a copy, so the entries getSubjectData builds are the ones
     * shown.
     */
    private class MySubjectCommonRecyclerAdapter extends CommonRecyclerAdapter<MySubject> {

        public MySubjectCommonRecyclerAdapter() {
            super(AllMaterialActivity.this, R.layout.layout_learning_status_filter_item, popList);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, MySubject item, int position) {
            TextView textView = helper.getView(R.id.option);
            // The shown selection comes from isSelect, which a click does not change; it is
            // recomputed the next time the subject list is fetched.
            if (item.isSelect) {
                helper.setSelected(R.id.option, true);
            } else {
                helper.setSelected(R.id.option, false);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clicked subject becomes the filter: its code is kept for marking the
                    // next popup, the list is reloaded for it and its name becomes the title.
                    currentMySubject = popList.get(position);
                    currentSubjectSummaryCode = item.summaryCode;
                    currentType = popList.get(position).summaryCode;
                    popupwindow.dismiss();
                    queryAllAddedTextbookInfo(currentMySubject.summaryCode);
                    topBarBuilder.setTitle(currentMySubject.summaryName);
                    adapter.notifyDataSetChanged();
                }
            });
            textView.setText(item.summaryName);
        }
    }

    private MySubject currentMySubject;

    @Override
    protected void setStatusBar() {
        // When setting dark status bar mode succeeds the bar is colored white with 0 passed as the
        // last argument; otherwise black with 255.
        if (StatusBarUtil.setStatusBarDarkMode(getWindow(), true)) {
            //如果此方法返回为true，手机支持状态栏着色，我们需要修改状态栏着色

            StatusBarUtil.setColor(this, Color.WHITE, 0);
        } else {
            //手机不支持状态栏着色，需要做另外的处理
            StatusBarUtil.setColor(this, Color.BLACK, 255);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads with the current filter only when the child returns RESULTCODE (111); the
        // request code is not checked.
        if (resultCode == RESULTCODE) {
            queryAllAddedTextbookInfo(currentType);
        }
    }
}
