/*
 * Loads page definitions from JSON assets under routes/, reading either the current flavor's
 * folder or main/. When merging is enabled, it merges the flavor page over the main page, then
 * applies global properties from routes/common/global.json. Finished pages are cached in memory by
 * flavor and page name. The global file is read lazily the first time a page is built.
 */
package com.rensatec.cellscore.web.reader;

import android.content.Context;

import com.rensatec.cellscore.web.data.CellsPage;
import com.rensatec.cellscore.web.data.GlobalDefinition;
import com.rensatec.cellscore.web.deserializer.CellsPageDeserializer;
import com.rensatec.cellscore.web.deserializer.model.RouteReaderConfig;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class RouteReader {

    private static final String TAG = "RouteReader";

    private final Context mContext;
    private final Map<String, String> mGlobalConfiguration;
    private final CellsPageDeserializer mMessageDeserializer;

    /**
     * Holds finished pages under their flavor key and raw main-folder merge bases under the main
     * key, both built by getCacheKey. Entries are only ever added, never removed.
     */
    private final Map<String, CellsPage> mCache;

    private GlobalDefinition mGlobalProperties;
    private String mFlavor;
    private boolean mIsMergeEnable;

    public RouteReader(Context context, RouteReaderConfig config) {
        mContext = context;
        mMessageDeserializer = new CellsPageDeserializer();

        mCache = new HashMap<>();

        mFlavor = config.getFlavor();
        mGlobalConfiguration = config.getGlobalConfiguration();
        mIsMergeEnable = config.isMergeEnable();
    }

    /**
     * Returns the cached page when present; otherwise it builds the page, and building also stores
     * it in the cache.
     */
    public CellsPage readRoute(String pageName) {
        CellsPage page = mCache.get(getCacheKey(mFlavor, pageName));

        if (page == null) {
            page = readPageDefinition(pageName);
        }

        return page;
    }

    private CellsPage readPageDefinition(String pageName) {
        CellsPage page = readPageFile(mFlavor, pageName);
        // A missing flavor page with merging off returns EMPTY before anything is cached, so each
        // later call for that page reads the asset again.
        if (page == CellsPage.EMPTY && !mIsMergeEnable) return CellsPage.EMPTY;
        if (mIsMergeEnable) {
            // The main-folder page is cached raw, before global replacement, so it can serve as
            // the merge base for other flavors.
            CellsPage commonPage = mCache.get(getCacheKey(null, pageName));
            if (commonPage == null) {
                commonPage = readPageFile(null, pageName);
                mCache.put(getCacheKey(null, pageName), commonPage);
            }
            page = commonPage.merge(page);
        }

        // Global properties must be loaded before replace runs; replace gets the configuration map
        // given at construction.
        readCommonProperties();
        page = mGlobalProperties.replace(page, mGlobalConfiguration);
        mCache.put(getCacheKey(mFlavor, pageName), page);

        return page;

    }

    private CellsPage readPageFile(String flavor, String pageName) {
        try {
            String folder = flavor == null ? "main/" : flavor + "/";
            InputStream inputStream = mContext.getAssets().open("routes/" + folder + pageName + ".json");

            return mMessageDeserializer.deserialize(inputStream);
        } catch (Exception e) {
            return CellsPage.EMPTY;
        }
    }

    private void readCommonProperties() {
        if (mGlobalProperties != null) return;

        try {
            InputStream inputStream = mContext.getAssets().open("routes/common/global.json");
            mGlobalProperties = mMessageDeserializer.deserializeGlobalProperties(inputStream);
        } catch (Exception e) {
            // After a failed load the field holds an empty GlobalDefinition and is no longer null,
            // so the file is not retried.
            mGlobalProperties = new GlobalDefinition();
        }
    }

    /**
     * Existing cache entries stay under the old flavor's keys; only later lookups use the new
     * flavor.
     */
    public void setFlavor(String flavor) {
        mFlavor = flavor;
    }

    /**
     * A null flavor becomes main, and the page name is appended directly: flavor mx and page login
     * give mxlogin.
     */
    private String getCacheKey(String flavor, String pageName) {
        String actualFlavor = flavor == null ? "main" : flavor;
        return new StringBuilder()
                .append(actualFlavor)
                .append(pageName)
                .toString();
    }
}
