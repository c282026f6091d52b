/*
 * Holds one list row: a flag, time, name, payment text, integer amount and integer trading type.
 */
package com.selvolio.edu_student.model.entity;

public class TradingRecordBean {
    public boolean isTab;    //用来区分是月记录还是每条记录。
    public String time;     //时间。
    public String name;      //名称。
    public String paymentTerm;  //收支情况。
    public int amount;         // 积分数量。
    public int tradingType;   //  0：充值    1：消耗

    public TradingRecordBean() {
    }

    /**
     * Sets all six fields from parameters given in field order; the empty constructor instead
     * leaves strings null, ints 0 and isTab false.
     */
    public TradingRecordBean(boolean istab, String time, String name, String paymentTerm, int amount, int tradingType) {
        this.time = time;
        this.name = name;
        this.paymentTerm = paymentTerm;
        this.amount = amount;
        this.tradingType = tradingType;
        this.isTab = istab;
    }

}
