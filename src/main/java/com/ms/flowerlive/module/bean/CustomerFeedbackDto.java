/*
 * Holds one feedback text string set by its constructor.
 */
package com.ms.flowerlive.module.bean;

public class CustomerFeedbackDto {

    public String content;

    public CustomerFeedbackDto(String content) {
        this.content = content;
    }
}
