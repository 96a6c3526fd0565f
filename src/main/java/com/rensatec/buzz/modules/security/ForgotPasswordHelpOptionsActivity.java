/*
 * Hosts the forgot-password options screen, with ForgotPasswordOptionsFragment as the root
 * fragment in rootLayout and the security action bar layout. It registers with ActivityTracker
 * when created and reports itself in finish, so every way of closing is recorded. A secondary
 * close item with id 781659 finishes the activity, and every other action bar event goes to the
 * base class.
 */
package com.rensatec.buzz.modules.security;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.rensatec.buzz.commons.util.ActivityTracker;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarConfig;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarEvent;
import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.rensatec.buzz.commons.ui.base.BaseNavigableActivity;
import com.rensatec.buzz.commons.ui.components.BBVAActionBarCustomView;
import com.dinerorapido.bancamovil.R;
import com.injection.views.annotation.binder.ViewInjector;

/**
 * Activity Definition for Forgot Password
 */
public class ForgotPasswordHelpOptionsActivity extends BaseNavigableActivity
{	
	@Override
	protected final int getMenuIconRes()
	{
		return R.drawable.icon_nav01_icn1_w;
	}
	
	@Override
  protected final String getBackLabel()
  {
    return null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Registration happens before the base onCreate, so the tracker knows about the activity
    // before any base setup runs.
    ActivityTracker.onActivityCreated(this);
    super.onCreate(savedInstanceState);
    // actionBarView is used before setContentView, so it depends on the base onCreate having
    // already created it.
    this.actionBarView.setTitle(this.getString(R.string.forgot_password));
    setContentView(R.layout.activity_security);
    ViewInjector.inject(this, super.getCommonsFeature());
  }

  @Override
  public final BaseFragment createRootFragment()
  {
    return ForgotPasswordOptionsFragment.newInstance();
  }

  @Override
  protected final int getContainerId()
  {
    return R.id.rootLayout;
  }

  @Override
  protected final BBVAActionBarCustomView createActionBarView(Context context)
  {
    return new BBVAActionBarCustomView(context, R.layout.actionbar_security);
  }

  @Override
	public final void onContentReady() {}

  @Override
  protected final View getTouchTargetView()
  {
    return null;
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  protected void onPause(){super.onPause();}

  @Override
  public final boolean shouldShowHome()
  {
    // Home is shown only while the back stack is empty, that is, while the root options fragment
    // is showing.
    return !this.hasBackStack();
  }

  @Override
  public final boolean canNavigateBack()
  {
    return true;
  }

  @Override
  public final ActionBarConfig getSecondaryActionItem()
  {
    ActionBarConfig i = new ActionBarConfig();
    // 781659 identifies the close action
    i.setId(781659).setIcon(R.drawable.icon_icn_t_iconlib_g14);
    return i;
  }

  @Override
  public final void onActionBarEvent(ActionBarEvent event)
  {
    // This id must match the one set in getSecondaryActionItem, or the close icon falls through to
    // the base handler.
    if (event.getId() == 781659)
    {
      this.finish();
    }
    else super.onActionBarEvent(event);
  }

  @Override
  public void finish()
  {
    super.finish();
    // This runs after super.finish, so the close action and any other call to finish are all
    // reported.
    ActivityTracker.onActivityFinished(this);
  }

  @Override
  public void onBackStackChanged()
  {
    super.onBackStackChanged();
    // The custom action bar view is hidden after every back stack change, once the base handling
    // is done.
    this.hideActionBarCustomView();
  }

}
