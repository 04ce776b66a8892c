/*
 * Holds the signMap block of an order response, whose seven string fields Gson fills by name.
 */
package com.ms.flowerlive.ui.order.module;

public class WxOrderBean {

    public SignMapEntity signMap;



    public static class SignMapEntity {
        public String packagevalue;
        public String appid;
        public String sign;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;

        @Override
        public String toString() {
            // Prints all seven fields in declaration order, each in single quotes; unset fields
            // show as 'null', as in appid='null'.
            return "SignMapEntity{" +
                    "packagevalue='" + packagevalue + '\'' +
                    ", appid='" + appid + '\'' +
                    ", sign='" + sign + '\'' +
                    ", partnerid='" + partnerid + '\'' +
                    ", prepayid='" + prepayid + '\'' +
                    ", noncestr='" + noncestr + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    '}';
        }
    }
}
