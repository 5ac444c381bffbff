package com.daltaria.uilibrary.tools.recyclerview.click;

import android.view.View;
import android.view.ViewGroup;

/**
 * Row tap of {@link com.daltaria.uilibrary.tools.recyclerview.CommonAdapter}: the RecyclerView,
 * the row view, the row's item and its position in the adapter's list.
 */
public interface OnItemClickListener {
    void onItemClick(ViewGroup parent, View view, Object data, int position);
}
