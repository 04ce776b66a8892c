package com.ms.flowerlive.module.bean;

/**
 * description： 充值成功
 */
public class RechargeSuccess {
}
