/*
 * Sets up five named SLF4J loggers over logback's default logcat configuration with every level
 * enabled. It also mirrors the negotiator logger's events to the access controller's utility
 * listener. All of this runs once, in the static initializer, on first use of the class.
 */
package com.bririno.bluepass.utils;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.android.BasicLogcatConfigurator;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;
import ch.qos.logback.core.Context;
import ch.qos.logback.core.LogbackException;
import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.spi.FilterReply;
import ch.qos.logback.core.status.Status;

import com.bririno.bluepass.core.BPAccessController;

import java.util.List;

import org.slf4j.LoggerFactory;

public class BPLog {
    public static org.slf4j.Logger G = null;
    public static org.slf4j.Logger N = null;
    public static org.slf4j.Logger L = null;
    public static org.slf4j.Logger A = null;
    public static org.slf4j.Logger S = null;

    static {
        // Must run before getLogger so the loggers use the logcat-configured default context.
        BasicLogcatConfigurator.configureDefaultContext();

        G = LoggerFactory.getLogger("BluePass");
        N = LoggerFactory.getLogger("BluePassNegotiator");
        L = LoggerFactory.getLogger("BluePassLocator");
        A = LoggerFactory.getLogger("BluePassApp");
        S = LoggerFactory.getLogger("BluePassService");

        ((ch.qos.logback.classic.Logger) G).setLevel(Level.ALL);
        ((ch.qos.logback.classic.Logger) N).setLevel(Level.ALL);
        ((ch.qos.logback.classic.Logger) L).setLevel(Level.ALL);
        ((ch.qos.logback.classic.Logger) A).setLevel(Level.ALL);
        ((ch.qos.logback.classic.Logger) S).setLevel(Level.ALL);

        // Forwards negotiator log messages to the utility listener, if any.
        ((ch.qos.logback.classic.Logger) N).addAppender(new Appender<ILoggingEvent>() {
            // Only doAppend does work; the other Appender methods are inert and return null or
            // false.
            @Override
            public Context getContext() {
                return null;
            }

            @Override
            public void setContext(Context context) {

            }

            @Override
            public void addStatus(Status status) {

            }

            @Override
            public void addInfo(String msg) {

            }

            @Override
            public void addInfo(String msg, Throwable ex) {

            }

            @Override
            public void addWarn(String msg) {

            }

            @Override
            public void addWarn(String msg, Throwable ex) {

            }

            @Override
            public void addError(String msg) {

            }

            @Override
            public void addError(String msg, Throwable ex) {

            }

            @Override
            public void addFilter(Filter<ILoggingEvent> newFilter) {

            }

            @Override
            public void clearAllFilters() {

            }

            @Override
            public List<Filter<ILoggingEvent>> getCopyOfAttachedFiltersList() {
                return null;
            }

            @Override
            public FilterReply getFilterChainDecision(ILoggingEvent event) {
                return null;
            }

            @Override
            public String getName() {
                return null;
            }

            @Override
            public void setName(String name) {

            }

            @Override
            public boolean isStarted() {
                return false;
            }

            @Override
            public void start() {

            }

            @Override
            public void stop() {

            }

            @Override
            public void doAppend(ILoggingEvent event)
                    throws LogbackException {
                // The listener is looked up for every event, so one set later still receives
                // messages. getMessage is the message pattern before argument substitution.
                if (BPAccessController.getInstance()
                        .getUtilityListener() != null) {
                    BPAccessController.getInstance()
                            .getUtilityListener()
                            .log(event.getMessage());
                }

            }
        });
    }

    // G and N under the names most callers use; declared after the static block, which sets them.
    public static final org.slf4j.Logger mainLogger = G;
    public static final org.slf4j.Logger negotiatorLogger = N;

    /**
     * Formats with the default locale, for example 3.14159 becomes "3.14", or "3,14" where the
     * comma is the decimal separator.
     */
    public static String to2Decimals(double value) {
        return String.format("%.2f", value);
    }
}
