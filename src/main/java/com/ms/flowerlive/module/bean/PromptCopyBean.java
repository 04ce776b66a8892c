/*
 * Five text and URL strings grouped together, with no logic or defaults.
 */
package com.ms.flowerlive.module.bean;

public class PromptCopyBean {

    public String goldBoyUrl;
    public String goldGirlUrl;
    public String nicknameCopyWriting;
    public String nicknamePassCopyWriting;
    public String signatureCopyWriting;

}
