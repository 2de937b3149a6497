/*
 * Holds two scale directions, UP and DOWN; the class cannot be instantiated outside.
 */
package com.sellalin.jmsenduserapp.common.view.components.morphing;

public class TypeScale extends MorphingButton.Params {

    private TypeScale() {
    }

    public enum TypeOfScale {
        UP, DOWN
    }

}
