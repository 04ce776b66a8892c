package com.ms.flowerlive.module.bean;

/**
 * A trend was deleted; position is its place in the list it was deleted from.
 */
public class DeleteTrendEvent {

    public int position;

    public DeleteTrendEvent(int position) {
        this.position = position;
    }
}
