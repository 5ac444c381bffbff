package com.daltaria.xiaoxin.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltaria.xiaoxin.R;

/**
 * The teaching tab of the main screen (tab 1); a plain page showing its title.
 */
public class TeachFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.area1_plain_page, container, false);
        ((TextView) view.findViewById(R.id.tv_plain_title)).setText("教学");
        // A tab has nowhere to go back to.
        view.findViewById(R.id.iv_plain_back).setVisibility(View.GONE);
        return view;
    }
}
