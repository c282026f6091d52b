/*
 * Pairs a month string with a list of Datas. setDatas stores the given list reference, so later
 * changes to that list show through getDatas.
 */
package com.selvolio.edu_student.improve.bean;

import java.util.List;

public class Result {

    public List<Datas> datas;
    public String month;

    public List<Datas> getDatas() {
        return datas;
    }

    public String getMonth() {
        return month;
    }

    public void setDatas(List<Datas> datas) {
        this.datas = datas;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
