package com.faceunity;

/**
 * Stand-in for the Faceunity beauty SDK's control listener: what the beauty panel drives. The
 * stand-in panel has no controls, so it has no calls.
 */
public interface OnFUControlListener {
}
