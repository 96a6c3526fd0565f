/*
 * Shows a help screen whose whole layout reacts to taps through HelpLayoutClickListener, and tells
 * the session that help was closed when the user goes back. The layout is bound by annotation
 * injection or by findViewById, and it must be bound before the click listener is attached.
 */
package com.rensatec.buzz.modules.dashboard;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.ui.base.BaseActivity;
import com.dinerorapido.bancamovil.R;
import com.injection.views.annotation.binder.ViewInjector;
import com.injection.views.annotation.InjectView;

public class HelpActivity extends BaseActivity
{
  
  @InjectView(id = R.id.helpLayout)
  private ViewGroup helpLayout;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help);
    
    // Annotation-based view binding is only used from API 14 on
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) ViewInjector.inject(this, getCommonsFeature());
    else this.helpLayout = (ViewGroup)this.findViewById(R.id.helpLayout);
    // helpLayout is assigned by whichever branch ran above, so it is non-null only if the layout
    // contains R.id.helpLayout.
    this.helpLayout.setOnClickListener(new HelpLayoutClickListener(this));
  }
    
  @Override
  protected void onResume(){ super.onResume();}

  @Override
  protected void onPause(){ super.onPause();}

  @Override
  public void onBackPressed()
  {
    AppSession session = this.getCommonsConfig();
    // The session is notified before the base back handling finishes the activity, and only if a
    // session exists.
    if(session != null) session.onHelpClosed();
    super.onBackPressed();
  }

  @Override
  protected final View getTouchTargetView(){ return null; }

	@Override
	public final void onContentReady() {}
  
}
