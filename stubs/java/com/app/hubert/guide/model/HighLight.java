/*
 * Replacement for NewbieGuide 2.x (com.app.hubert.guide), which no registry serves: the shapes
 * of a highlighted view.
 */
package com.app.hubert.guide.model;

public interface HighLight {
    enum Shape {
        CIRCLE, RECTANGLE
    }
}
