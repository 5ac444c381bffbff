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
 * The homework list page inside the homework tab; a plain page showing its title.
 */
public class HomeworkFragment extends Fragment {

    /**
     * Whether the teacher may publish homework; the main screen shows its publish button on the
     * first page of the homework tab only when this is true.
     */
    public static boolean isHasPublishHomework = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.area1_plain_page, container, false);
        ((TextView) view.findViewById(R.id.tv_plain_title)).setText("作业");
        // A tab has nowhere to go back to.
        view.findViewById(R.id.iv_plain_back).setVisibility(View.GONE);
        return view;
    }
}
