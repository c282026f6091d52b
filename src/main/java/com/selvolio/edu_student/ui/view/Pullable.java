package com.selvolio.edu_student.ui.view;

/**
 * 根据要使用的Pullview实现此接口
 *
 */
public interface Pullable
{
    /**
     * 判断是否滚动到顶部
     */
    boolean canPullDown();

    /**
     * 判断是否滚动到底部
     */
    boolean canPullUp();
}
