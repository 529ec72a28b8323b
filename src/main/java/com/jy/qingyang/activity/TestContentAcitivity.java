/*
 * Runs an exam screen that fetches the questions for the exam ID in the launching intent on a
 * background thread, then shows one question at a time in the view group matching its type:
 * true/false, single choice with three or four options, multiple choice, or written answer.
 * Answers live in a parallel list of Subject objects, matched to questions by theme ID. The option
 * and navigation listeners reach the shown question's Subject through the shared field current.
 * itemType is the one entry point for showing a question. On the last question, Next asks for
 * confirmation, joins every answer into one delimited string and submits it on a second thread.
 */
package com.jy.qingyang.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jy.qingyang.R;
import com.jy.qingyang.application.MyApplication;
import com.jy.qingyang.bean.Subject;
import com.jy.qingyang.bean.ThemeString;
import com.jy.qingyang.http.GetReturnTest;
import com.jy.qingyang.http.GetTestItemInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TestContentAcitivity extends Activity {
	/**
	 * 考试界面
	 */
	// 上一题/下一题
	private TextView above, next;
	// 返回按钮
	private ImageView icon_back;

	// 题目编号,题目标题
	private TextView order, title;
	// 保存考题ID
	private String ExamID = "";
	/**
	 * Flags passed to itemType and on to the per-type display methods: NEXT adds one to index,
	 * ABOVE subtracts one, and NOMAL leaves index unchanged, which is how the first question is
	 * shown.
	 */
	final int NEXT = 1;
	final int ABOVE = 0;
	final int NOMAL = -1;
	// 题目父布局
	private LinearLayout judgeParent, chooseParent;
	/**
	 * Created in onCreate after initdata has started the fetch, but it is first used only from the
	 * submit dialog, which can only open later on the main thread.
	 */
	private ProgressDialog loadDialog;
	// 判断题选项与选择题选项
	private TextView judgeText1, judgeText2, chooseText1, chooseText2,
			chooseText3, chooseText4;
	// 问答题答案输入框
	private EditText question;
	/**
	 * Holds one Subject per fetched question, in fetch order, and keeps the user's answers; every
	 * lookup is a linear scan comparing theme IDs.
	 */
	private ArrayList<Subject> data = new ArrayList<Subject>();
	/**
	 * Starts as an empty list and is replaced wholesale by the fetched list, so its size is the
	 * question count shown in the order label.
	 */
	private List<ThemeString> mListTemp = new ArrayList<ThemeString>();
	/**
	 * Stays null until the first fetched question is passed to itemType; the option and navigation
	 * listeners dereference it.
	 */
	private ThemeString current=null;
	/**
	 * Zero-based position of the shown question in mListTemp; only the per-type display methods
	 * move it, according to the flag.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_content_acitivity);
		initview();
		initdata();
		loadDialog = new ProgressDialog(this);
	}

	private void initview() {
		((TextView) findViewById(R.id.titie)).setText("考试");
		icon_back = (ImageView) findViewById(R.id.icon_back);
		icon_back.setVisibility(View.VISIBLE);
		icon_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TestContentAcitivity.this.finish();
			}
		});
		judgeText1 = (TextView) findViewById(R.id.judgeText1);
		judgeText2 = (TextView) findViewById(R.id.judgeText2);
		chooseText1 = (TextView) findViewById(R.id.chooseText1);
		chooseText2 = (TextView) findViewById(R.id.chooseText2);
		chooseText3 = (TextView) findViewById(R.id.chooseText3);
		chooseText4 = (TextView) findViewById(R.id.chooseText4);
		above = (TextView) findViewById(R.id.above);
		next = (TextView) findViewById(R.id.next);
		order = (TextView) findViewById(R.id.order);
		question = (EditText) findViewById(R.id.question);
		judgeParent = (LinearLayout) findViewById(R.id.judgeParent);
		chooseParent = (LinearLayout) findViewById(R.id.chooseParent);
		title = (TextView) findViewById(R.id.title);
	}

	private void initdata() {
		// The same exam ID is used by both the fetch thread and the submit thread.
		ExamID=getIntent().getStringExtra("ExamID");
		// 上一题
		above.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 当前题目未作答时不允许切换
				for(Subject xx:data){
					if(!xx.getThemeID().equals(current.getThemeID()))
						continue;
					if(current.getThemeType()==3){
						if(question.getText().toString().equals("")){
							Toast.makeText(TestContentAcitivity.this, "请填写答案", Toast.LENGTH_LONG).show();
							return ;
						}
						xx.setText(question.getText().toString());
					}else{
						if(!xx.selected()){
							Toast.makeText(TestContentAcitivity.this, "请选择答案", Toast.LENGTH_LONG).show();
							return;
						}
					}
					break;
				}
				// For example, at index 3 this shows mListTemp.get(2) with ABOVE, and the display
				// method then lowers index to 2.
				if (index == 0) {
					Toast.makeText(TestContentAcitivity.this, "已经是第一道题目",
							Toast.LENGTH_SHORT).show();
				} else {
					itemType(mListTemp.get(index - 1), ABOVE);
				}
			}
		});
		// 下一题
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 当前题目未作答时不允许切换
				for(Subject xx:data){
					// Same answer check and saving as the previous-question button, so moving
					// either way keeps a typed answer.
					if(!xx.getThemeID().equals(current.getThemeID()))
						continue;
					if(current.getThemeType()==3){
						if(question.getText().toString().equals("")){
							Toast.makeText(TestContentAcitivity.this, "请填写答案", Toast.LENGTH_LONG).show();
							return ;
						}
						xx.setText(question.getText().toString());
					}else{
						if(!xx.selected()){
							Toast.makeText(TestContentAcitivity.this, "请选择答案", Toast.LENGTH_LONG).show();
							return;
						}
					}
					break;
				}
				// With 5 questions, index 4 opens the submit dialog instead of moving on.
				if (index == mListTemp.size() - 1) {
					dialog();
				} else {
					// With an empty list, size minus one is -1, so the branch above is skipped;
					// this guard keeps get(1) from being called on an empty list.
					if (mListTemp.size() > 0)
						itemType(mListTemp.get(index + 1), NEXT);
				}
			}
		});
		// 判断A,选择答案
		judgeText1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The answer is recorded first, then the highlight is swapped: test_backgroud02
				// marks the chosen option and test_backgroud01 the others.
				judge("A");
				judgeText1.setBackgroundResource(R.drawable.test_backgroud02);
				judgeText2.setBackgroundResource(R.drawable.test_backgroud01);
			}
		});
		// 判断B，选择答案
		judgeText2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				judge("B");
				judgeText1.setBackgroundResource(R.drawable.test_backgroud01);
				judgeText2.setBackgroundResource(R.drawable.test_backgroud02);
			}
		});
		// 选择A
		chooseText1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// For a single-choice question (type 1), A becomes the only chosen option, both in
				// the views and in the Subject's flags. For any other type the click toggles A
				// alone, so several options can be chosen. The Subject is looked up by the current
				// question's theme ID.
				for (Subject xx : data) {
					if(!current.getThemeID().equals(xx.getThemeID()))
						continue;
					if(current.getThemeType()==1){
						chooseText1.setBackgroundResource(R.drawable.test_backgroud02);
						chooseText2.setBackgroundResource(R.drawable.test_backgroud01);
						chooseText3.setBackgroundResource(R.drawable.test_backgroud01);
						chooseText4.setBackgroundResource(R.drawable.test_backgroud01);
						xx.setOptionsA(true);
						xx.setOptionsB(false);
						xx.setOptionsC(false);
						xx.setOptionsD(false);
					}else{
						if(xx.isOptionsA()){
							chooseText1.setBackgroundResource(R.drawable.test_backgroud01);
							xx.setOptionsA(false);
						}else{
							chooseText1.setBackgroundResource(R.drawable.test_backgroud02);
							xx.setOptionsA(true);
						}
					}
					break;
				}
			}
		});
		// 选择B
		chooseText2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same rule as option A, applied to B: exclusive for type 1, toggled otherwise.
				for (Subject xx : data) {
					if(!current.getThemeID().equals(xx.getThemeID()))
						continue;
					if(current.getThemeType()==1){
						chooseText1.setBackgroundResource(R.drawable.test_backgroud01);
						chooseText2.setBackgroundResource(R.drawable.test_backgroud02);
						chooseText3.setBackgroundResource(R.drawable.test_backgroud01);
						chooseText4.setBackgroundResource(R.drawable.test_backgroud01);
						xx.setOptionsA(false);
						xx.setOptionsB(true);
						xx.setOptionsC(false);
						xx.setOptionsD(false);
					}else{
						if(xx.isOptionsB()){
							chooseText2.setBackgroundResource(R.drawable.test_backgroud01);
							xx.setOptionsB(false);
						}else{
							chooseText2.setBackgroundResource(R.drawable.test_backgroud02);
							xx.setOptionsB(true);
						}
					}
					break;
				}
			}
		});
		// 选择C
		chooseText3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same exclusive-or-toggle rule, applied to C.
				for (Subject xx : data) {
					if(!current.getThemeID().equals(xx.getThemeID()))
						continue;
					if(current.getThemeType()==1){
						chooseText1.setBackgroundResource(R.drawable.test_backgroud01);
						chooseText2.setBackgroundResource(R.drawable.test_backgroud01);
						chooseText3.setBackgroundResource(R.drawable.test_backgroud02);
						chooseText4.setBackgroundResource(R.drawable.test_backgroud01);
						xx.setOptionsA(false);
						xx.setOptionsB(false);
						xx.setOptionsC(true);
						xx.setOptionsD(false);
					}else{
						if(xx.isOptionsC()){
							chooseText3.setBackgroundResource(R.drawable.test_backgroud01);
							xx.setOptionsC(false);
						}else{
							chooseText3.setBackgroundResource(R.drawable.test_backgroud02);
							xx.setOptionsC(true);
						}
					}
					break;
				}
			}
		});
		// 选择D
		chooseText4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same exclusive-or-toggle rule, applied to D.
				for (Subject xx : data) {
					if(!current.getThemeID().equals(xx.getThemeID()))
						continue;
					if(current.getThemeType()==1){
						chooseText1.setBackgroundResource(R.drawable.test_backgroud01);
						chooseText2.setBackgroundResource(R.drawable.test_backgroud01);
						chooseText3.setBackgroundResource(R.drawable.test_backgroud01);
						chooseText4.setBackgroundResource(R.drawable.test_backgroud02);
						xx.setOptionsA(false);
						xx.setOptionsB(false);
						xx.setOptionsC(false);
						xx.setOptionsD(true);
					}else{
						if(xx.isOptionsD()){
							chooseText4.setBackgroundResource(R.drawable.test_backgroud01);
							xx.setOptionsD(false);
						}else{
							chooseText4.setBackgroundResource(R.drawable.test_backgroud02);
							xx.setOptionsD(true);
						}
					}
					break;
				}
			}
		});
		// Started last, after all listeners are set, so the question views are wired before the
		// first question arrives.
		new getTestInfoThread().start();
	}

	/**
	 * "A" sets option A; any other flag sets option B. Either way the two flags stay mutually
	 * exclusive.
	 */
	public void judge(String flag) {
		for (Subject xx : data) {
			if (!xx.getThemeID().equals(current.getThemeID())){
				continue;
			}
			if (flag.equals("A")) {
				xx.setOptionsA(true);
				xx.setOptionsB(false);
			} else {
				xx.setOptionsA(false);
				xx.setOptionsB(true);
			}
			break;
		}
	}

	/**
	 * Moves index by the flag, then writes a 1-based question number into the title and fills both
	 * options as flag text plus title; the theme needs at least two items.
	 */
	public void judge(ThemeString theme, int flag) {
		if (flag == NEXT) {
			index++;
		} else if (flag == ABOVE) {
			index--;
		}
		title.setText("第" + (index + 1) + "题，判断题:" + theme.getThemeTitle());
		judgeText1
				.setText(
						theme.getItemString().get(0).getThemeItemFlag() + "   "
								+ theme.getItemString().get(0)
										.getThemeItemTitle());
		judgeText2.setText(theme.getItemString().get(1).getThemeItemFlag() + "   "
				+ theme.getItemString().get(1).getThemeItemTitle());
	}

	/**
	 * itemCount 4 fills all four option views and 3 fills the first three. itemType only passes 3
	 * or 4, matching the item list size it checked.
	 */
	public void singleChoose(ThemeString theme, int itemCount, int flag) {
		if (flag == NEXT) {
			index++;
		} else if (flag == ABOVE) {
			index--;
		}
		if (itemCount == 4) {
			title.setText("第" + (index + 1) + "题，单选题:" + theme.getThemeTitle());
			chooseText1.setText(theme.getItemString().get(0).getThemeItemFlag()
					+ "   "
					+ theme.getItemString().get(0).getThemeItemTitle());
			chooseText2.setText(theme.getItemString().get(1).getThemeItemFlag()
					+ "   "
					+ theme.getItemString().get(1).getThemeItemTitle());
			chooseText3.setText(theme.getItemString().get(2).getThemeItemFlag()
					+ "   "
					+ theme.getItemString().get(2).getThemeItemTitle());
			chooseText4.setText(theme.getItemString().get(3).getThemeItemFlag()
					+ "   "
					+ theme.getItemString().get(3).getThemeItemTitle());
		} else if (itemCount == 3) {
			title.setText("第" + (index + 1) + "题，单选题:" + theme.getThemeTitle());
			chooseText1.setText(theme.getItemString().get(0).getThemeItemFlag()
					+ "   "
					+ theme.getItemString().get(0).getThemeItemTitle());
			chooseText2.setText(theme.getItemString().get(1).getThemeItemFlag()
					+ "   "
					+ theme.getItemString().get(1).getThemeItemTitle());
			chooseText3.setText(theme.getItemString().get(2).getThemeItemFlag()
					+ "   "
					+ theme.getItemString().get(2).getThemeItemTitle());
		}
	}

	/**
	 * Reads items 0 to 3, so a multiple-choice theme is expected to have four items.
	 */
	public void multipleChoose(ThemeString theme, int flag) {
		if (flag == NEXT) {
			index++;
		} else if (flag == ABOVE) {
			index--;
		}
		title.setText("第" + (index + 1) + "题，多选题:" + theme.getThemeTitle());
		chooseText1.setText(theme.getItemString().get(0).getThemeItemFlag()
				+ "   " + theme.getItemString().get(0).getThemeItemTitle());
		chooseText2.setText(theme.getItemString().get(1).getThemeItemFlag()
				+ "   " + theme.getItemString().get(1).getThemeItemTitle());
		chooseText3.setText(theme.getItemString().get(2).getThemeItemFlag()
				+ "   " + theme.getItemString().get(2).getThemeItemTitle());
		chooseText4.setText(theme.getItemString().get(3).getThemeItemFlag()
				+ "   " + theme.getItemString().get(3).getThemeItemTitle());
	}

	/**
	 * Only the title changes here; itemType clears and refills the answer box.
	 */
	public void question(ThemeString theme, int flag) {
		if (flag == NEXT) {
			index++;
		} else if (flag == ABOVE) {
			index--;
		}
		title.setText("第" + (index + 1) + "题，问答题:" + theme.getThemeTitle());
	}

	// 加载题目
	public void itemType(ThemeString theme, int flag) {
		// Set before anything else, so the restore loop below and later clicks act on the new
		// question. A theme matching none of the branches leaves the views and index as they were,
		// though current and the order label are still updated.
		current=theme;
		// 判断题
		if (theme.getThemeType() == 0) {
			judgeParent.setVisibility(View.VISIBLE);
			chooseParent.setVisibility(View.GONE);
			question.setVisibility(View.GONE);
			// Option highlights are reset for every question shown, then the choices stored in
			// the matching Subject are highlighted again below.
			judgeText1.setBackgroundResource(R.drawable.test_backgroud01);
			judgeText2.setBackgroundResource(R.drawable.test_backgroud01);
			judge(theme, flag);
		}
		// 单选（无背景颜色，选项4，选项3）
		else if (theme.getThemeType() == 1 && theme.getItemString().size() == 4) {
			judgeParent.setVisibility(View.GONE);
			chooseParent.setVisibility(View.VISIBLE);
			question.setVisibility(View.GONE);
			chooseText1.setBackgroundResource(R.drawable.test_backgroud01);
			chooseText2.setBackgroundResource(R.drawable.test_backgroud01);
			chooseText3.setBackgroundResource(R.drawable.test_backgroud01);
			chooseText4.setBackgroundResource(R.drawable.test_backgroud01);
			chooseText4.setVisibility(View.VISIBLE);
			singleChoose(theme, 4, flag);
		} else if (theme.getThemeType() == 1 && theme.getItemString().size() == 3) {
			judgeParent.setVisibility(View.GONE);
			chooseParent.setVisibility(View.VISIBLE);
			question.setVisibility(View.GONE);
			chooseText1.setBackgroundResource(R.drawable.test_backgroud01);
			chooseText2.setBackgroundResource(R.drawable.test_backgroud01);
			chooseText3.setBackgroundResource(R.drawable.test_backgroud01);
			chooseText4.setVisibility(View.GONE);
			singleChoose(theme, 3, flag);
		}
		// 多选（显示到选项D）
		else if (theme.getThemeType() == 2) {
			judgeParent.setVisibility(View.GONE);
			chooseParent.setVisibility(View.VISIBLE);
			question.setVisibility(View.GONE);
			chooseText1.setBackgroundResource(R.drawable.test_backgroud01);
			chooseText2.setBackgroundResource(R.drawable.test_backgroud01);
			chooseText3.setBackgroundResource(R.drawable.test_backgroud01);
			chooseText4.setBackgroundResource(R.drawable.test_backgroud01);
			chooseText4.setVisibility(View.VISIBLE);
			multipleChoose(theme, flag);
		}
		// 问答题（隐藏所有选项，显示EditText）
		else if (theme.getThemeType() == 3) {
			// Clears the answer box each time a written-answer question is shown; a stored answer
			// is put back below.
			question.setText("");
			judgeParent.setVisibility(View.GONE);
			chooseParent.setVisibility(View.GONE);
			question.setVisibility(View.VISIBLE);
			question(theme, flag);
		}
		// Restores the stored state for the new question. True/false and choice types get their
		// stored option flags as highlights; a written-answer question gets its stored text put
		// back into the box. For a three-option question, the fourth view is hidden but still has
		// its background set.
		for (Subject xx : data) {
			if (!xx.getThemeID().equals(theme.getThemeID()))
				continue;
			if (theme.getThemeType() == 0) {
				judgeText1.setBackgroundResource(xx.isOptionsA() ? R.drawable.test_backgroud02 : R.drawable.test_backgroud01);
				judgeText2.setBackgroundResource(xx.isOptionsB() ? R.drawable.test_backgroud02 : R.drawable.test_backgroud01);
			} else if (theme.getThemeType() != 3) {
				chooseText1.setBackgroundResource(xx.isOptionsA() ? R.drawable.test_backgroud02 : R.drawable.test_backgroud01);
				chooseText2.setBackgroundResource(xx.isOptionsB() ? R.drawable.test_backgroud02 : R.drawable.test_backgroud01);
				chooseText3.setBackgroundResource(xx.isOptionsC() ? R.drawable.test_backgroud02 : R.drawable.test_backgroud01);
				chooseText4.setBackgroundResource(xx.isOptionsD() ? R.drawable.test_backgroud02 : R.drawable.test_backgroud01);
			} else {
				question.setText(xx.getAnswer());
			}
			break;
		}
		// Computed after the display method has moved index, for example index 2 of 10 questions
		// gives "3/10".
		order.setText((index + 1) + "/" + mListTemp.size());
	}
	
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示！");
		builder.setMessage("已经没有下一题了，你确定提交考试结果吗？");
		builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				loadDialog.setMessage("正在提交请稍后。。。。");
				loadDialog.show();
				
				// Each Subject adds △ID△answer♂ in fetch order. An empty stored answer is replaced
				// by the current text in the answer box, and the trailing ♂ is cut before sending.
				// For example, IDs 7 and 9 with answers x and y give △7△x♂△9△y.
				String answerStr="";
				for(Subject xx:data){
					if(!xx.getAnswer().equals(""))
						answerStr+=("△"+xx.getThemeID()+"△"+xx.getAnswer()+"♂");
					else
						answerStr+=("△"+xx.getThemeID()+"△"+question.getText().toString()+"♂");
				}
				new updateTestResultThread(answerStr.substring(0, answerStr.length()-1)).start();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	/**
	 * Built on the main thread, so the submission time, formatted as yyyy-MM-dd HH:mm:ss, is taken
	 * when the user confirms, and the Handler is bound to the main thread's looper.
	 */
	class updateTestResultThread extends Thread {
		private String date,Data;
		private Handler handler;

		public updateTestResultThread(String Data) {
			this.Data=Data;
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			date = sDateFormat.format(new Date());
			handler=new Handler();
		}
		@Override
		public void run() {
			// A blocking network call made off the main thread. The result is handed back through
			// the handler, because Toasts, finish and the dialog must be used on the UI thread.
			final int resultCode=new GetReturnTest(ExamID, date,Data, MyApplication.myUser.getUserID()).connect();
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Codes 1 and 2 both count as success and close the screen. Any other code
					// keeps the screen open so the user can submit again, and the progress dialog
					// is hidden in every case.
					if(resultCode==1){
						Toast.makeText(TestContentAcitivity.this, "提交成功", Toast.LENGTH_SHORT).show();
						finish();
					}else if(resultCode==2){
						Toast.makeText(TestContentAcitivity.this, "提交成功", Toast.LENGTH_SHORT).show();
						finish();
					}else{
						Toast.makeText(TestContentAcitivity.this, "提交失败，请检查网络设置", Toast.LENGTH_SHORT).show();
					}
					loadDialog.hide();
				}
			});
		}

	}

	/**
	 * Constructed from initdata on the main thread, so its Handler posts the result back to the UI
	 * thread, where the lists and views are updated.
	 */
	class getTestInfoThread extends Thread {
		List<ThemeString> listTemp=null;
		private Handler handler;

		public getTestInfoThread() {
			handler = new Handler();
		}

		@Override
		public void run() {
			listTemp=new GetTestItemInfo(ExamID).connect();
			handler.post(new Runnable() {
				@Override
				public void run() {
					// A null or empty result leaves no question shown and current null. Otherwise
					// a Subject is built for each question in the same order, and the first
					// question is shown with NOMAL, so index stays 0.
					if(listTemp!=null&&listTemp.size()>0){
						for(ThemeString xx:listTemp)
							data.add(new Subject(xx.getThemeID(),xx.getThemeType()));
						mListTemp=listTemp;
						itemType(mListTemp.get(0), NOMAL);
					}
				}
			});
		}
	}
}
