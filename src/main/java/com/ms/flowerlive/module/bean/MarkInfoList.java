/*
 * Wraps a list of MarkInfoBean entries under the key customerRemarkVoBeanList.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class MarkInfoList {


    public List<MarkInfoBean> customerRemarkVoBeanList;

}
