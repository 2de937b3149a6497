package com.sellalin.jmsenduserapp.utils.review;

/**
 * Exception for when something goes wrong with app reviews.
 */
public class ReviewAppException extends Exception {
    /**
     * Carries only a message, with no cause.
     */
    public ReviewAppException(String message) {
        super(message);
    }
}
