/*
 * Wraps a list of IMUserBean entries under the field name infos.
 */
package com.ms.flowerlive.module.bean;

import java.util.List;

public class UserIMBeanOut {

    public List<IMUserBean> infos;
}
