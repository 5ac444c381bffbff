/*
 * Drives a payment-information screen: it binds a header, four filter tabs and a RecyclerView, and
 * turns taps into named events ("gotoback", "gotoall", "gotobepaid", "gotoalready", "gotoclose")
 * sent through interactiveListener for the host to act on. The host answers by calling one of the
 * four set…RecyclerViewData methods, each of which installs a fresh layout manager and adapter on
 * the same RecyclerView. Tab highlighting is kept here: each tab handler colors its own label and
 * shows its indicator image while resetting the other three. A lazily built two-list popup picks a
 * grade and writes it into the header title, and showCloseDialog opens a single-choice dialog.
 */
package com.daltaria.exue_comprehensive.ui.payment.delegate;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.exue_comprehensive.ui.payment.adapter.PaymentInforAllAdaptr;
import com.daltaria.exue_comprehensive.ui.payment.adapter.PaymentInforAlreadyAdaptr;
import com.daltaria.exue_comprehensive.ui.payment.adapter.PaymentInforCloseAdaptr;
import com.daltaria.exue_comprehensive.ui.payment.adapter.PaymentInforRightSelectAdapter;
import com.daltaria.exue_comprehensive.ui.payment.adapter.PaymentInforSelectAdapter;
import com.daltaria.exue_comprehensive.ui.payment.adapter.PaymentInforWithoutAdaptr;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.dialog.DialogViewHolder;
import com.daltaria.uilibrary.dialog.XXDialog;
import com.daltaria.uilibrary.imageview.RectImageView;
import com.daltaria.xiaoxin.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PaymentInformationActivityDelegate extends BaseAppDelegate {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.icon)
    RectImageView icon;
    @BindView(R.id.tv_classname)
    TextView tvClassname;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.ll_no)
    LinearLayout llNo;
    @BindView(R.id.ll_already)
    LinearLayout llAlready;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.tv_First)
    TextView tvFirst;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.tv_fourth)
    TextView tvFourth;
    @BindView(R.id.ll_second)
    LinearLayout llSecond;
    @BindView(R.id.iv_one)
    ImageView ivOne;
    @BindView(R.id.iv_two)
    ImageView ivTwo;
    @BindView(R.id.iv_three)
    ImageView ivThree;
    @BindView(R.id.iv_four)
    ImageView ivFour;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_without)
    TextView tvWithout;
    @BindView(R.id.tv_already)
    TextView tvAlready;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public int getRootLayoutId() {
        return R.layout.payment_infor_activity;
    }

    /**
     * Built on the first showSelectPoup call and reused afterwards, so its lists, adapters and
     * listeners are set up only once.
     */
    private PopupWindow classSelectPoup;
    /**
     * Right-hand popup adapter; it starts with no data and is filled from data when a left row is
     * picked.
     */
    private PaymentInforRightSelectAdapter adapter;
    /**
     * Grade labels shared by both popup lists, filled in initWidget with 15 entries (index 0 to
     * 14, each followed by the same suffix), so position n in either list maps to entry n.
     */
    private List<String> data = new ArrayList<>();
    /**
     * Replaced on every right-list click; it holds only the latest one-shot title update.
     */
    private Observable observable;
    /**
     * Reassigned by each showCloseDialog call.
     */
    private XXDialog closeDialog;

    @Override
    public void initWidget() {
        // Binding must come first, because initView and every click handler read the bound views,
        // which stay null until this runs.
        ButterKnife.bind(this, getRootView());
        for (int i = 0; i < 15; i++) {
            data.add(i + "年级");
        }
        initView();
    }

    private void initView() {
        // The back arrow is wired here through the base class click helper; the switch in
        // onViewClicked has no case for iv_back.
        click(ivBack, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                interactiveListener.onInteractive("gotoback", null);
            }
        });

    }

    /**
     * Each tab first restyles the tab row locally and then tells the host which list to load,
     * while tv_select only opens the grade popup and sends no event. The pairing is not
     * positional: ll_no uses setWaitClick (third label) and ll_already uses setAlreadyClick
     * (second label).
     */
    @OnClick({R.id.iv_back, R.id.ll_all, R.id.ll_no, R.id.tv_select, R.id.ll_already, R.id.ll_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_all:
                setDeafultAllClick();
                interactiveListener.onInteractive("gotoall", null);
                break;
            case R.id.ll_no:
                setWaitClick();
                interactiveListener.onInteractive("gotobepaid", null);
                break;
            case R.id.ll_already:
                setAlreadyClick();
                interactiveListener.onInteractive("gotoalready", null);
                break;
            case R.id.ll_close:
                setCloseClick();
                interactiveListener.onInteractive("gotoclose", null);
                break;
            case R.id.tv_select:
                showSelectPoup();
                break;
        }
    }

    /**
     * Highlights the first label and indicator and resets the other three; all four set…Click
     * methods follow this pattern, so exactly one indicator is visible after any of them.
     */
    private void setDeafultAllClick() {
        tvFirst.setTextColor(getActivity().getResources().getColor(R.color.compre_0093e8));
        ivOne.setBackgroundResource(R.drawable.payment_blue_rec_bg_r100);
        ivOne.setVisibility(View.VISIBLE);

        tvSecond.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivTwo.setVisibility(View.GONE);

        tvThird.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivThree.setVisibility(View.GONE);

        tvFourth.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivFour.setVisibility(View.GONE);
    }

    /**
     * Highlights the second label and indicator; it runs when ll_already is tapped.
     */
    private void setAlreadyClick() {
        tvSecond.setTextColor(getActivity().getResources().getColor(R.color.compre_0093e8));
        ivTwo.setBackgroundResource(R.drawable.payment_blue_rec_bg_r100);
        ivTwo.setVisibility(View.VISIBLE);

        tvFirst.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivOne.setVisibility(View.GONE);

        tvThird.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivThree.setVisibility(View.GONE);

        tvFourth.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivFour.setVisibility(View.GONE);
    }

    /**
     * Highlights the third label and indicator; it runs when ll_no is tapped.
     */
    private void setWaitClick() {
        tvThird.setTextColor(getActivity().getResources().getColor(R.color.compre_0093e8));
        ivThree.setBackgroundResource(R.drawable.payment_blue_rec_bg_r100);
        ivThree.setVisibility(View.VISIBLE);

        tvFirst.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivOne.setVisibility(View.GONE);

        tvSecond.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivTwo.setVisibility(View.GONE);

        tvFourth.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivFour.setVisibility(View.GONE);
    }

    /**
     * Highlights the fourth label and indicator; it runs when ll_close is tapped.
     */
    private void setCloseClick() {
        tvFourth.setTextColor(getActivity().getResources().getColor(R.color.compre_0093e8));
        ivFour.setBackgroundResource(R.drawable.payment_blue_rec_bg_r100);
        ivFour.setVisibility(View.VISIBLE);

        tvFirst.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivOne.setVisibility(View.GONE);

        tvSecond.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivTwo.setVisibility(View.GONE);

        tvThird.setTextColor(getActivity().getResources().getColor(R.color.common_666666));
        ivThree.setVisibility(View.GONE);
    }


    /**
     * Called by the host after "gotoall"; a new LinearLayoutManager and adapter are made on each
     * call, so the given rows replace whatever list a previous tab installed instead of being
     * merged with it.
     */
    public void setAllRecyclerViewData(List<String> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        PaymentInforAllAdaptr allAdaptr = new PaymentInforAllAdaptr(getActivity(), list);
        recyclerView.setAdapter(allAdaptr);
    }


    /**
     * Same replace-on-call pattern, for the rows of the ll_already tab.
     */
    public void setAlreadyRecyclerViewData(List<String> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        PaymentInforAlreadyAdaptr alreadyAdaptr = new PaymentInforAlreadyAdaptr(getActivity(), list);
        recyclerView.setAdapter(alreadyAdaptr);

    }

    /**
     * Same replace-on-call pattern, for the rows of the ll_no tab.
     */
    public void setTobePaidRecyclerViewData(List<String> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        PaymentInforWithoutAdaptr withoutAdaptr = new PaymentInforWithoutAdaptr(getActivity(), list);
        recyclerView.setAdapter(withoutAdaptr);
    }


    /**
     * Same replace-on-call pattern, for the rows of the ll_close tab.
     */
    public void setClosedRecyclerViewData(List<String> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        PaymentInforCloseAdaptr closeAdaptr = new PaymentInforCloseAdaptr(getActivity(), list);
        recyclerView.setAdapter(closeAdaptr);
    }


    /**
     * On the first call it inflates the popup layout, attaches both list adapters and listeners,
     * and creates the PopupWindow. Later calls skip straight to showing the cached window below
     * rlHeader.
     */
    private void showSelectPoup() {
        if (classSelectPoup == null) {
            View view = View.inflate(getActivity(), R.layout.payment_infor_select_poup, null);
            final ListView left_listview = (ListView) view.findViewById(R.id.left_listview);
            final ListView right_listview = (ListView) view.findViewById(R.id.right_listview);
            final LinearLayout list_container = (LinearLayout) view.findViewById(R.id.listview_container);
            final PaymentInforSelectAdapter left_adapter = new PaymentInforSelectAdapter(getActivity(), data);
            adapter = new PaymentInforRightSelectAdapter(getActivity(), null);
            left_listview.setAdapter(left_adapter);
            right_listview.setAdapter(adapter);
            // Fixes the list area at 200 dp converted to pixels, whatever the number of grades.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(200));
            list_container.setLayoutParams(params);
            left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap on the already selected left row is ignored. Otherwise the left
                    // highlight moves and the right list is loaded with the same data, so both
                    // lists show the grade labels.
                    if (left_adapter.getSelectPosition() != position) {
                        adapter.notifyDataSetChanged();
                        left_adapter.setSelection(position);
                        left_adapter.notifyDataSetChanged();
                        adapter.setData(data);
                    }
                }
            });
            right_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The highlight is refreshed only when the row changes, but a repeat tap still
                    // updates the title and closes the popup.
                    if (adapter.getSelection() != position) {
                        adapter.setSelection(position);
                        adapter.notifyDataSetChanged();
                    }
                    // The position indexes data directly, which holds because the right adapter
                    // was filled with that same list. For example, tapping the fourth row gives
                    // data.get(3), the label that starts with 3.
                    final String gradeName = data.get(position);
                    // Emits the chosen label once, subscribing on the io scheduler and observing
                    // on the main thread, so tvClassname.setText runs on the UI thread.
                    observable = Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                            e.onNext(gradeName);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    observable.subscribe(new Consumer() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            tvClassname.setText((String) o);
                        }
                    });
                    // The popup is dismissed right after subscribing; the title change is
                    // delivered afterwards on the main thread.
                    classSelectPoup.dismiss();
                }
            });

            // A tap on the popup root outside the two lists closes it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    classSelectPoup.dismiss();
                }
            });

            // The height is taken from rlAll as measured when the popup is first built, and it is
            // kept for all later showings.
            classSelectPoup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, rlAll.getHeight());
            classSelectPoup.setFocusable(true);
            classSelectPoup.setOutsideTouchable(true);
            // Together with focusable and outside-touchable, a background drawable lets a touch
            // outside the window dismiss it.
            classSelectPoup.setBackgroundDrawable(new BitmapDrawable());
            classSelectPoup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

        }
        // The animation style is reapplied and update() is called on every showing, including the
        // first.
        classSelectPoup.setAnimationStyle(R.style.common_popuStyle);
        classSelectPoup.showAsDropDown(rlHeader);
        classSelectPoup.update();
    }

    /**
     * Builds a new dialog on each call. convert wires the three reason rows as a single choice,
     * each showing its own check image and hiding the other two. The width is four fifths of the
     * screen (for example, 1080 px gives 864 px), and -2 equals
     * ViewGroup.LayoutParams.WRAP_CONTENT.
     */
    public void showCloseDialog() {
        closeDialog = new XXDialog(getActivity(), R.layout.payment_close_dialog) {
            @Override
            public void convert(DialogViewHolder holder) {
                holder.setOnClick(R.id.rl_money, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.getView(R.id.iv_money).setVisibility(View.VISIBLE);
                        holder.getView(R.id.iv_no).setVisibility(View.GONE);
                        holder.getView(R.id.iv_other).setVisibility(View.GONE);
                    }
                });
                holder.setOnClick(R.id.rl_no, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.getView(R.id.iv_no).setVisibility(View.VISIBLE);
                        holder.getView(R.id.iv_money).setVisibility(View.GONE);
                        holder.getView(R.id.iv_other).setVisibility(View.GONE);
                    }
                });
                holder.setOnClick(R.id.rl_other, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.getView(R.id.iv_other).setVisibility(View.VISIBLE);
                        holder.getView(R.id.iv_money).setVisibility(View.GONE);
                        holder.getView(R.id.iv_no).setVisibility(View.GONE);
                    }
                });
                holder.setOnClick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeDialog.cancelDialog();
                    }
                });
                holder.setOnClick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm only shows a toast; it neither closes the dialog nor sends an
                        // event to the host.
                        ToastUtils.showToast("确定");
                    }
                });
            }
        }.setWidthAndHeight(DisplayUtils.getScreenWidth() * 4 / 5, -2)
                .setCanceledOnTouchOutside(true)
                .showDialog();
    }
}
