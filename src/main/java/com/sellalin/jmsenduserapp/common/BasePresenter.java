package com.sellalin.jmsenduserapp.common;

/**
 * Presenter class that is specific to presenter layer
 */
public interface BasePresenter
{

    /**
     * start and stop form a pair, so a presenter started must later be stopped.
     */
    void start();

    void stop();
}
