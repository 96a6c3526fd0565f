/*
 * Hosts the security flows. It reads a request type, an exit reason and an
 * ignore-current-operation flag from each intent it receives, both in onCreate and in onNewIntent.
 * The root fragment is chosen from the request type, or from the login state when no type-specific
 * screen applies. Back presses, the close action and a cancelled result for request 10001 all end
 * in finishFlow. finishFlow returns RESULT_OK only when a login-credentials request ended by
 * session expiration and a public session exists. In every other case it cancels, and a
 * login-credentials request also restarts the app flow.
 */
package com.rensatec.buzz.modules.security;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.util.ActivityTracker;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarConfig;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarEvent;
import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.rensatec.buzz.commons.ui.base.BaseNavigableActivity;
import com.rensatec.buzz.commons.ui.base.ClearableScreen;
import com.rensatec.buzz.commons.ui.components.BBVAActionBarCustomView;
import com.rensatec.buzz.io.receivers.MessageReceiver;
import com.dinerorapido.bancamovil.R;

import java.io.Serializable;

/**
 * Top level activity for the security screens.
 */
public class SecurityActivity extends BaseNavigableActivity implements MessageReceiver
{
  /**
   * These intent keys are public and not final, so callers read them from here.
   */
  public static String REQUEST_TYPE_EXTRA = "com.rensatec.buzz.security.request_type";
  public static String SECURITY_OPTION_EXTRA = "com.rensatec.buzz.security.security_option";
  public static String IGNORE_CURRENT_OPERATION_EXTRA = "com.rensatec.buzz.security.ignore_current_operation";
  
  private SecurityRequestType requestType;
  private ExitReason exitReason;
  private boolean ignoreCurrentOperation;

  @Override
  public final boolean shouldShowHome(){ return this.getCurrentFragment() instanceof ClearableScreen; }

  @Override
  protected final int getMenuIconRes(){ return R.drawable.nav01_icn1_p; }

  @Override
  protected final String getBackLabel(){ return null; }

  @Override
  protected final int getContainerId(){ return R.id.rootLayout; }

  @Override
  protected final BBVAActionBarCustomView createActionBarView(Context context)
  {
    return new BBVAActionBarCustomView(context, R.layout.actionbar_security);
  }

  @Override
	public final void onContentReady() {}

  @Override
  protected final View getTouchTargetView(){ return null; }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    ActivityTracker.onActivityCreated(this);
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_security);

    Intent intent = this.getIntent();
    this.handleIntent(intent);
    
    ActionBar actionBar = this.getSupportActionBar();
    // Color.parseColor reads "#00000000" as ARGB with zero alpha, which gives the action bar a
    // fully transparent background.
    if(actionBar != null) actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);

    this.handleIntent(intent);
  }

  private void handleIntent(Intent intent)
  {
    // requestType and ignoreCurrentOperation are reset for each intent, but exitReason is not. An
    // intent without that extra keeps the previous exitReason.
    this.requestType = null;
    this.ignoreCurrentOperation = false;

    if (intent != null)
    {
      Serializable value = intent.getSerializableExtra(REQUEST_TYPE_EXTRA);
      // The instanceof check also rejects a missing extra, which leaves requestType null.
      if ((value instanceof SecurityRequestType)) this.requestType = (SecurityRequestType) value;

      value = intent.getSerializableExtra(SECURITY_OPTION_EXTRA);
      if ((value instanceof ExitReason)) this.exitReason = (ExitReason) value;

      // The flag defaults to false when the extra is absent.
      this.ignoreCurrentOperation = intent.getBooleanExtra(IGNORE_CURRENT_OPERATION_EXTRA, false);
    }
  }

  public final boolean isLoginCredentialsRequest()
  {
    return SecurityRequestType.LOGIN_CREDENTIALS == this.requestType;
  }

  final void finishFlow()
  {
    Intent intent = new Intent();

    if (isLoginCredentialsRequest())
    {
      AppSession session = this.getCommonsConfig();
      boolean hasPublicSession = (session != null) && (session.hasPublicSession());
      // For example, a login-credentials request with SESSION_EXPIRATION and a public session
      // returns RESULT_OK without restarting. The same request without a public session cancels
      // and calls restartToStart.
      if ((ExitReason.SESSION_EXPIRATION == this.exitReason) && (hasPublicSession))
      {
        this.setResult(RESULT_OK, intent);
      }
      else
      {
        this.setResult(RESULT_CANCELED, intent);
        this.restartToStart();
      }
    }
    else
    {
      // Any request other than login credentials always ends as cancelled.
      this.setResult(RESULT_CANCELED, intent);
    }

    // Every branch finishes, and finish in turn reports the activity to ActivityTracker.
    this.finish();
  }

  @Override
  public void finish()
  {
    super.finish();
    ActivityTracker.onActivityFinished(this);
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
  {
    // For request 10001, a cancelled result ends the flow and an OK result is forwarded through a
    // posted runnable. Any other result code is ignored, and all other request codes go to the
    // base class.
    if (requestCode == 10001)
    {
      if (resultCode == RESULT_CANCELED) this.finishFlow();
      else if (resultCode == RESULT_OK)
      {
        // The current fragment is captured now, so the posted runnable targets the fragment that
        // was showing when the result arrived.
        final BaseFragment pivot = this.getCurrentFragment();
        Handler handler = new Handler();
        // Posting defers the work until after the current callback has returned on this thread's
        // looper.
        handler.post(new ActivityResultRunnable(this, pivot, requestCode, resultCode, data));
      }
    }
    else super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed()
  {
    // The order matters: first dismiss an open alert, then let a clearable fragment reset itself,
    // and only then end the flow.
    if (this.dismissCurrentAlert()) return;

    if (this.clearCurrentFragment()) return;

    this.finishFlow();
  }

  private boolean clearCurrentFragment()
  {
    BaseFragment fragment = this.getCurrentFragment();
    // If the fragment is not clearable, or reset returns false, this returns false and the back
    // press goes on to finishFlow.
    return (fragment instanceof ClearableScreen) && ((ClearableScreen) fragment).reset();
  }

  @Override
  public final boolean canNavigateBack()
  {
    return true;
  }

  @Override
  public final ActionBarConfig getActionBarItem()
  {
    ActionBarConfig i = new ActionBarConfig();
    // 781659 identifies the close action
    i.setId(781659).setPosition(Integer.MAX_VALUE).setIcon(R.drawable.icon_nav01_icn1);
    return i;
  }

  @Override
  public final ActionBarConfig getSecondaryActionItem(){ return null; }

  @Override
  public final void onActionBarEvent(ActionBarEvent event)
  {
    AppSession session = this.getCommonsConfig();
    if (event.getId() == 781659)
    {
      // Closing from a step fragment swaps the root back to the logged-in or logged-out security
      // screen and passes on exitReason and the ignore flag. Closing from any other fragment ends
      // the flow.
      BaseFragment baseFragment = this.getCurrentFragment();
      if (baseFragment instanceof SecurityStepFragment)
      {
        if (session.isLoggedIn()) this.replaceRootFragment(LoggedInSecurityFragment.newInstance(this.exitReason, this.ignoreCurrentOperation));
        else if (!session.isLoggedIn()) this.replaceRootFragment(LoggedOutSecurityFragment.newInstance(this.exitReason, this.ignoreCurrentOperation));
      }
      else this.finishFlow();
    }
    else super.onActionBarEvent(event);
  }

  @Override
  public final BaseFragment createRootFragment()
  {
    ClearableScreen fragment = null;
    AppSession session = this.getCommonsConfig();
    
    // A null request type, or a value without a case here such as LOGIN_CREDENTIALS, leaves
    // fragment null and falls back to the login-state choice below.
    if(this.requestType != null)
    {
      switch (this.requestType)
      {
        case ACCESS_KEY:
          fragment = AccessKeyFragment.newInstance();
          break;
        case OTP_KEY:
          fragment = OtpKeyFragment.newInstance();
          break;
        case OPERATIONS_KEY:
          fragment = OperationsKeyFragment.newInstance();
          break;
      }
    }
    
    if(fragment == null)
    {
      if(session.isLoggedIn()) fragment = LoggedInSecurityFragment.newInstance();
      else if(!session.isLoggedIn()) fragment = LoggedOutSecurityFragment.newInstance();
    }
    
    return fragment;
  }

  @Override
  public final void onPushMessage(String alertId, String elapsedTime)
  {
    final BaseFragment baseFragment = this.getCurrentFragment();
    // A push message is delivered only when the current fragment is itself a MessageReceiver, and
    // it is delivered on the UI thread through a runnable.
    if ((baseFragment instanceof MessageReceiver))
    {
      this.runOnUiThread(new MessageDeliveryRunnable(this, baseFragment, alertId, elapsedTime));
    }
  }

}
