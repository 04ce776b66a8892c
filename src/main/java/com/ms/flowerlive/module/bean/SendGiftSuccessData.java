/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.ms.flowerlive.module.bean;

public class SendGiftSuccessData {

}
