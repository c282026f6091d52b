/*
 * Diagnosis report response. The wrapper holds ResultBean, which pairs a composite report of five
 * ability scores with a single-paper report. The single-paper report holds total and student
 * scores, a columnar list of scored items and a radar list of ability scores.
 */
package com.selvolio.edu_student.model.entity;

import java.util.List;

public class DiagnoseReport {

    public ResultBean result;
    public String requestId;
    public String code;
    public String message;
    public String httpCode;

    public static class ResultBean {

        public ComplexReportModelBean complexReportModel;
        public SinglediagnosisReportBean singlediagnosisReport;

        public static class ComplexReportModelBean {

            public DatasBean datas;
            public String message;
            public String status;

            /**
             * Five floats, one per ability; an unset field defaults to 0.0.
             */
            public static class DatasBean {
                // 字段名即接口返回的 JSON 键名
                public float 分析能力;
                public float 应用能力;
                public float 记忆能力;
                public float 理解能力;
                public float 综合能力;
            }
        }

        public static class SinglediagnosisReportBean {

            public DatasBean datas;
            public String message;
            public String status;

            public static class DatasBean {
                /**
                 * Boxed Double, so these are null when unset, and unboxing one into a double then
                 * throws NullPointerException.
                 */
                public Double paperTotalScore;
                public Double studentScore;
                public List<ColumnarBean> columnar;
                public List<RadarBean> radar;

                public static class ColumnarBean {

                    public Double score;
                    public String id;
                    public String childrenCtbCodeName;
                }

                public static class RadarBean {

                    public String capacityName;
                    /**
                     * Primitive float, so a missing score reads as 0 rather than null, unlike
                     * ColumnarBean.score.
                     */
                    public float score;
                    public String id;
                }
            }
        }
    }
}
