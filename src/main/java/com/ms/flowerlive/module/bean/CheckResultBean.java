/*
 * Holds a check result for a session; its nested CheckInner turns the label and suggestion codes
 * into a readable Chinese summary.
 */
package com.ms.flowerlive.module.bean;

public class CheckResultBean {

    public int videoPornProcessType;
    public String sessionNo;
    public String errorMsg;
    public int imagePassStatus;
    public CheckInner imagePornCheckRes;

    public class CheckInner {

        public int label;
        public double rate;
        public int suggestion;

        @Override
        public String toString() {

            // Only labels 2 and 3 replace this default text; any other label, such as 0 or 1,
            // keeps it.
            String typeTxt = "正常";

            //性感
            if (label == 2) {
                typeTxt = "性感";
            }

            //色情
            if (label == 3) {
                typeTxt = "涉黄";
            }

            // Suggestions 2 and 3 replace this default the same way; e.g. label 3, rate 0.9 and
            // suggestion 3 give the explicit-content type, score 0.9 and the violation advice.
            String suggestionTxt = "图片正常，无需进行其余操作，或者未识别出目标对象";

            //需要进行人工审核，或识别出目标对象
            if (suggestion == 2) {
                suggestionTxt = "需要进行人工审核，或识别出目标对象";
            }

            //图片违规，可以直接删除或者做限制处理
            if (suggestion == 3) {
                suggestionTxt = "图片违规，可以直接删除或者做限制处理";
            }

            // Lines are joined with newline characters, and rate prints through double
            // concatenation, e.g. 0.9 as 0.9.
            return "检测结果" +
                    "\n" +
                    "类型 :    " + typeTxt +
                    "\n" +
                    "分值 : " + rate +
                    "\n" +
                    "结果建议 : " + suggestionTxt +
                    '}';


        }
    }

}
