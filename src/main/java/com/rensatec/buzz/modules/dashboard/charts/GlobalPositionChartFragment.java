/*
 * Shows the global position as two pie charts. newInstance packs the two total slices and the two
 * slice lists into the argument bundle. onCreateView unpacks them to fill both total labels and
 * both pie adapters. A missing total gives its label an empty amount instead of failing.
 */
package com.rensatec.buzz.modules.dashboard.charts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensatec.buzz.commons.ui.components.ChartSlice;
import com.rensatec.buzz.commons.ui.components.PieGraphicView;
import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.rensatec.buzz.commons.util.ActivityTracker;
import com.dinerorapido.bancamovil.R;

import java.io.Serializable;
import java.util.List;

/**
 * The global position as two pies, the investments and the financing, each under its total.
 */
public class GlobalPositionChartFragment extends BaseFragment {

    /**
     * The lists are cast to Serializable before they are stored. A list type that is not
     * Serializable makes this throw ClassCastException; an ArrayList passes.
     */
    public static GlobalPositionChartFragment newInstance(ChartSlice investmentSlice, ChartSlice financingSlice,
                                                          List investmentSlices, List financingSlices) {
        GlobalPositionChartFragment fragment = new GlobalPositionChartFragment();
        Bundle args = new Bundle();
        args.putSerializable("investmentSlice", investmentSlice);
        args.putSerializable("financingSlice", financingSlice);
        args.putSerializable("investmentSlices", (Serializable) investmentSlices);
        args.putSerializable("financingSlices", (Serializable) financingSlices);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_global_position_chart, container, false);
        // The fragment must be created through newInstance. Without arguments this is null and the
        // next line throws a NullPointerException.
        Bundle args = getArguments();
        // Each total label is filled from its own slice: the investment total on the investment
        // view and the financing total on the financing view.
        show(view, R.id.investmentTextView, R.string.investment, args.getSerializable("investmentSlice"));
        show(view, R.id.financingTextView, R.string.financing, args.getSerializable("financingSlice"));
        ((PieGraphicView) view.findViewById(R.id.investmentPieView)).setAdapter((List) args.getSerializable("investmentSlices"));
        ((PieGraphicView) view.findViewById(R.id.financingPieView)).setAdapter((List) args.getSerializable("financingSlices"));
        return view;
    }

    /**
     * Formats the slice's amount with the default currency and puts it into the label's format
     * string. For example, a slice with amount 1500.0 has that value formatted and inserted into
     * R.string.investment. A null slice or a null amount passes an empty string instead.
     */
    private void show(View view, int id, int label, Serializable slice) {
        Double amount = slice != null ? ((ChartSlice) slice).amount : null;
        ((TextView) view.findViewById(id)).setText(getString(label,
                amount != null ? ActivityTracker.formatAmount(amount, ActivityTracker.getDefaultCurrency()) : ""));
    }
}
