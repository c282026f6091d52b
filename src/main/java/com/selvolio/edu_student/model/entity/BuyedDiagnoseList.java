/*
 * Models a paged response of purchased diagnosis goods. The outer wrapper carries request id,
 * code, message and HTTP code around ResultBean, which holds page counters and a list of ListBean
 * purchase records. Each ListBean groups its purchase fields with nested beans for the composite
 * paper, the diagnosis goods and its detail, the generic goods entry and the per-subject diagnosis
 * status. All nested classes are static, so each can be built on its own, and none of them shares
 * state or runs logic.
 */
package com.selvolio.edu_student.model.entity;

import java.util.List;

public class BuyedDiagnoseList {
    /**
     * Null until filled; check it before reading page data.
     */
    public ResultBean result;
    public String requestId;
    public String code;
    public String message;
    public String httpCode;

    /**
     * The paging counters are ints, so an unset value reads as 0 rather than null.
     */
    public static class ResultBean {
        public int totalPage;
        public int total;
        public int pageSize;
        /**
         * Null if never set, because no initializer creates the list.
         */
        public List<ListBean> list;
        public int pageNumber;

        /**
         * One purchase: who bought it, which goods and grade, the amount paid, and the linked
         * paper and status beans.
         */
        public static class ListBean {
            public String complexPaperCode;
            public long createTime;
            public String username;
            public String year;
            public String diagnosisGoodsDetailCode;
            public String studentCode;
            public String stage;
            public GoodsBean goods;
            public String subjectCode;
            public String eduGoodsPurchaseRecordsCode;
            public String goodsCode;
            public String multiPaperCode;

            /**
             * These reference fields start as null; each describes a different side of the same
             * purchase.
             */
            public ComplexPaperDtoBean complexPaperDto;
            public DiagnosisGoodsBean diagnosisGoods;
            public DiagnosisGoodsDetailBean diagnosisGoodsDetail;
            public String studentNickName;
            public String multiPaperName;
            public String bookVersionCode;
            /**
             * Amount paid as a double, so decimal amounts can carry binary rounding error; round
             * before display or exact comparison.
             */
            public double paymentAmount;
            public String gradeCode;
            public String goodsType;
            public String studentName;
            public DiagnosisStatusBean diagnosisStatus;
            public String diagnosisGoodsCode;

            /**
             * Composite paper spanning subjects: for each of nine subjects it keeps a paper code
             * and name, plus price, image, status and type fields.
             */
            public static class ComplexPaperDtoBean {
                public String subjectCode;
                public String complexPaperType;
                public String historyDiagnosisPaperName;
                public String geographyDiagnosisPaperName;
                public String complexName;
                public String politicsDiagnosisPaperCode;
                public String mathematicsDiagnosisPaperCode;
                public String gradeCode;
                public String artsType;
                public String createTime;
                public String englishDiagnosisPaperName;
                public String physicalDiagnosisPaperName;
                public String politicsDiagnosisPaperName;
                public String operator;
                public String chineseDiagnosisPaperCode;
                public String complexExplanation;
                public String historyDiagnosisPaperCode;
                public String physicalDiagnosisPaperCode;
                public String chineseDiagnosisPaperName;
                public String complexImgUrl;
                public String geographyDiagnosisPaperCode;
                public String bookVersion;
                public String chemistryDiagnosisPaperName;
                public double complexPrice;
                public String biologicalDiagnosisPaperName;
                public String mathematicsDiagnosisPaperName;
                public String chemistryDiagnosisPaperCode;
                public String englishDiagnosisPaperCode;
                public String biologicalDiagnosisPaperCode;
                public int complexStatus;
            }

            /**
             * The goods definition: exam start and end dates as long values, a seat number, the
             * invigilator, and three room URL fields.
             */
            public static class DiagnosisGoodsBean {
                public long createTime;
                /**
                 * Typed String despite the list-like name; no parsing happens in this class.
                 */
                public String diagnosisGoodsDetailsList;
                public String diagnosisGoodsName;
                public String invigilatorTeacher;
                public String subjectCode;
                public String invigilatorTeacherName;
                public long examEndDate;
                public int number;
                public String eduDiagnosisGoodsCode;
                public String eduGoodsCode;
                public String goods;
                public long updateTime;
                public long examStartDate;
                public String imageUrl;
                public String studioAttendRoomUrl;
                public String studioRoomUrl;
                public String studioStudentRoomUrl;
            }

            /**
             * One sale slot of the goods: dates as long values, exam times as strings, a current
             * count alongside purchaserLimit, and invigilate and sell flags as text.
             */
            public static class DiagnosisGoodsDetailBean {
                public long createTime;
                public int currentNumber;
                public String eduDiagnosisGoodsCode;
                public String eduDiagnosisGoodsDetailCode;
                public long examEndDate;
                public String examEndTime;
                public long examStartDate;
                public String examStartTime;
                public String isInvigilate;
                public String isSell;
                /**
                 * Nothing here checks currentNumber against this limit.
                 */
                public int purchaserLimit;
                public long updateTime;
            }

            /**
             * Generic goods entry: price, picture, paper name, and sale and type flags;
             * diagnosisGoodsList and diagnosisGoods are plain strings here.
             */
            public static class GoodsBean {
                public double price;
                public String pictureUrl;
                public String diagnosisGoodsList;
                public String type;
                public int diagnosisType;
                public String bookVersionCode;
                public long createTime;
                public String paperName;
                public String diagnosisGoods;
                public String multiPaperCode;
                public String goodsName;
                /*销量*/
                public String salesNumber;
                public String gradeCode;
                public String operateTeacher;
                public String eduGoodsCode;
                public long updateTime;
                public int subjectType;
                public int onsaleStatus;
            }

            /**
             * Status for each of nine subjects as ints, plus vulnerability paper fields and
             * teacher push times as strings.
             */
            public static class DiagnosisStatusBean {
                public int geographyDiagnosisPaperStatus;
                public long createTime;
                public long updateTime;
                public int politicsDiagnosisPaperStatus;
                public String bookVersionCode;
                public String teacherPushPaperTime;
                public String complexDiagnosisRecordCode;
                public String vulnerabilityPaperCode;
                public String examEndTime;
                public String examStartTime;
                public String teacherPushVulnerabilityPaperStartTime;
                public String eduDiagnosisStatusCode;
                public int historyDiagnosisPaperStatus;
                public int englishDiagnosisPaperStatus;
                public String vulnerabilitySubjectCode;
                public String gradeCode;
                /**
                 * Unlike the nine per-subject ints, this status is a String, so it is null when
                 * unset rather than 0.
                 */
                public String vulnerabilityPaperStatus;
                public int mathematicsDiagnosisPaperStatus;
                public String eduGoodsPurchaseRecordsCode;
                public int physicalDiagnosisPaperStatus;
                public String eduVulnerabilityAnalyzeRecordCode;
                public String studentCode;
                public int chemistryDiagnosisPaperStatus;
                public int chineseDiagnosisPaperStatus;
                /**
                 * An int status defaults to 0 when never set, which cannot be told apart from an
                 * explicit 0.
                 */
                public int biologicalDiagnosisPaperStatus;
            }
        }
    }
}
