/*
 * Carries an exchange balance and a count of notes to spend, set together by the constructor.
 */
package com.ms.flowerlive.module.bean;

public class NoteExchangeRequest {

    public int exchangeBal;
    public int spendNoteNum;

    public NoteExchangeRequest(int exchangeBal, int spendNoteNum) {
        this.exchangeBal = exchangeBal;
        this.spendNoteNum = spendNoteNum;
    }
}
