package com.selvolio.edu_student.model.entity;

/**
 * Every field, timestamp included, is held as a string; a field absent from the source stays null.
 */
public class WxMsgs {
    /**
     * 公众账号ID
     * appid
     */
    public String appid;//公众账号ID
    /**
     * 商户号
     * partnerid;
     */
    public String partnerid;//商户号
    /**
     * 预支付交易会话ID
     * prepayid;
     */
    public String prepayid;//预支付交易会话ID
    /**
     * 扩展字段
     * packages;
     */
    public String packages;//扩展字段
    /**
     * 随机字符串 noncestr;
     */
    public String noncestr;//随机字符串
    /**
     * 时间戳
     * timestamp;
     */
    public String timestamp;//时间戳
    /**
     * 签名
     * sign;
     */
    public String sign;//签名

}
