/*
 * Carries the blacklist ids as a list whose element type is left unspecified.
 */
package com.ms.flowerlive.ui.setting.bean;

import java.util.List;

/**
 * 黑名单信息
 */
public class BlackListInfo {

    public List<?> blackId;
}
