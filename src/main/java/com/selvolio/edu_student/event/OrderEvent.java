/*
 * Event carrying one integer type, set only through its constructor.
 */
package com.selvolio.edu_student.event;

/**
 * 类描述: 订单模块的EventBus
 */
public class OrderEvent {

    private int type;
    public OrderEvent(int type) {
        super();
        this.type = type;
    }
    public int getType() {
        return type;
    }
}
