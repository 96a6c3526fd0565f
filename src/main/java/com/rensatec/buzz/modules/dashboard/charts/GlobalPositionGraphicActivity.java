/*
 * Shows a full-screen chart of investment and financing slices that the launching screen passes in
 * as serializable extras. The root fragment is built from those values. A ChartStateTracker gets
 * this activity as its callback and is enabled only between onResume and onPause. onLandscape and
 * onPortrait share the finishPending flag, and together they decide when the screen closes after a
 * change of orientation.
 */
package com.rensatec.buzz.modules.dashboard.charts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.rensatec.buzz.commons.b.ChartStateTracker;
import com.rensatec.buzz.commons.b.NavigationCallback;
import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.rensatec.buzz.commons.ui.base.BaseNavigableActivity;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarConfig;
import com.rensatec.buzz.commons.ui.components.BBVAActionBarCustomView;
import com.rensatec.buzz.commons.ui.components.ChartSlice;
import com.dinerorapido.bancamovil.R;
import com.injection.views.annotation.binder.ViewInjector;
import com.injection.views.annotation.InjectView;

import java.util.List;

public class GlobalPositionGraphicActivity extends BaseNavigableActivity implements NavigationCallback
{
  /**
   * These four keys must match the ones the launching code uses to put the slices into the intent
   * extras. A key that is not found leaves its field null.
   */
  private static final String PARAM_INVESTMENT_SLICE = "com.rensatec.buzz.modules.dashboard.charts.GlobalPositionGraphicActivity.PARAM_INVESTMENT_SLICE";
  private static final String PARAM_FINANCING_SLICE = "com.rensatec.buzz.modules.dashboard.charts.GlobalPositionGraphicActivity.PARAM_FINANCING_SLICE";
  private static final String PARAM_INVESTMENT_SLICES = "com.rensatec.buzz.modules.dashboard.charts.GlobalPositionGraphicActivity.PARAM_INVESTMENT_SLICES";
  private static final String PARAM_FINANCING_SLICES = "com.rensatec.buzz.modules.dashboard.charts.GlobalPositionGraphicActivity.PARAM_FINANCING_SLICES";
  
  private ChartSlice investmentSlice, financingSlice;
  /**
   * These raw Lists are cast from the extras without checking their element types.
   */
  private List investmentSlices, financingSlices;
  @InjectView(id = R.id.closeButton)
  private ImageButton closeButton;
  
  private ChartStateTracker chartStateTracker;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Intent intent = this.getIntent();
    // If there is no intent or there are no extras, all four slice fields stay null and reach the
    // chart fragment as null.
    if(intent != null)
    {
      Bundle extras = intent.getExtras();
      if(extras != null)
      {
        this.financingSlice = (ChartSlice)extras.getSerializable(PARAM_FINANCING_SLICE);
        this.investmentSlice = (ChartSlice)extras.getSerializable(PARAM_INVESTMENT_SLICE);
        
        this.financingSlices = (List)extras.getSerializable(PARAM_FINANCING_SLICES);
        this.investmentSlices = (List)extras.getSerializable(PARAM_INVESTMENT_SLICES);
      }
    }

    this.setContentView(R.layout.activity_dashboard_chart_full_screen);
    // The tracker takes this activity as both its Context and its NavigationCallback.
    this.chartStateTracker = new ChartStateTracker(this, this);
    // Injection must run before the next line, because closeButton is only assigned here.
    ViewInjector.inject(this, super.getCommonsFeature());
    
    this.closeButton.setOnClickListener(new CloseButtonClickListener(this));
  }

  @Override
  protected final BBVAActionBarCustomView createActionBarView(Context context){ return null; }

  @Override
  public final void onLandscape()
  {
    // Clearing the flag arms the next onPortrait to finish. If onLandscape comes before any
    // onPortrait, the null flag becomes false, and the first portrait call then closes the screen.
    this.finishPending = false;
  }

  @Override
  public final boolean shouldShowHome(){ return false; }

  @Override
  protected final int getMenuIconRes(){ return 0; }

  @Override
  protected final String getBackLabel(){ return null; }

  /**
   * The fragment gets whatever onCreate read from the extras, including nulls for any extras that
   * were missing.
   */
  @Override
  public final BaseFragment createRootFragment(){ return GlobalPositionChartFragment.newInstance(this.investmentSlice, this.financingSlice,
																										this.investmentSlices, this.financingSlices); }

  @Override
  public final void onPortrait()
  {
    // A null flag means the device has not been turned to landscape yet, so the first call sets it
    // true and does not finish.
    if (this.finishPending == null) this.finishPending = true;
    // Finishes only after onLandscape has cleared the flag, so turning to landscape and back to
    // portrait closes the screen.
    if (!this.finishPending) this.finish();
  }

  @Override
  protected final int getContainerId(){ return R.id.containerLayout; }

  @Override
  public void onResume()
  {
    super.onResume();
    // The null check covers a resume before onCreate has created the tracker.
    if (chartStateTracker != null) chartStateTracker.enable();
  }

  @Override
  public void onPause()
  {
    // The tracker is disabled before the base pause runs, so it stops reporting while the activity
    // is no longer in front.
    if (chartStateTracker != null) chartStateTracker.disable();
    super.onPause();
  }

  @Override
  public final ActionBarConfig getSecondaryActionItem(){ return null; }

	@Override
	public final void onContentReady() {}

  @Override
  protected final View getTouchTargetView(){ return null; }
  
  /**
   * Left null until onPortrait or onLandscape assigns it, and the null check depends on
   * that.
   */
  private Boolean finishPending;
}
