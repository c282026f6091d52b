/*
 * Renders the list of papers in a package, one row per paper code, and picks each row's background
 * image and caption from what the paper is and how far the student has got with it. For each code,
 * getView tries three matches in order: first the overall-report entry, then the nine per-subject
 * codes in complexPaperDto, then the weak-area code in diagnosisStatus. A match hands a subject
 * name, a status and four images (blank, answering, submitted, report) to jugeStatus or
 * jugeVulnerStatus, which choose one image by status 0 to 3. Both helpers call the static label
 * method, which the single-subject adapter also uses, so captions read the same in both lists.
 * When diagnosisStatus is null or no code matches, a recycled row is returned as it was.
 */
package com.selvolio.edu_student.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.BuyedDiagnoseList;
import com.selvolio.edu_student.ui.base.BaseHolder;

import java.util.List;

/**
 * 套餐试卷列表
 * 根据科目显示对应的图片:1-语文2-数学3-英语4-物理5-化学6-生物7-历史8-地理9-政治，按状态加载对应的图片
 */
public class SubjectTestAdapter_Complex extends BaseAdapter {

	/**
	 * Paper codes in display order; the list's size is the row count, and each entry is compared
	 * by value against the codes held in the two beans.
	 */
	private List<String> complexPaperCodes;
	/**
	 * Supplies one paper code per subject; it is read only when diagnosisStatus is non-null and
	 * the row is not the overall report, and it must be non-null then.
	 */
	private BuyedDiagnoseList.ResultBean.ListBean.ComplexPaperDtoBean complexPaperDto;
	/**
	 * Holds each subject's int status plus the weak-area paper's code, subject code and String
	 * status; when null, rows are inflated but nothing is drawn on them.
	 */
	private BuyedDiagnoseList.ResultBean.ListBean.DiagnosisStatusBean diagnosisStatus;

	/**
	 * Keeps the three references as passed, so changes made to the list or beans afterwards are
	 * seen the next time rows are drawn.
	 */
	public SubjectTestAdapter_Complex(List<String> complexPaperCodes, BuyedDiagnoseList.ResultBean.ListBean.ComplexPaperDtoBean complexPaperDto, BuyedDiagnoseList.ResultBean.ListBean.DiagnosisStatusBean diagnosisStatus) {
		this.complexPaperCodes = complexPaperCodes;
		this.complexPaperDto = complexPaperDto;
		this.diagnosisStatus  = diagnosisStatus;
	}


	@Override
	public int getCount() {
		// The code list must be non-null; an empty list gives an empty list view.
		return complexPaperCodes.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed, so getItemAtPosition on the hosting list returns null for
		// every row.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when none is offered for reuse; a reused row keeps the
			// background, caption and icon visibility from its last position until a branch below
			// overwrites them.
			convertView = View.inflate(MyApplication.getInstance(), R.layout.subject_test_listview_item, null);
		}
		RelativeLayout relativeLayout = BaseHolder.get(convertView, R.id.relativeLayout);//绘图部分
		ImageView vulnerability = BaseHolder.get(convertView, R.id.vulnerability);
		String complexPaperCode = complexPaperCodes.get(position);
		if (diagnosisStatus != null) {
			// 总报告部分
			if (TextUtils.equals("总报告", complexPaperCode)) {
				// The literal 总报告 entry is tested before any subject code, so it wins even if a
				// subject code equals it; label gets -1, which leaves the caption as just 总报告 with
				// no state suffix.
				relativeLayout.setBackgroundResource(R.mipmap.whole_report);
				vulnerability.setVisibility(View.GONE);
				label(relativeLayout, "总报告", -1);
			} else if (TextUtils.equals(complexPaperCode, complexPaperDto.chineseDiagnosisPaperCode)) {//语文
				// Subject codes are tried in a fixed order (Chinese, math, English, physics,
				// chemistry, biology, politics, history, geography) and the first equal one wins;
				// TextUtils.equals treats two nulls as equal, so a null entry in the list matches
				// the first subject whose code is null.
				int chineseDiagnosisPaperStatus = diagnosisStatus.chineseDiagnosisPaperStatus;
				// Each subject branch hides the weak-area icon because a reused row may have shown
				// it for a weak-area paper.
				vulnerability.setVisibility(View.GONE);
				//判断类型
				jugeStatus(relativeLayout, "语文", chineseDiagnosisPaperStatus, R.mipmap.blank_chinese, R.mipmap.chinese_normal, R.mipmap.chinese_submit, R.mipmap.chinese_report);
			} else if (TextUtils.equals(complexPaperCode, complexPaperDto.mathematicsDiagnosisPaperCode)) {//数学
				int mathematicsDiagnosisPaperStatus = diagnosisStatus.mathematicsDiagnosisPaperStatus;
				vulnerability.setVisibility(View.GONE);
				jugeStatus(relativeLayout, "数学", mathematicsDiagnosisPaperStatus, R.mipmap.blank_math, R.mipmap.math_normal, R.mipmap.math_submit, R.mipmap.math_report);
			} else if (TextUtils.equals(complexPaperCode, complexPaperDto.englishDiagnosisPaperCode)) {//英语
				int englishDiagnosisPaperStatus = diagnosisStatus.englishDiagnosisPaperStatus;
				vulnerability.setVisibility(View.GONE);
				jugeStatus(relativeLayout, "英语", englishDiagnosisPaperStatus, R.mipmap.blank_english, R.mipmap.english_normal, R.mipmap.english_submit, R.mipmap.english_report);
			} else if (TextUtils.equals(complexPaperCode, complexPaperDto.physicalDiagnosisPaperCode)) {//物理
				int physicalDiagnosisPaperStatus = diagnosisStatus.physicalDiagnosisPaperStatus;
				vulnerability.setVisibility(View.GONE);
				jugeStatus(relativeLayout, "物理", physicalDiagnosisPaperStatus, R.mipmap.blank_physics, R.mipmap.physics_normal, R.mipmap.physics_submit, R.mipmap.physics_report);
			} else if (TextUtils.equals(complexPaperCode, complexPaperDto.chemistryDiagnosisPaperCode)) {//化学
				int chemistryDiagnosisPaperStatus = diagnosisStatus.chemistryDiagnosisPaperStatus;
				vulnerability.setVisibility(View.GONE);
				jugeStatus(relativeLayout, "化学", chemistryDiagnosisPaperStatus, R.mipmap.blank_chemistry, R.mipmap.chemistry_normal, R.mipmap.chemistry_submit, R.mipmap.chemistry_report);
			} else if (TextUtils.equals(complexPaperCode, complexPaperDto.biologicalDiagnosisPaperCode)) {//生物
				int biologicalDiagnosisPaperStatus = diagnosisStatus.biologicalDiagnosisPaperStatus;
				vulnerability.setVisibility(View.GONE);
				jugeStatus(relativeLayout, "生物", biologicalDiagnosisPaperStatus, R.mipmap.blank_biology, R.mipmap.biology_normal, R.mipmap.biology_submit, R.mipmap.biology_report);
			} else if (TextUtils.equals(complexPaperCode, complexPaperDto.politicsDiagnosisPaperCode)) {//政治
				int politicsDiagnosisPaperStatus = diagnosisStatus.politicsDiagnosisPaperStatus;
				vulnerability.setVisibility(View.GONE);
				jugeStatus(relativeLayout, "政治", politicsDiagnosisPaperStatus, R.mipmap.blank_politics, R.mipmap.polics_normal, R.mipmap.polics_submit, R.mipmap.polics_report);
			} else if (TextUtils.equals(complexPaperCode, complexPaperDto.historyDiagnosisPaperCode)) {//历史
				int historyDiagnosisPaperStatus = diagnosisStatus.historyDiagnosisPaperStatus;
				vulnerability.setVisibility(View.GONE);
				jugeStatus(relativeLayout, "历史", historyDiagnosisPaperStatus, R.mipmap.blank_history, R.mipmap.history_normal, R.mipmap.history_submit, R.mipmap.history_report);
			} else if (TextUtils.equals(complexPaperCode, complexPaperDto.geographyDiagnosisPaperCode)) {//地理
				int geographyDiagnosisPaperStatus = diagnosisStatus.geographyDiagnosisPaperStatus;
				vulnerability.setVisibility(View.GONE);
				jugeStatus(relativeLayout, "地理", geographyDiagnosisPaperStatus, R.mipmap.blank_geography, R.mipmap.geography_normal, R.mipmap.geography_submit, R.mipmap.geography_report);
			} else if (TextUtils.equals(complexPaperCode, diagnosisStatus.vulnerabilityPaperCode)) {
				//因为有薄弱试卷的存在，所以要特殊判断，并且要显示图标
				vulnerability.setVisibility(View.VISIBLE);
				// This branch is reached only when no subject code matched, and the icon is shown
				// before the subject is known. The subject code uses the same 1-to-9 numbering as
				// the class description; any other value leaves the row's previous background and
				// caption, and a null code makes the String switch throw NullPointerException.
				switch (diagnosisStatus.vulnerabilitySubjectCode) {
					case "1":
						//语文
						jugeVulnerStatus(relativeLayout, "语文", diagnosisStatus, R.mipmap.blank_chinese, R.mipmap.chinese_normal, R.mipmap.chinese_submit, R.mipmap.chinese_report);
						break;
					case "2":
						//数学
						jugeVulnerStatus(relativeLayout, "数学", diagnosisStatus, R.mipmap.blank_math, R.mipmap.math_normal, R.mipmap.math_submit, R.mipmap.math_report);
						break;
					case "3":
						//英语
						jugeVulnerStatus(relativeLayout, "英语", diagnosisStatus, R.mipmap.blank_english, R.mipmap.english_normal, R.mipmap.english_submit, R.mipmap.english_report);
						break;
					case "4":
						//物理
						jugeVulnerStatus(relativeLayout, "物理", diagnosisStatus, R.mipmap.blank_physics, R.mipmap.physics_normal, R.mipmap.physics_submit, R.mipmap.physics_report);
						break;
					case "5":
						//化学
						jugeVulnerStatus(relativeLayout, "化学", diagnosisStatus, R.mipmap.blank_chemistry, R.mipmap.chemistry_normal, R.mipmap.chemistry_submit, R.mipmap.chemistry_report);
						break;
					case "6":
						//生物
						jugeVulnerStatus(relativeLayout, "生物", diagnosisStatus, R.mipmap.blank_biology, R.mipmap.biology_normal, R.mipmap.biology_submit, R.mipmap.biology_report);
						break;
					case "9":
						//政治
						jugeVulnerStatus(relativeLayout, "政治", diagnosisStatus, R.mipmap.blank_politics, R.mipmap.polics_normal, R.mipmap.polics_submit, R.mipmap.polics_report);
						break;
					case "7":
						//历史
						jugeVulnerStatus(relativeLayout, "历史", diagnosisStatus, R.mipmap.blank_history, R.mipmap.history_normal, R.mipmap.history_submit, R.mipmap.history_report);
						break;
					case "8":
						//地理
						jugeVulnerStatus(relativeLayout, "地理", diagnosisStatus, R.mipmap.blank_geography, R.mipmap.geography_normal, R.mipmap.geography_submit, R.mipmap.geography_report);
						break;
				}

			}
		}
		return convertView;
	}

	/**
	 * 判断类型，特殊类型
	 *
	 * @param relativeLayout
	 * @param subject         科目
	 * @param diagnosisStatus
	 * @param blank           空白试卷
	 * @param normal          训练试卷
	 * @param submit          提交试卷
	 * @param report          报告
	 */
	private void jugeVulnerStatus(RelativeLayout relativeLayout, String subject, BuyedDiagnoseList.ResultBean.ListBean.DiagnosisStatusBean diagnosisStatus, int blank, int normal, int submit, int report) {

		// Unlike subject papers, the weak-area status arrives as a String, and it must be non-null
		// because both indexOf and the switch below throw NullPointerException on null.
		String vulnerabilityPaperStatus = diagnosisStatus.vulnerabilityPaperStatus;
		// A graded weak-area paper opens no report (a tap does nothing at "3"), so its row names the state.
		label(relativeLayout, subject + "短板诊断" + ("3".equals(vulnerabilityPaperStatus) ? "  判卷完毕" : ""), "012".indexOf(vulnerabilityPaperStatus));

		// Uses the same four-image mapping as jugeStatus, keyed on the Strings "0" to "3"; any
		// other value leaves the background unchanged.
		switch (vulnerabilityPaperStatus) {
			case "0":
				//空白试卷
				relativeLayout.setBackgroundResource(blank);
				break;
			case "1":
				//进入答题
				relativeLayout.setBackgroundResource(normal);
				break;
			case "2":
				//提交试卷
				relativeLayout.setBackgroundResource(submit);
				break;
			case "3":
				//出报告
				relativeLayout.setBackgroundResource(report);
				break;
		}
	}

	/**
	 * 判断
	 *
	 * @param relativeLayout       绘图布局
	 * @param subject              科目
	 * @param diagnosisPaperStatus 状态
	 * @param blank                空白试卷
	 * @param normal               训练试卷
	 * @param submit               提交试卷
	 * @param report               出报告
	 */
	private void jugeStatus(RelativeLayout relativeLayout, String subject, int diagnosisPaperStatus, int blank, int normal, int submit, int report) {
		// The caption is set before the background, from the same status; a status outside 0 to 3
		// gives a bare subject name and no background change.
		label(relativeLayout, subject, diagnosisPaperStatus);
		// Example: math with status 2 selects math_submit and the caption 数学  等待老师判卷.
		if (diagnosisPaperStatus == 0) {
			//空白试卷
			relativeLayout.setBackgroundResource(blank);
		} else if (diagnosisPaperStatus == 1) {
			//进入答题
			relativeLayout.setBackgroundResource(normal);
		} else if (diagnosisPaperStatus == 2) {
			//提交试卷
			relativeLayout.setBackgroundResource(submit);
		} else if (diagnosisPaperStatus == 3) {
			//出报告
			relativeLayout.setBackgroundResource(report);
		}
	}

	/**
	 * Writes the row's words: what the paper is and, for status 0 to 3, what the student can do
	 * with it (the same steps as the row's background).
	 */
	static void label(RelativeLayout row, String paper, int status) {
		// Entry i is the caption for status i, in the same 0-to-3 order as the blank, normal,
		// submit and report images.
		String[] states = {"等待老师发卷", "进入答题", "等待老师判卷", "查看报告"};
		// The row passed in must contain a TextView with id subject_test_state, or the cast or the
		// setText call fails.
		TextView text = (TextView) row.findViewById(R.id.subject_test_state);
		// The bounds check lets callers pass -1 or any unknown status for a plain caption: 语文 with
		// status 3 gives 语文  查看报告, and with status 5 gives just 语文.
		text.setText(status >= 0 && status < states.length ? paper + "  " + states[status] : paper);
	}
}
