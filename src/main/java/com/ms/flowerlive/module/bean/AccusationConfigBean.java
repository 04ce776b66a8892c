/*
 * Holds only a list of text entries for accusation types.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class AccusationConfigBean {

    public List<String> accusationTypeText;
}
