/*
 * Builds fragments that show a single titled web page, either loaded from a URL or rendered from
 * an HTML string. Both factories go through WebPageFragment.newInstance, which stores title, url
 * and html in the arguments bundle. onCreateView later reads those arguments back to choose the
 * source.
 */
package com.rensatec.buzz.modules.startup;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.dinerorapido.bancamovil.R;

/**
 * Makes the fragments that show a web page: one at an address, or one given as HTML.
 */
public final class WebPageFactory {

    /**
     * Holds only static factories, so it is never instantiated.
     */
    private WebPageFactory() {
    }

    /**
     * Html is left null, so onCreateView takes the URL branch.
     */
    public static BaseFragment newWebViewFragment(String title, String url) {
        return WebPageFragment.newInstance(title, url, null);
    }

    /**
     * Url is left null, which is exactly what sends onCreateView to the HTML branch.
     */
    public static BaseFragment newReleaseNotesFragment(String title, String html) {
        return WebPageFragment.newInstance(title, null, html);
    }

    /**
     * A titled web page.
     */
    public static class WebPageFragment extends BaseFragment {

        /**
         * All three keys are always written, nulls included, because a null url is what selects
         * the HTML path.
         */
        static WebPageFragment newInstance(String title, String url, String html) {
            WebPageFragment fragment = new WebPageFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("url", url);
            args.putString("html", html);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getTitle(Resources resources) {
            // The title comes back as stored, and the resources are not used.
            return getArguments().getString("title");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_web_page, container, false);
            WebView webView = view.findViewById(R.id.webView);
            Bundle args = getArguments();
            // A non-null url takes precedence, and html is then ignored.
            if (args.getString("url") != null) {
                webView.loadUrl(args.getString("url"));
            } else {
                // String.valueOf turns a null html into the text "null", so a page with neither
                // source shows that word instead of throwing. Null base and history URLs load the
                // data with no base address.
                webView.loadDataWithBaseURL(null, String.valueOf(args.getString("html")), "text/html",
                        "UTF-8", null);
            }
            return view;
        }
    }
}
