package com.faceunity.utils;

import com.faceunity.entity.Effect;

/**
 * Stand-in for the Faceunity beauty SDK's list of effects; the app uses "no effect" only.
 */
public enum EffectEnum {
    EffectNone("none");

    private final Effect effect;

    EffectEnum(String name) {
        effect = new Effect(name);
    }

    public Effect effect() {
        return effect;
    }
}
