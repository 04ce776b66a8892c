package com.ms.flowerlive.module.bean;

/**
 * The address of the current file of words the chat filters.
 */
public class FilterWords {

    public String filterWords;
}
