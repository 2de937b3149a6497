/*
 * Declares an exception with no message or cause, so it carries meaning only through its type.
 */
package com.sellalin.jmsenduserapp.utils.exception

class OperationNotAllowedForGuestUser : Exception()
