/*
 * Runs the search screen: an edit box whose every text change fires ACTION_SEARCH with null data,
 * and a result list the host fills through setResult after reading getKeyword. The host passes a
 * result type to setResult, which hands it to SearchFriendOrGroupAdapter through setType before
 * the adapter is attached, so the rows are bound with that type.
 */
package com.tencent.qcloud.chat.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.xiaoxin.R;
import com.tencent.qcloud.chat.adapter.SearchFriendOrGroupAdapter;
import com.tencent.qcloud.model.ProfileSummary;

import java.util.List;

/**
 * Search box over a result list. Every edit reports {@link #ACTION_SEARCH}; the keyword is read
 * through getKeyword.
 */
public class SearchFriendOrGroupDelegate extends BaseAppDelegate {

    public static final String ACTION_SEARCH = "SearchFriendOrGroupActivity_action_search";

    private EditText etSearch;
    private RecyclerView rvResult;
    private View tvEmpty;

    @Override
    public int getRootLayoutId() {
        return com.daltaria.im.R.layout.activity_search_friend_or_group;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        etSearch = getRootView().findViewById(R.id.et_search);
        rvResult = getRootView().findViewById(R.id.rv_search_result);
        tvEmpty = getRootView().findViewById(R.id.tv_search_empty);
        rvResult.setLayoutManager(new LinearLayoutManager(getActivity()));
        // RxTextView.textChanges also emits the current text on subscribe, so the host gets one
        // ACTION_SEARCH at init, with an empty keyword.
        RxTextView.textChanges(etSearch).subscribe(text -> interactiveListener.onInteractive(ACTION_SEARCH, null));
    }

    public String getKeyword() {
        // Trimming makes a box holding only spaces count as an empty keyword.
        return etSearch.getText().toString().trim();
    }

    public void setResult(List<ProfileSummary> result, int type) {
        // The "no result" text shows only when nothing was found for a non-empty keyword. A blank
        // box with no results shows neither the text nor any rows.
        tvEmpty.setVisibility(result.isEmpty() && !getKeyword().isEmpty() ? View.VISIBLE : View.GONE);
        SearchFriendOrGroupAdapter adapter = new SearchFriendOrGroupAdapter(getActivity(), com.daltaria.im.R.layout.layout_search_friend_item, result);
        adapter.setType(type);
        rvResult.setAdapter(adapter);
    }
}
