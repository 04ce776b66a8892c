/*
 * Holds a check response: message, error, an int code and a nested result with label, score and
 * review flag. code starts at -1, so it stays -1 when no value is assigned; toString leaves out
 * error.
 */
package com.ms.flowerlive.module.bean;

public class CheckQiNiuBean {

    public String message;
    public String error;
    public int code = -1;
    public QiniuResult result;

    @Override
    public String toString() {
        return "CheckQiNiuBean{" +
                "message='" + message + '\'' +
                ", code=" + code +
                ", result=" + result +
                '}';
    }

    public class QiniuResult {

        public int label;
        public float score;
        public boolean review;

        @Override
        public String toString() {
            return "QiniuResult{" +
                    "label=" + label +
                    ", score=" + score +
                    ", review=" + review +
                    '}';
        }
    }
}
