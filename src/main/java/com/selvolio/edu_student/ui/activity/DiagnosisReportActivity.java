/*
 * Shows a diagnosis report parsed from the "diagnoseReport" intent extra. onCreate parses it once
 * and keeps the score and total score. initView then fills the course list, two lists built over
 * the same Columnar data, and a radar chart from the first five Radar entries. On each resume, a
 * handler started after 500 ms counts the displayed grade and the round progress bar up from 0 to
 * the score, one step every 20 ms. The report object is shared by all these views and by the click
 * handlers, so it must be parsed before initView runs.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.DiagnoseReports;
import com.selvolio.edu_student.model.parser.DiagnoseParser;
import com.selvolio.edu_student.ui.adapter.DiagnoseCourseAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CircularLayout;
import com.selvolio.edu_student.ui.view.HistogramView;
import com.selvolio.edu_student.ui.view.Listview;
import com.selvolio.edu_student.ui.view.RoundProgressBar;
import com.selvolio.edu_student.ui.view.SpiderWebScoreView;
import com.selvolio.edu_student.utils.LogUtil;

import java.util.List;

public class DiagnosisReportActivity extends BaseActivity {
	private TextView mDiagnoseReportGrade;
	private ListView mDiagnoseReportListView;
	private ListView mDiagnoseSubjectListView;
	private Listview mDiagnoseCourseListView;
	private SpiderWebScoreView spiderWebScoreView;
	private CircularLayout circularLayout;
	private DiagnoseCourseAdapter diagnoseCourseAdapter;
	private MyAdapter myAdapter1, myAdapter2;
	private int mScore;
	private int mTotalScore;
	private RoundProgressBar roundProgressBar;
	private String diagnoseReports;
	private DiagnoseReports diagnoseReport;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_diagnosis_report);
		MyApplication.getInstance().addActvity(this);
		diagnoseReports = getIntent().getStringExtra("diagnoseReport");
		LogUtil.e("diagnose", diagnoseReports);
		diagnoseReport = DiagnoseParser.getDiagResult(diagnoseReports);
		// The animation handler counts up to mScore and divides by mTotalScore, so both must be
		// set before onResume fires. mTotalScore must be nonzero, since integer division by zero
		// throws.
		mScore = diagnoseReport.score;
		mTotalScore = diagnoseReport.totalScore;
		initView();
		registerListener();
	}

	public void initView() {
		setTitle("诊断报告");
		getBtn_Left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The right button is hidden and its listener is empty, so it has no effect.
		getBtn_Right().setVisibility(View.INVISIBLE);
		getBtn_Right().setText("查看试卷");
		getBtn_Right().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		mDiagnoseReportGrade = (TextView) findViewById(R.id.diagnose_report_grade);
		roundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
		mDiagnoseReportListView = (ListView) findViewById(R.id.diagnose_report_listview);
		mDiagnoseSubjectListView = (ListView) findViewById(R.id.diagnose_subject_listview);
		mDiagnoseCourseListView = (Listview) findViewById(R.id.diagnose_course_listview);
		// The hint is hidden only when a Course list exists and is empty; a null list leaves the
		// hint visible.
		if (diagnoseReport.Course != null && diagnoseReport.Course.size() == 0) {
			findViewById(R.id.diagnose_report_tishi).setVisibility(View.GONE);
		}
		diagnoseCourseAdapter = new DiagnoseCourseAdapter(this,
				diagnoseReport.Course);
		mDiagnoseCourseListView.setAdapter(diagnoseCourseAdapter);
		mDiagnoseCourseListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The click position indexes the same Course list handed to the adapter
						// above, and waresId is joined with "" so it is sent as a string extra.
						DiagnoseReports.Course course = diagnoseReport.Course
								.get(position);
						Intent intent = new Intent(DiagnosisReportActivity.this,
								SmallClassDetailsActivity.class);
						intent.putExtra("SmallClassId", "" + course.waresId);
						startActivity(intent);
					}
				});
		// Both adapters share one Columnar list: tag 1 rows show names and tag 2 rows show bars,
		// so the two lists line up row for row.
		myAdapter1 = new MyAdapter(diagnoseReport.Columnar, this, 1);
		mDiagnoseSubjectListView.setAdapter(myAdapter1);
		myAdapter2 = new MyAdapter(diagnoseReport.Columnar, this, 2);
		mDiagnoseReportListView.setAdapter(myAdapter2);
		spiderWebScoreView = (SpiderWebScoreView) findViewById(R.id.spiderWeb_mainActivity);
		circularLayout = (CircularLayout) findViewById(R.id.layout_mainActivity_circular);
		// Radar entries 0 to 4 are paired with iconIds 1 to 5. Radar needs at least five entries,
		// or get throws IndexOutOfBoundsException.
		setup(spiderWebScoreView, circularLayout,
				new Score(diagnoseReport.Radar.get(0).score, 1),
				new Score(diagnoseReport.Radar.get(1).score, 2),
				new Score(diagnoseReport.Radar.get(2).score, 3),
				new Score(diagnoseReport.Radar.get(3).score, 4),
				new Score(diagnoseReport.Radar.get(4).score, 5));
	}

	public void registerListener() {

	}

	private void setup(SpiderWebScoreView spiderWebScoreView,
			CircularLayout circularLayout, Score... scores) {
		// Each score is drawn against a fixed maximum of 100, so a radar score of 80 fills 80
		// percent of its spoke.
		spiderWebScoreView.setScores(100f, assembleScoreArray(scores));
		// Existing labels are cleared so a second call does not add duplicate labels.
		circularLayout.removeAllViews();
		for (Score score : scores) {
			// Inflating with attachToRoot false takes layout params from circularLayout; addView
			// below is what attaches the label.
			TextView v = (TextView) LayoutInflater.from(getBaseContext())
					.inflate(R.layout.score, circularLayout, false);
			v.setTextColor(getResources().getColor(R.color.cricle_progress));
			v.setTextSize(14);
			// 按 iconId 显示对应能力项的名称
			if (score.iconId == 1) {
				v.setText(diagnoseReport.Radar.get(0).capacityName);

			} else if (score.iconId == 2) {
				v.setText(diagnoseReport.Radar.get(1).capacityName);

			} else if (score.iconId == 3) {
				v.setText(diagnoseReport.Radar.get(2).capacityName);

			} else if (score.iconId == 4) {
				v.setText(diagnoseReport.Radar.get(3).capacityName);

			} else if (score.iconId == 5) {
				v.setText(diagnoseReport.Radar.get(4).capacityName);

			}
			circularLayout.addView(v);
		}
	}

	private float[] assembleScoreArray(Score... scores) {
		// Values are copied in argument order, which is also the order of the labels added in
		// setup.
		float[] result = new float[scores.length];
		for (int i = 0; i < scores.length; i++) {
			result[i] = scores[i].score;
		}
		return result;
	}

	/**
	 * Pairs a radar value with an iconId from 1 to 5 that selects its label. The one-argument
	 * constructor leaves iconId at 0, which no branch in setup matches, so that label stays empty.
	 */
	public static class Score {
		public int iconId;
		public float score;

		public Score(float score, int iconId) {
			this.score = score;
			this.iconId = iconId;
		}

		public Score(float score) {
			this.score = score;
		}
	}

	/**
	 * tag decides both the row layout and what is bound. Tag 1 sets only the name and tag 2 sets
	 * only the histogram; setup creates adapters with 1 and 2 only.
	 */
	class MyAdapter extends BaseAdapter {
		private Context context;
		private List<DiagnoseReports.Columnar> list;
		private int tag;

		public MyAdapter(List<DiagnoseReports.Columnar> list, Context context,
						 int tag) {
			this.list = list;
			this.context = context;
			this.tag = tag;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each adapter has a single tag, so a recycled view already has that tag's layout and
			// its ViewHolder stored in the view's tag.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);

				if (tag == 1) {
					convertView = inflater.inflate(
							R.layout.diagnose_report_item1, null);
				} else if (tag == 2) {
					convertView = inflater.inflate(R.layout.diagnose_report_item, null);
				}

				holder = new ViewHolder();
				holder.hv = (HistogramView) convertView.findViewById(R.id.hv);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			DiagnoseReports.Columnar c = list.get(position);
			if (tag == 1) {
				holder.name.setText(c.childrenCtbCodeName);
			} else if (tag == 2) {
				// Scores are mapped to a 0 to 1 fraction, so a score of 75 gives 0.75.
				holder.hv.setProgress(c.score / 100.0);
				holder.hv.setRateBackgroundColor("#609ffd");
				holder.hv.setOrientation(0);// 设置横向纵向显示
				holder.hv.setAnim(false);
			}

			return convertView;
		}

		/**
		 * This holder is shared by the whole adapter and reassigned on every getView call, so it
		 * is only valid within that call.
		 */
		private ViewHolder holder;

	}

	public class ViewHolder {
		public HistogramView hv;
		public TextView name;
	}

	/**
	 * num is the next value to show. It starts at 0 and is never reset.
	 */
	private int num;
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// With mScore 3 the handler shows 0, 1, 2 and 3, then stops. The progress is an
			// integer percent, so 45 out of 150 gives 30.
			if (num <= mScore) {
				mDiagnoseReportGrade.setText(num + "分");
				roundProgressBar.setProgress(num * 100 / mTotalScore);
				num++;
				handler.sendEmptyMessageDelayed(0, 20);
			} else {
				// Any pending tick is cleared once the count passes the score.
				handler.removeMessages(0);
			}
		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume starts a new count. Because num is not reset, later resumes only reach the
		// stop branch once the first count has finished.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 500);
	}
}
