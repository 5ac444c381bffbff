/*
 * Shows the friends list for the contact screen as a sectioned list with a letter index, or an
 * empty-state view when there is no data. `initWidget` sets up the list once. The host then calls
 * `setData` with the profiles and a map from each first letter to that letter's first index in the
 * data. `setData` wires the search header, the sticky section headers, the side-bar jump and a
 * scroll listener. Side-bar jumps go through `moveToPosition`, which shares the `move` and
 * `mIndex` fields with the scroll listener to finish a two-step scroll.
 */
package com.tencent.qcloud.chat.delegate;

import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.itemdecoration.LinearItemDecoration;
import com.daltaria.uilibrary.itemdecoration.SuspensionItemDecoration;
import com.daltaria.uilibrary.itemdecoration.listener.OnSuspensionListener;
import com.daltaria.uilibrary.otherview.Water;
import com.daltaria.uilibrary.recycler.BaseWrapRecyclerView;
import com.daltaria.xiaoxin.R;
import com.tencent.qcloud.chat.activity.SearchFriendOrGroupActivity;
import com.tencent.qcloud.chat.adapter.SearchFriendOrGroupAdapter;
import com.tencent.qcloud.model.ProfileSummary;
import com.tencent.qcloud.ui.OnChooseLetterChangedListener;
import com.tencent.qcloud.ui.SideBar;

import java.util.List;

public class ExuecloudContactDelegate extends BaseAppDelegate {
    @BindView(R.id.textView2)
    View nullContent;
    @BindView(R.id.tv_opeart)
    TextView message;
    @BindView(R.id.linearLayout_one)
    BaseWrapRecyclerView recyclerlist;
    @BindView(R.id.account_reason_detail)
    SideBar sideBar;
    @BindView(R.id.ll_reason)
    Water water;
    private LinearLayoutManager linearLayoutManager;
    private boolean move = false;//记录是否需要执行移动
    private int mIndex = 0;//记录要置顶项在RecyclerView中的位置
    private View searchHeader;
    private SuspensionItemDecoration suspensionDecoration;

    /**
     * Binds the views, then sets up the list. The layout manager is kept in a field because
     * `moveToPosition` and the scroll listener query its visible positions. Load-more and
     * pull-refresh are turned off because the whole list is supplied at once.
     */
    @Override
    public void initWidget() {
        ButterKnife.bind(this, getRootView());
        // Login type 2 gets a different side-bar highlight color; other types keep the layout's
        // default.
        if (Global.loginType == 2) {
            sideBar.setCircleColor(ContextCompat.getColor(getActivity(), com.daltaria.im.R.color.color_0093e8));
        }

        // Kept so that `findFirstVisibleItemPosition` and `findLastVisibleItemPosition` refer to
        // this list's own manager.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerlist.setLayoutManager(linearLayoutManager);
        recyclerlist.addItemDecoration(new LinearItemDecoration(getActivity(), 1, ContextCompat.getColor(getActivity(), com.daltaria.im.R.color.common_ebebeb), DisplayUtils.dip2px(15)));
        recyclerlist.setLoadingMoreEnabled(false);
        recyclerlist.setPullRefreshEnabled(false);
        message.setText("暂时没有在e学云中的好友~");
    }

    @Override
    public int getRootLayoutId() {
        return com.daltaria.im.R.layout.activity_exuecloud_contact;
    }

    /**
     * Null or empty data hides the list and leaves nullContent showing. The header view is added
     * once, the item decoration is replaced, and every non-empty call adds another scroll listener.
     */
    public void setData(List<ProfileSummary> datas, ArrayMap<String, Integer> _letters) {
        if (datas == null || datas.isEmpty()) {
            recyclerlist.setVisibility(View.GONE);
            nullContent.setVisibility(View.VISIBLE);
        } else {
            nullContent.setVisibility(View.GONE);
            recyclerlist.setVisibility(View.VISIBLE);
            // The header is inflated only on the first non-empty call, so repeated calls do not
            // stack search bars above the list.
            if (searchHeader == null) {
                View layoutMsgSearch = LayoutInflater.from(getActivity()).inflate(com.daltaria.im.R.layout.layout_msg_search, null);
                click(layoutMsgSearch, o -> {
                    SearchFriendOrGroupActivity.navToSearchFriendOrGroup(getActivity(), 3);
                });
                searchHeader = layoutMsgSearch;
                recyclerlist.addHeaderView(layoutMsgSearch);
            }
            // The section title for an adapter position is the first letter of `datas` at that
            // same index. The listener captures this call's list, which is why the decoration is
            // rebuilt on every call.
            SuspensionItemDecoration suspensionItemDecoration = new SuspensionItemDecoration(2);
            suspensionItemDecoration.setOnSuspensionListener(new OnSuspensionListener() {
                @Override
                public String getSuspensionName(int postion) {
                    return datas.get(postion).getFirstLetter();
                }

                @Override
                public int getSuspensionHeight() {
                    return getActivity().getResources().getDimensionPixelOffset(com.daltaria.im.R.dimen.suspension_height);
                }

                @Override
                public int getSuspensionBackgroundColor() {
                    return ContextCompat.getColor(getActivity(), com.daltaria.im.R.color.color_f7f7f9);
                }

                @Override
                public int getTextColor() {
                    return ContextCompat.getColor(getActivity(), com.daltaria.im.R.color.common_999999);
                }
            });
            // The previous call's decoration is removed first; otherwise both would draw section
            // headers over the same rows.
            if (suspensionDecoration != null) {
                recyclerlist.removeItemDecoration(suspensionDecoration);
            }
            suspensionDecoration = suspensionItemDecoration;
            recyclerlist.addItemDecoration(suspensionItemDecoration);
            sideBar.setOnTouchingLetterChangedListener(new OnChooseLetterChangedListener() {
                @Override
                public void onChooseLetter(String s, int positionY) {
                    // Centers the bubble on the touched letter in the parent's coordinates. For
                    // example, a side-bar top of 100, a touch at 40 and a bubble height of 60 give
                    // a Y of 100 + 40 − 30 = 110.
                    int s_top = sideBar.getTop();
                    water.setY(s_top + positionY - water.getHeight() / 2);
                    water.setText(s);
                    water.setVisibility(View.VISIBLE);
                    // Letters missing from the map still show the bubble but do not scroll. For
                    // example, a letter whose data index is 5 targets list position 7.
                    if (_letters != null && _letters.get(s) != null) {
                        // 加上列表头部View的偏移
                        int firstPostion = _letters.get(s) + 2;
                        // Stored so that the scroll listener can finish the jump if
                        // `moveToPosition` has to scroll in two steps.
                        mIndex = firstPostion;
                        moveToPosition(firstPostion);
                    }
                }

                @Override
                public void onNoChooseLetter() {
                    water.setVisibility(View.GONE);
                }
            });
            SearchFriendOrGroupAdapter contactsAdapter = new SearchFriendOrGroupAdapter(getActivity(), com.daltaria.im.R.layout.layout_search_friend_item, datas);
            contactsAdapter.setType(1);
            recyclerlist.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Runs only once after `moveToPosition` has set the flag. The flag is cleared
                    // first so that the corrective `scrollBy` below, which fires `onScrolled`
                    // again, does not repeat the adjustment.
                    if (move) {
                        move = false;
                        // 计算目标项与第一个可见项的距离，再把目标项滚动到顶部
                        int mIndex1 = mIndex - linearLayoutManager.findFirstVisibleItemPosition();
                        // The target may not be laid out as a child, for example near the end of
                        // the list where it cannot reach the top; then no correction is made.
                        if (mIndex1 >= 0 && mIndex1 < recyclerlist.getChildCount()) {
                            int top = recyclerlist.getChildAt(mIndex1).getTop();
                            recyclerlist.scrollBy(0, top);
                        }
                    }
                }
            });
            recyclerlist.setAdapter(contactsAdapter);
        }
    }

    /**
     * Scrolls list position `n`, which already includes the header offset, to the top. For
     * example, with positions 3 to 10 visible and `n` = 6, child 6 − 3 = 3 is scrolled up by its
     * top offset. With `n` = 15, `scrollToPosition` only brings row 15 into view at the bottom, so
     * `move` defers the final alignment to `onScrolled`. With `n` at or above the first visible
     * row, `scrollToPosition` alone brings it to the top.
     */
    private void moveToPosition(int n) {
        //让第n项滚动到列表顶部
        //第n项在可见范围之外时先滚动到可见处，并设置move标志位，在onScrolled中再把它置顶
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            recyclerlist.scrollToPosition(n);
        } else if (n <= lastItem) {
            int movePosition = n - firstItem;
            int top = recyclerlist.getChildAt(movePosition).getTop();
            recyclerlist.scrollBy(0, top);
        } else {
            recyclerlist.scrollToPosition(n);
            move = true;
        }
    }
}
