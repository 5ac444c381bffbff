/*
 * Shows a teacher's added textbooks and classes for the current school, and routes user actions
 * from its view delegate and from Rx events. On start it shows a loading dialog and runs two
 * requests in a chain: the textbook query runs first, and the class query runs only from its
 * success callback. The results are kept in materialList, hasSelectMaterial and mlist, which later
 * actions read. Opening all materials passes hasSelectMaterial, and deleting a class removes an
 * entry from mlist by the position carried in the event.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.DialogManager;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.delegate.TeachSettingActivityDelegate;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.TeacherClassInfo;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.model.Material;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.functions.Consumer;
import org.json.JSONException;
import org.json.JSONObject;

public class TeachSettingActivity extends MainBaseActivity<TeachSettingActivityDelegate> {
    private int currentFragment = 0;
    @Inject PublicPreference publicPreference;
    @Inject UserPreference userPreference;
    /**
     * 跳往所有教材
     */
    public static final String GOTOALLMATERIAL = "TeachSettingActivity.gotoallmaterial";
    /**
     * 跳往加入班级
     */
    public static final String GOTOADDCLASS = "TeachSettingActivity.gotoaddclass";

    /**
     * 点击中间
     */
    public static final String CENTERCLICK = "TeachSettingActivity.centerclick";
    /**
     * 班级列表删除
     */
    public static final String DELETEITEM = "SwitchClassActivity.deleteitem";
    /**
     * 编辑班级
     */
    public static final String GOTOEDITCLASS = "SwitchClassActivity.gotoeditclass";
    /**
     * 跳往添加教材
     */
    public static final String GOTOADDMATERIAL = "TeachSettingActivity.gotomaterial";
    /**
     * Tab选择事件
     */
    public static final String TABSELECT = "TeachSettingActivity.tabselect";
    /**
     * 发布话题
     */
    public static final String PUBLISHTOPIC = "TeachSettingActivity.publishtopic";
    /**
     * 发布问答
     */
    public static final String PUBLISHASK = "TeachSettingActivity.publishask";

	@Inject DaoSession daoSession;
	
	/**
	 * Textbooks from the latest successful query, replaced as a whole on each load.
	 */
	List<Material> materialList;
    /**
     * Material shown as current and handed to AllMaterialActivity; it stays null until a load
     * finds a material whose useType is not "0".
     */
    Material hasSelectMaterial;
    /**
     * Class list given to the delegate. It is refilled in place rather than reassigned, so
     * DELETEITEM positions index into this same instance.
     */
    List<TeacherClassInfo> mlist = new ArrayList<TeacherClassInfo>();
	/**
	 * Rx event actions that make this screen reload its classes or its textbooks.
	 */
	public static final String UPDATEMYCLASS = "SwitchClassActivity.updatemyclass";  
	public static final String UPDATEMATERIAL = "TeachSettingActivity.updatematerial";
    @Override
    protected Class<TeachSettingActivityDelegate> getDelegateClass() {
        return TeachSettingActivityDelegate.class;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initCustomTopbar() {
    	topBarBuilder.setTopBarBackGround(R.color.white);
        // The back arrow goes through onBackPressed so the activity's normal back handling
        // applies.
        topBarBuilder.setLeftImageRes(com.daltaria.im.R.mipmap.icon_common_back).setLeftClickListener(new Consumer() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                TeachSettingActivity.this.onBackPressed();
            }
        });
        topBarBuilder.setTitle("教学设置").setTitleColorResId(R.color.common_333333);
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
    	
    	DialogManager.getInstance().createLoadingDialog(this,getString(R.string.common_onloading)).show();
    	// Starts the textbook-then-class load chain with an empty subjectId.
    	queryAllAddedTextbookInfo("");
    }

    /**
     * Posts schoolId, teacherId and the given subjectId as a JSON string. On success it stores the
     * textbooks, updates the current-material view, then requests the class list. Every caller
     * here passes an empty string.
     */
    private void queryAllAddedTextbookInfo(String type) {
    	JSONObject parame = new JSONObject();
    	// A JSONException is only logged; the request is still sent with whatever fields were put
    	// before it.
    	try {
    		parame.put("schoolId", userPreference.getCurrentSchoolId());
    		parame.put("teacherId", uid);
    		parame.put("subjectId",type);
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	CompApiService.TeachSetting.queryAllAddedTextbookInfo(this, parame.toString())
    	.subscribe(new NetworkSubscriber<List<Material>>() {
        	@Override
        	protected void onSuccess(List<Material> result) {
        		materialList = result;
        		// An empty list switches the view to its single add entry instead of showing a
        		// current material.
        		if(materialList.size() == 0){
        			viewDelegate.showSingleAdd();
        		}else{
        			// Keeps the last material whose useType is not "0", not the first.
        			// hasSelectMaterial is reset first, so if no material qualifies, null is shown
        			// rather than a value from an earlier load.
        			hasSelectMaterial = null;
        			// Example: useType values "0", "1", "2" leave the third material selected,
        			// while all "0" leaves null.
        			for (Material material : materialList) {
        				if(!"0".equals(material.useType)){
        					hasSelectMaterial = material;
        				}
        			}
        			viewDelegate.setDataForCurrentMaterial(hasSelectMaterial);
        		}
        		// Called after both branches, so the class list loads only once the textbook
        		// request has succeeded.
        		getTeacherClassInfo();
        	}
        	@Override
        	public void onComplete() {

        	}
        });
    }
    
    /**
     * Fetches the teacher's classes for the current school and pushes them to the delegate. It
     * runs after each textbook load and on UPDATEMYCLASS.
     */
    private void getTeacherClassInfo() {
    	
    	JSONObject parame = new JSONObject();
    	try {
    		parame.put("teacherId", uid);
    		parame.put("schoolId",userPreference.getCurrentSchoolId());
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	CompApiService.TeachSetting.selectTeacherClassInfo(this, parame.toString()).
    			subscribe(new NetworkSubscriber<List<TeacherClassInfo>>() {
			@Override
			protected void onSuccess(List<TeacherClassInfo> list) {
				// A null result keeps the previous entries in mlist and sends them again, so the
				// delegate is never given null.
				if (list != null) {
					mlist.clear();
					mlist.addAll(list);
					viewDelegate.setDateForClass(mlist);
				}else{
					viewDelegate.setDateForClass(mlist);
				}
			}
		});
    }
    
    /**
     * Handles navigation requests from the view delegate. The Bundle is not read, and unmatched
     * actions do nothing.
     */
    @Override
    public void onInteractive(String action, Bundle data) {
        switch (action) {
            case GOTOALLMATERIAL:
            	Intent gotoallmaterial = new Intent(TeachSettingActivity.this,AllMaterialActivity.class);
            	// The current material may be null here when no load has selected one.
            	gotoallmaterial.putExtra("AllMaterialActivity.currentType", hasSelectMaterial);
            	startActivity(gotoallmaterial);
                break;
            case GOTOADDCLASS:
                Intent gotoAddClass = new Intent(TeachSettingActivity.this,AddClassActivity.class);
                startActivity(gotoAddClass);
                break;
            case GOTOADDMATERIAL:
                Intent gotoaddmaterial =new Intent(TeachSettingActivity.this,AddTeachingMaterialActivity.class);
                startActivity(gotoaddmaterial);
                break;
        }
    }

    /**
     * Handles Rx events. CENTERCLICK, the two publish actions and any unmatched action do nothing
     * here.
     */
    @Override
    public void dealWithRxEvent(String action, Event event) {
        switch (action){
            case CENTERCLICK:
                break;
            case UPDATEMYCLASS:
                getTeacherClassInfo();
                break;
            case DELETEITEM:
                // The position is captured before the async call, so the success callback removes
                // the row that the event named.
                final int currentPosition = event.position;
                // The event object must be a TeacherClassInfo, otherwise this cast throws.
                TeacherClassInfo teacherClassInfo = (TeacherClassInfo) event.getObject();
                JSONObject parame = new JSONObject();
            	try {
            		parame.put("teacherId", uid);
            		parame.put("schoolId",userPreference.getCurrentSchoolId());
            		parame.put("classId", teacherClassInfo.classId);
            	} catch (JSONException e) {
            		e.printStackTrace();
            	}
            	CompApiService.TeachSetting.removeTeacherClassInfo(this, parame.toString())
            	.subscribe(new NetworkSubscriber<String>() {
                	@Override
                	protected void onSuccess(String result) {
                		// The local "clazzdel_action" broadcast goes out before this screen
                		// updates, so receivers registered elsewhere learn of the removal.
                		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                        //创建Intent
                        Intent intent=new Intent("clazzdel_action");
                        //发送广播
                        localBroadcastManager.sendBroadcast(intent);
                		// Removes by index from mlist and tells the delegate which row to drop.
                		// mlist must still be in the same order as the view when the reply
                		// arrives.
                		mlist.remove(currentPosition);
            			viewDelegate.updateDate(currentPosition);
                	}
                });
                break;
            case "TeachSettingActivity.publishtopic":
                break;
            case "TeachSettingActivity.publishask":
                break;
            case  UPDATEMATERIAL:
            	// Reloading textbooks also reloads classes, through the chain in
            	// queryAllAddedTextbookInfo.
            	queryAllAddedTextbookInfo("");
                break;
            case GOTOEDITCLASS:
                Bundle bundle = new Bundle();
                TeacherClassInfo teacher = (TeacherClassInfo) event.getObject();
                // The tapped class goes to EditClassActivity under the key "teacherclassinfo".
                bundle.putSerializable("teacherclassinfo",teacher);
                Intent intent = EditClassActivity.newIndexIntent(this,bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        // When dark status-bar icons can be set, the bar is made white. Otherwise it falls back to
        // black so that light icons stay visible.
        if (StatusBarUtil.setStatusBarDarkMode(getWindow(), true)) {
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        } else {
            StatusBarUtil.setColor(this, Color.BLACK, 255);
        }
    }

}
