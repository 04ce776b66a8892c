package com.faceunity.entity;

/**
 * Stand-in for the Faceunity beauty SDK's effect (a prop bundle by name). The stand-in loads none.
 */
public class Effect {

    public Effect(String name) {
    }
}
