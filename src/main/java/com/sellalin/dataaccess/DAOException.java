package com.sellalin.dataaccess;

/**
 * Checked exception for every failure of the data-access layer. The DAOs wrap the ORMLite and
 * SQLite errors in it, so callers only need to handle this one type.
 */
public class DAOException extends Exception {

    public DAOException(String message) {
        super(message);
    }

    public DAOException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Exception uses the cause's toString as the message, so getMessage is not null when a cause
     * is given.
     */
    public DAOException(Throwable cause) {
        super(cause);
    }
}
