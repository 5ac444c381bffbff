/*
 * Drives the screen for publishing a class payment notice: it binds the form views, caps the typed
 * amount, and forwards back, publish and class-select taps as named events to the interactive
 * listener. The class list given through setDataList is shared by a popup that is built on first
 * use and whose right-hand list toggles each Check's isSelected flag. The same list feeds
 * showCheckClass, which turns the selected names into a grid after the popup's confirm button. The
 * popup reads the list field at each click, so a later setDataList is seen without rebuilding the
 * popup.
 */
package com.daltaria.exue_comprehensive.ui.payment.delegate;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.exue_comprehensive.model.Check;
import com.daltaria.exue_comprehensive.ui.payment.adapter.PaymentGridViewAdapter;
import com.daltaria.exue_comprehensive.ui.payment.adapter.PaymentSelectClassLeftAdapter;
import com.daltaria.exue_comprehensive.ui.payment.adapter.PaymentSelectClassRightAdapter;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.scrollview.NoScrollGridView;
import com.daltaria.xiaoxin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：缴费模块 ->控制器布局
 */

public class PublishPayActivityDelegate extends BaseAppDelegate {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.iv_no)
    ImageView ivNo;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.rl_nopublish)
    RelativeLayout rlNopublish;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.rl_theme)
    RelativeLayout rlTheme;
    @BindView(R.id.et_theme)
    EditText etTheme;
    @BindView(R.id.rl_class_select)
    RelativeLayout rlClassSelect;
    @BindView(R.id.tv_unselect)
    TextView tvUnselect;
    @BindView(com.daltaria.im.R.id.gridView)
    NoScrollGridView gridView;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.rl_sum)
    RelativeLayout rlSum;
    @BindView(R.id.et_describe)
    EditText etDescribe;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(com.daltaria.im.R.id.scrollView)
    ScrollView scrollView;
    /**
     * Class entries shown in the popup's right list; their isSelected flags are the only record of
     * which classes are chosen.
     */
    private List<Check> list = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();
    private Map<Integer, Object> map = new HashMap<>();


    @Override
    public int getRootLayoutId() {

        return R.layout.payment_publish_pay;
    }

    @Override
    public void initWidget() {
        // Must run before initView, which touches the bound etMoney field.
        ButterKnife.bind(this,getRootView());

        // These twelve entries feed the popup's left list.
        for (int i = 0; i < 12; i++) {
            stringList.add("zzz==" + i);
        }
        initView();


    }

    private void initView() {
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String money1 = s.toString();

                // A lone "." (the start of a decimal) is no number yet.
                if (!TextUtils.isEmpty(money1) && !".".equals(money1)) {
                    // Any value above 20000 is replaced with "20000.00"; that setText fires this
                    // watcher again, but 20000.00 parses to 20000, which is not greater, so it
                    // stops after one pass. For example, typing 25000 ends as 20000.00.
                    if (Float.parseFloat(money1) > 20000) {

                        ToastUtils.showToast("最大输入数字为20000.00");
                        etMoney.setText("20000.00");
                    }
                }
            }
        });
    }



    @OnClick({R.id.iv_back, R.id.tv_publish, R.id.rl_class_select})
    public void onViewClicked(View view) {
        // Each tap becomes a string key with no payload; what happens next, such as opening the
        // popup on "select", is up to the listener.
        switch (view.getId()) {
            case R.id.iv_back:

                interactiveListener.onInteractive("back",null);

                break;
            case R.id.tv_publish:
                //发布班级缴费通知
                interactiveListener.onInteractive("publish",null);



                break;
            case R.id.rl_class_select:

                interactiveListener.onInteractive("select",null);
                break;
        }
    }

    /**
     * Keeps the caller's reference rather than a copy, so flag changes made in the popup show up
     * in the caller's list too.
     */
    public void setDataList(List<Check> datas){
        list = datas;
    }



    /**
     * 弹出班级选择窗口
     */
    private PopupWindow selectPoupWindow;
    private PaymentSelectClassRightAdapter rightAdapter;

    public void showSelectClassPoup() {
        // Built once on the first call and reused afterwards; its sizes are measured then, so the
        // header, class-select row and scroll view must already be laid out.
        if (selectPoupWindow == null) {
            View view = View.inflate(getActivity(), R.layout.payment_select_class_popup, null);
            ListView leftListView = (ListView) view.findViewById(R.id.left_listview);
            ListView rightListView = (ListView) view.findViewById(R.id.right_listview);
            RelativeLayout listview_container = (RelativeLayout) view.findViewById(R.id.rl_container);
            TextView tv_reset = (TextView) view.findViewById(R.id.tv_reset);
            TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
            PaymentSelectClassLeftAdapter leftAdapter = new PaymentSelectClassLeftAdapter(stringList, getActivity());
            leftListView.setAdapter(leftAdapter);
            rightAdapter = new PaymentSelectClassRightAdapter(getActivity(), null);
            rightListView.setAdapter(rightAdapter);
            leftListView.setOnItemClickListener((parent, view1, position, id) -> {
                // Only a change of left selection refreshes the right side. The right adapter
                // starts with null data, so the right list stays empty until then, and it shows
                // the whole list whichever left row is chosen.
                if (leftAdapter.getSelection() != position) {
                    leftAdapter.setSelection(position);
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.setChecks(list);
                    rightAdapter.notifyDataSetChanged();
                }

            });
            rightListView.setOnItemClickListener((parent, view1, position, id) -> {
                // Maps the tapped row to the list by position, so the right adapter must show the
                // list in the same order.
                Check check = list.get(position);
                if (check.isSelected) {
                    check.isSelected = false;
                } else {
                    check.isSelected = true;
                }
                rightAdapter.setChecks(list);
                rightAdapter.notifyDataSetChanged();
            });
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_all);
            relativeLayout.setOnClickListener(v -> selectPoupWindow.dismiss());
            // Height for the two lists is half the screen minus the class-select row and the
            // header, for example 1920 / 2 − 120 − 150 = 690 px.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight() / 2 - rlClassSelect.getHeight() - rlHeader.getHeight());
            listview_container.setLayoutParams(params);
            // The window is taller than the scroll view by the dip40 dimension, so it overlaps the
            // area below the form.
            selectPoupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, scrollView.getHeight() + getActivity().getResources().getDimensionPixelOffset(R.dimen.dip40));
            selectPoupWindow.setOutsideTouchable(true);
            selectPoupWindow.setFocusable(true);
            // A non-null background lets outside touches dismiss the window on older Android
            // versions.
            selectPoupWindow.setBackgroundDrawable(new BitmapDrawable());
            selectPoupWindow.setOnDismissListener(() -> {

            });
            // Reset clears every flag but leaves the popup open for a new choice.
            tv_reset.setOnClickListener(v -> {

                for (Check check : list) {

                    check.isSelected = false;
                }

                rightAdapter.setChecks(list);
                rightAdapter.notifyDataSetChanged();
            });
            // Confirm closes the popup first, then rebuilds the grid from the flags as they stand
            // now.
            tv_confirm.setOnClickListener(v -> {
                selectPoupWindow.dismiss();
                showCheckClass();


            });

        }
        selectPoupWindow.setAnimationStyle(com.daltaria.im.R.style.common_popuStyle);
        // 设置好参数之后再show
        selectPoupWindow.showAsDropDown(rlClassSelect);
        selectPoupWindow.update();
    }


    public void setMultiPickResultViewData(int requestCode, int resultCode, Intent data) {

    }


    public void showCheckClass() {


        tvUnselect.setVisibility(View.GONE);
        // Rebuilt from the flags on every confirm; with nothing selected, the grid is still made
        // visible, but empty.
        List<String> checkedList = new ArrayList<>();
        for (Check check : list) {
            if (check.isSelected) {
                checkedList.add(check.name);
            }
        }
        PaymentGridViewAdapter adapter = new PaymentGridViewAdapter(getActivity(), checkedList);
        gridView.setAdapter(adapter);
        gridView.setVisibility(View.VISIBLE);
        // A transparent selector hides the default press highlight on grid items.
        gridView.setSelector(new ColorDrawable(0));
        adapter.setOnGridItemClickListener((view, position) -> {
            // Removes the name only from this local list; the Check's isSelected flag stays true,
            // so the next confirm shows that name again.
            checkedList.remove(position);

            if (checkedList.size() == 0) {

                // The grid hides once its last name is removed.
                gridView.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        });

    }
}
