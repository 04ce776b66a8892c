/*
 * Wraps a list of MarkName records from the db package under customerRemarkDOList.
 */
package com.ms.flowerlive.module.bean;

import com.ms.flowerlive.module.db.MarkName;

import java.util.List;

public class MarNameList {

    public List<MarkName> customerRemarkDOList;

}
