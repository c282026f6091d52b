/*
 * Renders the paper list for a single-subject purchase. Each row's background and caption come
 * from one subject's status in diagnosisStatus, and mSubjectCode_single chooses which subject. The
 * position is never consulted, so every row is drawn the same way and the code list only sets the
 * row count. Caption text comes from SubjectTestAdapter_Complex.label, which keeps the wording in
 * step with the package list.
 */
package com.selvolio.edu_student.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.BuyedDiagnoseList;
import com.selvolio.edu_student.ui.base.BaseHolder;

import java.util.List;

/**
 * 单科试卷列表，根据科目和状态显示对应的图片
 */
public class SubjectTestAdapter_Single extends BaseAdapter {

	/**
	 * Only the size of this list is read: it gives one row per entry.
	 */
	private List<String> complexPaperCodes;
	private BuyedDiagnoseList.ResultBean.ListBean.DiagnosisStatusBean diagnosisStatus;
	/**
	 * Subject code in the same 1-to-9 numbering as the package list. It must be non-null whenever
	 * diagnosisStatus is non-null, because the String switch throws NullPointerException on null;
	 * any other value leaves rows undrawn.
	 */
	private String mSubjectCode_single;

	public SubjectTestAdapter_Single(List<String> complexPaperCodes, BuyedDiagnoseList.ResultBean.ListBean.DiagnosisStatusBean diagnosisStatus, String mSubjectCode_single) {
		this.complexPaperCodes = complexPaperCodes;
		this.diagnosisStatus = diagnosisStatus;
		this.mSubjectCode_single = mSubjectCode_single;
	}


	@Override
	public int getCount() {
		return complexPaperCodes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Reused rows are not reset, so when diagnosisStatus is null or the code is unknown a
			// row keeps what it last showed.
			convertView = View.inflate(MyApplication.getInstance(), R.layout.subject_test_listview_item, null);
		}
		//绘图部分
		RelativeLayout layout = BaseHolder.get(convertView, R.id.relativeLayout);
		ImageView vulnerability = BaseHolder.get(convertView, R.id.vulnerability);
		//根据不同状态绘制图案
		if (diagnosisStatus != null) {
			// Each case passes that subject's int status and its four images; for example, code
			// "3" with englishDiagnosisPaperStatus 0 gives blank_english and the caption 英语
			// 等待老师发卷.
			switch (mSubjectCode_single) {
				case "1":
					//语文
					jugeStatus(layout, "语文", diagnosisStatus.chineseDiagnosisPaperStatus, R.mipmap.blank_chinese, R.mipmap.chinese_normal, R.mipmap.chinese_submit, R.mipmap.chinese_report);
					break;
				case "2":
					//数学
					jugeStatus(layout, "数学", diagnosisStatus.mathematicsDiagnosisPaperStatus, R.mipmap.blank_math, R.mipmap.math_normal, R.mipmap.math_submit, R.mipmap.math_report);
					break;
				case "3":
					//英语
					jugeStatus(layout, "英语", diagnosisStatus.englishDiagnosisPaperStatus, R.mipmap.blank_english, R.mipmap.english_normal, R.mipmap.english_submit, R.mipmap.english_report);
					break;
				case "4":
					//物理
					jugeStatus(layout, "物理", diagnosisStatus.physicalDiagnosisPaperStatus, R.mipmap.blank_physics, R.mipmap.physics_normal, R.mipmap.physics_submit, R.mipmap.physics_report);
					break;
				case "5":
					//化学
					jugeStatus(layout, "化学", diagnosisStatus.chemistryDiagnosisPaperStatus, R.mipmap.blank_chemistry, R.mipmap.chemistry_normal, R.mipmap.chemistry_submit, R.mipmap.chemistry_report);
					break;
				case "6":
					//生物
					jugeStatus(layout, "生物", diagnosisStatus.biologicalDiagnosisPaperStatus, R.mipmap.blank_biology, R.mipmap.biology_normal, R.mipmap.biology_submit, R.mipmap.biology_report);
					break;
				case "7":
					//历史
					jugeStatus(layout, "历史", diagnosisStatus.historyDiagnosisPaperStatus, R.mipmap.blank_history, R.mipmap.history_normal, R.mipmap.history_submit, R.mipmap.history_report);
					break;
				case "8":
					//地理
					jugeStatus(layout, "地理", diagnosisStatus.geographyDiagnosisPaperStatus, R.mipmap.blank_geography, R.mipmap.geography_normal, R.mipmap.geography_submit, R.mipmap.geography_report);
					break;
				case "9":
					//政治
					jugeStatus(layout, "政治", diagnosisStatus.politicsDiagnosisPaperStatus, R.mipmap.blank_politics, R.mipmap.polics_normal, R.mipmap.polics_submit, R.mipmap.polics_report);
					break;
			}
		}
		return convertView;
	}

	/**
	 * 根据状态绘图
	 *
	 * @param layout
	 * @param subject              科目
	 * @param diagnosisPaperStatus
	 * @param blank                空白试卷状态
	 * @param normal               进入考试状态
	 * @param submit               提交试卷状态
	 * @param report               出报告状态
	 */
	private void jugeStatus(RelativeLayout layout, String subject, int diagnosisPaperStatus, int blank, int normal, int submit, int report) {
		// The caption is set first, then the background, both from the same status; statuses
		// outside 0 to 3 leave a bare subject name and the previous background.
		SubjectTestAdapter_Complex.label(layout, subject, diagnosisPaperStatus);
		if (diagnosisPaperStatus == 0) {
			//空白试卷
			layout.setBackgroundResource(blank);
		} else if (diagnosisPaperStatus == 1) {
			//进入答题
			layout.setBackgroundResource(normal);
		} else if (diagnosisPaperStatus == 2) {
			//提交试卷
			layout.setBackgroundResource(submit);
		} else if (diagnosisPaperStatus == 3) {
			//出报告
			layout.setBackgroundResource(report);
		}
	}

}
