/*
 * Checked exception that carries only a caller-supplied message, no cause.
 */
package com.sellalin.jmsenduserapp.model.business.mappers;

public class InvalidEnumValue extends Exception {

    public InvalidEnumValue(String msg){
        super(msg);
    }
}
