/*
 * Kinds of card shown for an import result, or for a selection.
 */
package com.sellalin.jmsenduserapp.seasonal.model;

public enum  CardType
{
    WARNING,
    ERROR,
    SUCCESS,
    SELECTION
}
