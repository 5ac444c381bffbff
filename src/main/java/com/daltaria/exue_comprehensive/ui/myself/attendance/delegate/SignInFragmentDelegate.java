/*
 * Turns one StudentAttendanceReportData into pie-chart slices for the
 * activity_attendance_part_item layout. setSignInData first copies each category count into a
 * field, then builds one slice for each category that is present and non-zero, in a fixed order,
 * and passes the list to the chart. initWidget must run first so that pieStudyChart is bound.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.delegate;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceReportData;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.chart.PieChartView;
import com.daltaria.xiaoxin.R;

import java.util.ArrayList;
import java.util.List;

public class SignInFragmentDelegate extends BaseAppDelegate {

    @BindView(R.id.pie_study_chart)
    PieChartView pieStudyChart;

    @BindView(R.id.tv_statistics)

    TextView tvStatistics;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;

    /**
     * Holds the last count seen for this category. If a later report has the category null, the
     * old value stays here, but no slice is drawn, because the slice test also checks the report.
     */
    private int normal = 0;

    private int late = 0;

    private int leave = 0;

    private int miss = 0;

    private int unbind = 0;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_attendance_part_item;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ButterKnife.bind(this, getRootView());
    }

    public void setSignInData(StudentAttendanceReportData vo) {

        if (vo.nomal != null) {
            normal = vo.nomal.num;
        }

        if (vo.late != null) {
            late = vo.late.num;
        }

        if (vo.leave != null) {
            leave = vo.leave.num;
        }

        if (vo.missing != null) {
            miss = vo.missing.num;
        }

        if (vo.unbind != null) {
            unbind = vo.unbind.num;
        }
        // Slices go in the order normal, late, leave, missing, unbind, and each label is the count
        // followed by "人". Example: nomal.num 30, late.num 0 and leave.num 2 give two slices,
        // "30人" and "2人"; late is skipped.
        List<PieChartView.PieceDataHolder> pieceDataHolders = new ArrayList<>();
        if (vo.nomal != null && normal != 0) {
            pieceDataHolders
                    .add(new PieChartView.PieceDataHolder(vo.nomal.num, this.getActivity().getResources().getColor(R
                                    .color.color_0093e8),
                            vo.nomal.num + "人"));
        }
        // Late and the categories after it take their colors from com.daltaria.im.R, while normal
        // uses the app's own R.
        if (vo.late != null && late != 0) {
            pieceDataHolders
                    .add(new PieChartView.PieceDataHolder(vo.late.num, this.getActivity().getResources().getColor(com.daltaria.im.R
                            .color.color_ff5019),
                            vo.late.num + "人"));
        }
        if (vo.leave != null && leave != 0) {
            pieceDataHolders
                    .add(new PieChartView.PieceDataHolder(vo.leave.num, this.getActivity().getResources().getColor(com.daltaria.im.R
                            .color.color_0057e8),
                            vo.leave.num + "人"));
        }
        if (vo.missing != null && miss != 0) {
            pieceDataHolders
                    .add(new PieChartView.PieceDataHolder(vo.missing.num, this.getActivity().getResources().getColor
                            (com.daltaria.im.R
                                    .color.color_ffb846),
                            vo.missing.num + "人"));
        }
        if (vo.unbind != null && unbind != 0) {
            pieceDataHolders
                    .add(new PieChartView.PieceDataHolder(vo.unbind.num, this.getActivity().getResources().getColor
                            (com.daltaria.im.R.color.color_8d8d8d),
                            vo.unbind.num + "人"));
        }

        // If every category is null or zero, the chart gets an empty list.
        pieStudyChart.setData(pieceDataHolders);
    }
}
