/*
 * Builds a single filled, cubic line chart from a list of trend records and installs it on a chart
 * view. setLinesDatasAndView turns each record into an x-axis label and a point, and tracks the
 * largest value as it goes. It then calls resetViewport, which reads the list and the maximum
 * stored in the fields to fix the visible range.
 */
package com.dorvivex.customer.tools;

import android.graphics.Typeface;

import com.xzg.customer.app.R;
import com.dorvivex.customer.bean.IntegralTrend;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

public class LineChartUtil {
    /**
     * Kept so resetViewport can size the x-range; only setLinesDatasAndView sets it.
     */
    private List<IntegralTrend> integralTrendList;
    /**
     * Reset at the start of each call, so only the largest value of the current list sets the
     * top of the viewport.
     */
    private float maxTop = 0;

    /**
     * integralType picks the series: 1 uses getTodayRecommendPrice, 2 getTodayLinePrice and 3
     * getTodayOffLinePrice. Any other value plots every point at 0 and keeps the green colour.
     * Returns the same data object it sets on the view.
     */
    public LineChartData setLinesDatasAndView(LineChartView lineChartView, List<IntegralTrend> integralTrendList,int integralType) {

        this.integralTrendList = integralTrendList;
        maxTop = 0;
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        List<AxisValue> axisValues = new ArrayList<AxisValue>();

        for (int j = 0; j < integralTrendList.size(); j++) {

            IntegralTrend integralTrend = integralTrendList.get(j);

            // Point j sits at x = j and is labelled month.day; for example, month 3 and day 15
            // give "3.15".
            axisValues.add(new AxisValue(j).setLabel(integralTrend.getMonth() + "." + integralTrend.getDay()));

            float value = 0;

            switch (integralType){
                case 1:
                    value = integralTrend.getTodayRecommendPrice().floatValue();
                    break;
                case 2:
                    value = integralTrend.getTodayLinePrice().floatValue();
                    break;
                case 3:
                    value = integralTrend.getTodayOffLinePrice().floatValue();
                    break;
            }

            // maxTop starts at 0, so negative values never lower it, and an all-negative list
            // leaves the top at 0.
            if (value > maxTop) {
                maxTop = value;
            }

            values.add(new PointValue(j, value));
        }

        // Used only when integralType is not 1, 2 or 3.
        int lineColor = ChartUtils.COLOR_GREEN;

        switch (integralType){
            case 1:
                lineColor = lineChartView.getContext().getResources().getColor(R.color.purple);
                break;
            case 2:
                lineColor = lineChartView.getContext().getResources().getColor(R.color.blue);
                break;
            case 3:
                lineColor = lineChartView.getContext().getResources().getColor(R.color.app_color);
                break;
        }

        Line line = new Line(values);
        line.setColor(lineColor);
        line.setShape(ValueShape.CIRCLE);
        line.setHasLines(true);
        line.setHasPoints(true);
        line.setCubic(true);
        line.setFilled(true);
        line.setHasLabels(false);
        line.setPointRadius(4);
        line.setHasLabelsOnlyForSelected(true); //点击时显示标签

        lines.add(line);
        LineChartData mLineData = new LineChartData(lines);

        mLineData.setBaseValue(Float.NEGATIVE_INFINITY);//基线定位
        mLineData.setValueLabelBackgroundEnabled(false);//背景显示
        mLineData.setValueLabelsTextColor(lineColor);
        mLineData.setValueLabelTypeface(Typeface.DEFAULT_BOLD);
        // The bottom axis uses the per-record month.day labels, and both axes draw grid lines.
        mLineData.setAxisXBottom(new Axis(axisValues).setHasLines(true));
        mLineData.setAxisYLeft(new Axis().setHasLines(true));

        // Set before resetViewport, which starts from the view's maximum viewport and then
        // replaces it.
        lineChartView.setLineChartData(mLineData);
//  设置当前view
        resetViewport(lineChartView);

        return mLineData;

    }




    /**
     * Relies on maxTop and integralTrendList, which setLinesDatasAndView sets just before this
     * call.
     */
    private void resetViewport(LineChartView lineChartView) {

//        显示区域
        final Viewport v = new Viewport(lineChartView.getMaximumViewport());

//        顶部留出最大值三分之一的空间
        v.left = 0;
        v.bottom = 0;
        // Adds a third of the maximum as headroom; for example, a peak of 90 gives a top of 120.
        v.top = maxTop + maxTop/3;

        // The last point's index, so the points span the full width; an empty list gives -1.
        v.right = integralTrendList.size() - 1;

        // Setting the maximum and current viewports to the same v fixes the shown range, and zoom
        // is turned off below.
        lineChartView.setMaximumViewport(v);
        lineChartView.setCurrentViewport(v);

        lineChartView.setZoomEnabled(false);;  //是否支持缩放
        lineChartView.setZoomType(ZoomType.HORIZONTAL);//表示在x轴放大
        lineChartView.setValueTouchEnabled(false);  //如果禁用，则无法使用点击事件的监听。
    }

}
