/*
 * Keeps five separate lists of String history values.
 */
package com.selvolio.edu_student.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体类：点点指数
 * 一级指标【能力】参数  历史数据
 */
public class HistoryIndexInfo implements Serializable {

    /**
     * Each list starts empty rather than null, so callers can add to it at once; because the lists
     * are public, any of them can still be reassigned.
     */
    public List<String> historyIndexInfos = new ArrayList<>();

    public List<String> historyIndexInfos1 = new ArrayList<>();

    public List<String> historyIndexInfos2 = new ArrayList<>();

    public List<String> historyIndexInfos3 = new ArrayList<>();

    public List<String> historyIndexInfos4 = new ArrayList<>();
}
