package com.rensatec.sl.ar.android.sslpinning;

import android.content.Context;

import com.rensatec.proguarded.android.sslpinning.DefaultPinningChecker;
import com.rensatec.proguarded.android.sslpinning.PinningChecker;
import com.rensatec.proguarded.android.sslpinning.PinningProperties;
import com.rensatec.proguarded.android.sslpinning.ReflectionUtils;
import com.rensatec.sl.ar.android.sslpinning.exception.InitializationException;
import com.rensatec.sl.ar.android.sslpinning.result.ErrorInfo;

import java.util.logging.Logger;

/**
 * <p>Main class for SSLPinning, everything should be accessed from this class.</p>
 *
 * <p>To obtain an instance of the object</p>
 *
 * <pre>{@code
 * SSLPinning sslPinning =  SSLPinning.getInstance(context, R.raw.catalog);
 * }</pre>
 *
 * <p>In order to check connections is necessary to obtain the checker</p>
 *
 * <pre>{@code
 * SSLChecker checker = sslPinning.getChecker();
 * }</pre>
 */
public class SSLPinning {

    private static final Logger logger = Logger.getLogger( SSLPinning.class.getName() );

    /**
     * SSLPinning singleton instance
     */
    private static SSLPinning instance = null;

    /**
     * Default PinningChecker class to be used
     */
    private static final Class<?> defaultCheckerClass = DefaultPinningChecker.class;

    /**
     * Lock object used to ensure thread-safety in method getInstance
     */
    private static final Object lock = new Object();

    /**
     * The checker instance (an instance of {@link SSLChecker})
     */
    private SSLChecker checker;

    /**
     * Properties loaded from the catalog
     */
    private PinningProperties properties;

    /**
     * Private constructor used to create a new instance of this class
     *
     * @throws InitializationException when something goes wrong loading SSLPinning
     */
    private SSLPinning(Context context, int catalogResource, boolean reload ) throws InitializationException {
        logger.info("Initializing SSLPinning library...");
        // Load properties
        properties = new PinningProperties(context, catalogResource, reload);
        logger.fine("Loading checker ...");
        // Load checker instance, falling back to the default implementation class
        String checkerInterfaceName = PinningChecker.class.getCanonicalName();
        String theChecker;
        // When the catalog names no PinningChecker implementation, the class named by
        // defaultCheckerClass is instantiated instead, so a catalog without this key still yields
        // a working checker.
        if (!properties.containsKey(checkerInterfaceName)) {
            ReflectionUtils.logger.finer("Implementation class not found in params for class: ".concat(String.valueOf(checkerInterfaceName)));
            theChecker = defaultCheckerClass.getCanonicalName();
        } else {
            theChecker = properties.getProperty(checkerInterfaceName);
        }
        // The named class is created reflectively, so the property value must be the canonical
        // name of a PinningChecker subclass; any other class fails at this cast with a
        // ClassCastException.
        PinningChecker pinningChecker = (PinningChecker) ReflectionUtils.newInstance( theChecker );
        // The catalog is assigned before the tuning values so the checker holds both once
        // construction finishes.
        pinningChecker.catalog = properties.getCatalog();
        // Each timeout and cache flag passes the checker's current field value as the fallback, so
        // a missing catalog key keeps whatever the checker class set itself.
        pinningChecker.connTimeout = properties.getValue("com.rensatec.sl.ar.sslpinning.pinning.conntimeout", pinningChecker.connTimeout);
        pinningChecker.readTimeout = properties.getValue("com.rensatec.sl.ar.sslpinning.pinning.readtimeout", pinningChecker.readTimeout);
        pinningChecker.useCaches = properties.getValue("com.rensatec.sl.ar.sslpinning.pinning.usecaches", pinningChecker.useCaches);
        this.checker = pinningChecker;
    }

    /**
     * Returns the singleton instance of this class.
     * Using this method files won't be reloaded
     *
     * @return the singleton instance
     * @throws InitializationException when something goes wrong loading SSLPinning
     */
    public static SSLPinning getInstance(Context context, int catalogResource) throws InitializationException {
        return getInstance(context, catalogResource, false);
    }

    /**
     * Returns the singleton instance of this class.
     * Using this method it will allow to reload the config.
     *
     * @return the singleton instance
     * @throws InitializationException when something goes wrong loading SSLPinning
     */
    public static SSLPinning getInstance(Context context, int catalogResource, boolean reload) throws InitializationException {
        logger.info("Getting SSLPinning instance");
        // All creation and catalog application happen under one lock, so concurrent callers never
        // build two instances at once.
        synchronized( lock ) {
            // A new instance is built on first use or whenever reload is true; otherwise the
            // existing instance is reused and the context and catalogResource arguments are
            // ignored.
            if( instance == null || reload ) {
                instance = new SSLPinning(context, catalogResource, reload);
            }
            // The catalog is reapplied to the checker on every call, including calls that reuse
            // the existing instance, and this happens while the lock is still held.
            instance.updateCatalog();
            return instance;
        }
    }

    /**
     * Return the SSLChecker singleton instance
     *
     * @return the checker instance
     */
    public SSLChecker getChecker() {
        return checker;
    }

    /**
     * Returns the error of the last catalog update
     *
     * @return the last update error
     */
    public ErrorInfo getLastUpdateError() {
        // This reports the error recorded by the properties object that belongs to the current
        // instance; after a reload it refers to the newly loaded properties.
        return properties.lastError;
    }

    /**
     * Applies the catalog properties to the checker
     */
    public void updateCatalog( ) {
        properties.applyChecker( checker );
    }


}
