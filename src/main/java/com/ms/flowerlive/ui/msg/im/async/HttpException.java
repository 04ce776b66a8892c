/*
 * Checked exception that OnDataListener.doInBackground may throw; its constructors mirror
 * Exception's, so a message, a cause, both or neither can be attached.
 */
package com.ms.flowerlive.ui.msg.im.async;

public class HttpException extends Exception{
    private static final long serialVersionUID = 4010634120321127684L;

    public HttpException(){

    }

    public HttpException(String detailMessage, Throwable throwable){
        super(detailMessage, throwable);
    }

    public HttpException(String detailMessage){
        super(detailMessage);
    }

    public HttpException(Throwable throwable){
        super(throwable);
    }

}
