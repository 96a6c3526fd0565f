/*
 * Offers two language buttons that share one click handler. A tap sets the process default locale,
 * rewrites the application resources' configuration to that locale and stores the language code in
 * the session. It then reports RESULT_OK and closes the hosting activity. The choice takes effect
 * for resources loaded after this point.
 */
package com.rensatec.buzz.modules.main;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.dinerorapido.bancamovil.R;

import java.util.Locale;

/**
 * The app's languages: the chosen one becomes the app's, and the session remembers it.
 */
public class LanguageFragment extends BaseFragment implements View.OnClickListener {

    public static LanguageFragment newInstance() {
        return new LanguageFragment();
    }

    @Override
    public String getTitle(Resources resources) {
        return resources.getString(R.string.language);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language, container, false);
        view.findViewById(R.id.spanishButton).setOnClickListener(this);
        view.findViewById(R.id.englishButton).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the English button gives "en"; any other registered view, which here means the
        // Spanish button, falls through to "es".
        String language = v.getId() == R.id.englishButton ? "en" : "es";
        Locale locale = new Locale(language);
        // Changes the default locale for the whole process, including default number and date
        // formatting, not just this screen.
        Locale.setDefault(locale);
        Resources resources = getActivity().getApplication().getResources();
        // Works on a copy of the current configuration, so the live configuration changes only
        // through the updateConfiguration call below.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        AppSession session = BuzzApplication.getSession();
        // Without a session the new locale still applies; only the remembered language is skipped.
        if (session != null) {
            session.setLanguage(language);
        }
        // Lets the activity that started this one know that a language was chosen before the
        // screen closes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
