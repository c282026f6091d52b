/*
 * Holds each attribute of a question stem as a String, with a plain getter and setter per field
 * and a toString that prints them all. No field is parsed, validated or defaulted here. Values
 * such as score and difficultStar are therefore kept as text, start null until set, and any
 * conversion is left to callers.
 */
package com.selvolio.edu_student.improve.bean;

/**
 * Used as the stem field of ComplexQuesAnalysisBean.ComplexQuestion; being top-level, it can be
 * created without an outer instance, unlike the classes nested there.
 */
public class ComplexQuestionStem{

		private String remark;
		/**
		 * Kept as text; nothing here checks that it holds a number, so callers converting it must
		 * handle unparseable or null values.
		 */
		private String score;
		private String fitCode;
		private String type;
		private String enlargeId;//展开符id
		private String id;
		private String title;
		private String subjectName;
		private String quesOption;
		/**
		 * Both productionCode and productions are plain strings, and nothing here keeps them
		 * consistent with each other.
		 */
		private String productionCode;
		/**
		 * A String rather than a boolean or number, so comparisons against it must use equals on
		 * the text.
		 */
		private String isdel;
		/**
		 * Field and accessors share this spelling, so the bean property is anayzePicture.
		 */
		private String anayzePicture;//解析图片
		private String knowledges;
		private String gradeCode;//科目code
		private String application;
		private String quesAnalyze;
		private String videoPath;
		private String answer;
		private String productions;//文件路径
		private String quesComment;//听力内容
		private String stemPicture;//题干图片
		private String gradeRules;
		/**
		 * Stored as received; no range or format is enforced.
		 */
		private String difficultStar;
		private String stem;//题干
    /**
     * These last three fields are declared at a different indentation but are ordinary members and
     * are included in toString like the rest.
     */
    private String optionPicture;//选项图片
    private String audioAnalyzePath;//解析音频
    /**
     * Accessors keep the lowercase l, giving the property name audiolistenPath.
     */
    private String audiolistenPath;//听力音频

    public String getRemark() {
      return remark;
    }

    /**
     * Every setter here assigns the argument as is, without trimming or null checks, so blank and
     * null values are stored unchanged.
     */
    public void setRemark(String remark) {
      this.remark = remark;
    }

    public String getScore() {
      return score;
    }

    public void setScore(String score) {
      this.score = score;
    }

    public String getFitCode() {
      return fitCode;
    }

    public void setFitCode(String fitCode) {
      this.fitCode = fitCode;
    }

    public String getType() {
      return type;
    }

    public void setType(String type) {
      this.type = type;
    }

    public String getEnlargeId() {
      return enlargeId;
    }

    public void setEnlargeId(String enlargeId) {
      this.enlargeId = enlargeId;
    }

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public String getSubjectName() {
      return subjectName;
    }

    public void setSubjectName(String subjectName) {
      this.subjectName = subjectName;
    }

    public String getQuesOption() {
      return quesOption;
    }

    public void setQuesOption(String quesOption) {
      this.quesOption = quesOption;
    }

    public String getProductionCode() {
      return productionCode;
    }

    public void setProductionCode(String productionCode) {
      this.productionCode = productionCode;
    }

    public String getIsdel() {
      return isdel;
    }

    public void setIsdel(String isdel) {
      this.isdel = isdel;
    }

    public String getAnayzePicture() {
      return anayzePicture;
    }

    public void setAnayzePicture(String anayzePicture) {
      this.anayzePicture = anayzePicture;
    }

    public String getKnowledges() {
      return knowledges;
    }

    public void setKnowledges(String knowledges) {
      this.knowledges = knowledges;
    }

    public String getGradeCode() {
      return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
      this.gradeCode = gradeCode;
    }

    public String getApplication() {
      return application;
    }

    public void setApplication(String application) {
      this.application = application;
    }

    public String getQuesAnalyze() {
      return quesAnalyze;
    }

    public void setQuesAnalyze(String quesAnalyze) {
      this.quesAnalyze = quesAnalyze;
    }

    public String getVideoPath() {
      return videoPath;
    }

    public void setVideoPath(String videoPath) {
      this.videoPath = videoPath;
    }

    public String getAnswer() {
      return answer;
    }

    public void setAnswer(String answer) {
      this.answer = answer;
    }

    public String getProductions() {
      return productions;
    }

    public void setProductions(String productions) {
      this.productions = productions;
    }

    public String getQuesComment() {
      return quesComment;
    }

    public void setQuesComment(String quesComment) {
      this.quesComment = quesComment;
    }

    public String getStemPicture() {
      return stemPicture;
    }

    public void setStemPicture(String stemPicture) {
      this.stemPicture = stemPicture;
    }

    public String getGradeRules() {
      return gradeRules;
    }

    public void setGradeRules(String gradeRules) {
      this.gradeRules = gradeRules;
    }

    public String getDifficultStar() {
      return difficultStar;
    }

    public void setDifficultStar(String difficultStar) {
      this.difficultStar = difficultStar;
    }

    public String getStem() {
      return stem;
    }

    public void setStem(String stem) {
      this.stem = stem;
    }

  public String getOptionPicture() {
    return optionPicture;
  }

  public void setOptionPicture(String optionPicture) {
    this.optionPicture = optionPicture;
  }

  public String getAudioAnalyzePath() {
    return audioAnalyzePath;
  }

  public void setAudioAnalyzePath(String audioAnalyzePath) {
    this.audioAnalyzePath = audioAnalyzePath;
  }

  public String getAudiolistenPath() {
    return audiolistenPath;
  }

  public void setAudiolistenPath(String audiolistenPath) {
    this.audiolistenPath = audiolistenPath;
  }

  /**
   * Builds the text by concatenating all 27 fields in declaration order, each as name='value'; a
   * null field prints as 'null', so it cannot be told apart from the literal string "null". With
   * only id set to "7", the output begins ComplexQuestionStem{remark='null', score='null', and
   * shows id='7' in sixth place. New fields do not appear until added here, and long fields such
   * as stem or quesAnalyze are printed in full.
   */
  @Override
  public String toString() {
    return "ComplexQuestionStem{" +
       "remark='" + remark + '\'' +
       ", score='" + score + '\'' +
       ", fitCode='" + fitCode + '\'' +
       ", type='" + type + '\'' +
       ", enlargeId='" + enlargeId + '\'' +
       ", id='" + id + '\'' +
       ", title='" + title + '\'' +
       ", subjectName='" + subjectName + '\'' +
       ", quesOption='" + quesOption + '\'' +
       ", productionCode='" + productionCode + '\'' +
       ", isdel='" + isdel + '\'' +
       ", anayzePicture='" + anayzePicture + '\'' +
       ", knowledges='" + knowledges + '\'' +
       ", gradeCode='" + gradeCode + '\'' +
       ", application='" + application + '\'' +
       ", quesAnalyze='" + quesAnalyze + '\'' +
       ", videoPath='" + videoPath + '\'' +
       ", answer='" + answer + '\'' +
       ", productions='" + productions + '\'' +
       ", quesComment='" + quesComment + '\'' +
       ", stemPicture='" + stemPicture + '\'' +
       ", gradeRules='" + gradeRules + '\'' +
       ", difficultStar='" + difficultStar + '\'' +
       ", stem='" + stem + '\'' +
       ", optionPicture='" + optionPicture + '\'' +
       ", audioAnalyzePath='" + audioAnalyzePath + '\'' +
       ", audiolistenPath='" + audiolistenPath + '\'' +
       '}';
  }
}
