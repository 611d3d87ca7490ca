/*
 * Shows one exam question inside ExamActivity, lets the student pick answers, grades them, and
 * reports the result back through ExamCallback. initView reads the position and TopicInfoBean from
 * the arguments, loads the question row from the activity's database helper, fills the title and
 * options, and starts a media download whose result comes back as a handler message. Selections
 * live in the shared TopicInfoBean: option clicks update it, onAnswerComplete grades it and marks
 * it right or wrong, and refreshAnswerState redraws the options and explanation from it. The
 * activity's operationType decides whether the confirm button is enabled and whether the
 * explanation appears.
 */
package com.pelnoren.student.business.exam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.pelnoren.lib.download.DownloadCallback;
import com.pelnoren.lib.download.FileDownloader;
import com.pelnoren.lib.util.UrlUtils;
import com.pelnoren.student.business.common.activity.ImageEnlargeActivity;
import com.pelnoren.student.business.common.model.TopicInfoBean;
import com.pelnoren.student.config.AppConfig;
import com.pelnoren.student.view.ExamOptionView;
import com.lib.base.app.BaseConfig;
import com.lib.base.app.view.BaseFragment;
import com.lib.base.util.FileUtils;
import com.lib.base.util.StringUtils;
import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.sde.mdsstudent.R;

public class TopicFragment extends BaseFragment {
	/**
	 * Set in onAttach. It supplies operationType, examDbHelper and the topic counter that onEvent
	 * reads.
	 */
	private ExamActivity activity;
	/**
	 * Same object as activity, cast to ExamCallback. It receives the topic after each graded
	 * answer.
	 */
	private ExamCallback callback;

	private String mediaPath;// 有关媒体数据的路径
	/**
	 * Set only after an image has been displayed, so onImageClick sends a null extra until then.
	 */
	private Uri imageUri;// 已下载图片的地址
	/**
	 * Digits 1 to 4 standing for options A to D, e.g. "13" for A and C in a multiple-choice topic.
	 */
	private String correctAnswer;// 正确答案
	/**
	 * Zero-based position of this topic; the student sees it as index + 1.
	 */
	private int index;
	private int topicType;// 题型：（1 判断 2 单选 3 多选）
	private TopicInfoBean topicInfo;
	/**
	 * Ids of the option rows still in topicCheckGroup, in A-to-D order; position i matches option
	 * index i in TopicInfoBean. bindOptionTexts sets it, so it is null until loadTopic has run.
	 */
	private int[] optionIds;// 选项按钮IDs

	@InjectView(R.id.topic_body)
	ScrollView topicBody;
	@InjectView(R.id.topic_title_show)
	TextView topicTitleShow;
	@InjectView(R.id.topic_image)
	ImageView topicImage;
	@InjectView(R.id.topic_video)
	VideoView topicVideo;
	@InjectView(R.id.topic_checkbox_group)
	LinearLayout topicCheckGroup;

	@InjectView(R.id.exam_option_layout_A)
	LinearLayout examOptionLayoutA;
	@InjectView(R.id.exam_option_layout_B)
	LinearLayout examOptionLayoutB;
	@InjectView(R.id.exam_option_layout_C)
	LinearLayout examOptionLayoutC;
	@InjectView(R.id.exam_option_layout_D)
	LinearLayout examOptionLayoutD;
	@InjectView(R.id.checkbox_divider_c)
	View checkboxDividerC;
	@InjectView(R.id.checkbox_divider_d)
	View checkboxDividerD;

	@InjectView(R.id.multi_selected_confirm_btn)
	TextView multiSelectedConfirmBtn;
	@InjectView(R.id.topic_answer_result_content1)
	TextView topicAnswerResultContent1;
	@InjectView(R.id.topic_answer_result_content2)
	TextView topicAnswerResultContent2;
	@InjectView(R.id.topic_answer_layout)
	LinearLayout topicAnswerLayout;
	@InjectView(R.id.topic_answer_result_icon)
	ImageView topicAnswerResultIcon;
	@InjectView(R.id.topic_introductions_layout)
	RelativeLayout topicIntroductionsLayout;
	@InjectView(R.id.topic_introductions)
	TextView topicIntroductions;

	@InjectView(R.id.ll_reloading)
	LinearLayout reloading;// 重新加载按钮

	/**
	 * The index and the bean travel in the arguments bundle, so initView reads them back; the
	 * bean must be Serializable for putSerializable.
	 */
	public static TopicFragment newInstance(Context context, int index, TopicInfoBean topicInfoBean) {
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		bundle.putSerializable("topicInfoBean", topicInfoBean);
		return (TopicFragment) Fragment.instantiate(context, TopicFragment.class.getName(), bundle);
	}

	@OnClick(R.id.topic_image)
	public void onImageClick(View view) {
		// Only the downloaded picture's address travels in the intent; the enlarge screen loads it.
		Intent intent = new Intent(getActivity(), ImageEnlargeActivity.class);
		intent.putExtra("imageId", imageUri);
		startActivity(intent);
	}

	@OnClick(R.id.multi_selected_confirm_btn)
	public void onAnswerComplete(View view) {
		// Grading sets one flag on the bean before refreshAnswerState, because showAnswerExplain
		// reads isAnswerRight to pick its text and icon.
		if (isAnswerCorrect()) {
			topicInfo.setAnswerRight(true);
		} else {
			topicInfo.setAnswerError(true);
		}
		refreshAnswerState();
		// The activity receives the zero-based index together with the updated bean.
		callback.onTopicChanged(this.index, topicInfo);
	}

	private void setConfirmEnabled(boolean isEnabled) {
		this.multiSelectedConfirmBtn.setEnabled(isEnabled);
	}

	/***
	 * 填充选项文字，并安排位置、隐藏项
	 */
	private void bindOptionTexts(String... options) {
		ExamOptionView optionView;
		TextView optionTextA;
		TextView optionTextB;
		TextView optionTextC;
		TextView optionTextD;

		// Each row holds an ExamOptionView with id option_icon and a TextView with id
		// option_content; the letter on the icon is set here.
		optionView = (ExamOptionView) this.examOptionLayoutA.findViewById(R.id.option_icon);
		optionView.setText("A");
		optionTextA = (TextView) this.examOptionLayoutA.findViewById(R.id.option_content);

		optionView = (ExamOptionView) this.examOptionLayoutB.findViewById(R.id.option_icon);
		optionView.setText("B");
		optionTextB = (TextView) this.examOptionLayoutB.findViewById(R.id.option_content);

		optionView = (ExamOptionView) this.examOptionLayoutC.findViewById(R.id.option_icon);
		optionView.setText("C");
		optionTextC = (TextView) this.examOptionLayoutC.findViewById(R.id.option_content);

		optionView = (ExamOptionView) this.examOptionLayoutD.findViewById(R.id.option_icon);
		optionView.setText("D");
		optionTextD = (TextView) this.examOptionLayoutD.findViewById(R.id.option_content);

		// True/false topics keep only rows A and B and do not read options. The C and D rows and
		// their dividers leave the group, so later findViewById calls on topicCheckGroup cannot
		// reach them.
		if (1 == this.topicType) {// 是否型题目
			optionTextA.setText("正确");
			optionTextB.setText("错误");

			this.topicCheckGroup.removeView(this.examOptionLayoutC);
			this.topicCheckGroup.removeView(this.checkboxDividerC);
			this.topicCheckGroup.removeView(this.examOptionLayoutD);
			this.topicCheckGroup.removeView(this.checkboxDividerD);

			this.optionIds = new int[] { R.id.exam_option_layout_A, R.id.exam_option_layout_B };
		} else {// 选择题、多选题
			// Other topic types need at least four strings; loadTopic always passes four.
			optionTextA.setText(options[0]);
			optionTextB.setText(options[1]);
			optionTextC.setText(options[2]);
			optionTextD.setText(options[3]);

			this.optionIds = new int[] { R.id.exam_option_layout_A, R.id.exam_option_layout_B,
					R.id.exam_option_layout_C, R.id.exam_option_layout_D };
		}
	}

	/***
	 * 根据考试类型刷新确认按钮的可用状态
	 */
	private void updateConfirmButton() {
		// The confirm button is disabled only in review (operationType 2).
		setConfirmEnabled(this.activity.operationType != 2);
	}

	/***
	 * 读取数据库题目，并绑定数据！
	 */
	private void loadTopic() {
		// Columns are read by position, so their order must match what queryTopic selects: 2 type,
		// 3 title, 4 media path, 6 to 9 options A to D, 10 answer, 11 explanation.
		Cursor cursor = this.activity.examDbHelper.queryTopic(this.topicInfo.getTopicId());

		String topicTitle = cursor.getString(3);
		this.mediaPath = cursor.getString(4);
		String optionA = cursor.getString(6);
		String optionB = cursor.getString(7);
		String optionC = cursor.getString(8);
		String optionD = cursor.getString(9);
		String explain = cursor.getString(11);

		this.topicType = cursor.getInt(2);// 1 判断 2 单选 3 多选
		this.correctAnswer = cursor.getString(10);
		// The cursor is closed before any view work, since every value needed later has already
		// been copied into locals or fields.
		cursor.close();

		// Index 0 gives a title starting with "1.", and multiple-choice titles also get a suffix
		// marking them as such.
		if (this.topicType == 3) {// 显示题目
			this.topicTitleShow.setText((this.index + 1) + "." + topicTitle + "(多选)");
		} else {
			this.topicTitleShow.setText((this.index + 1) + "." + topicTitle);
		}
		// The reload button is shown only when there is no media path and no network; a failed
		// download shows it later through handleMessage.
		if (!StringUtils.isEmpty(this.mediaPath)) {// 资源不为空
			this.topicTitleShow.setBackgroundColor(getResources().getColor(R.color.exam_title_bg));
			this.reloading.setVisibility(View.GONE);
		} else {
			if (isNetworkConnected()) {// 有网络连接
				this.reloading.setVisibility(View.GONE);// 隐藏表示重新加载按钮
			} else {// 无网络连接
				this.reloading.setVisibility(View.VISIBLE);// 显示表示重新加载按钮
			}
		}

		// Reads the mediaPath field, which the reload listener in handleMessage reuses later.
		loadMedia(mediaPath);// 加载原数据文件

		// Must run before refreshState, because it sets the optionIds that updateOptionStates
		// iterates.
		bindOptionTexts(optionA, optionB, optionC, optionD);
		// Needs topicType and correctAnswer, both set above.
		this.topicAnswerResultContent2.setText(getCorrectAnswerText());
		this.topicIntroductions.setText(explain);

		// Only multiple-choice topics need the confirm button; the other types submit on click.
		if (isSingleChoice()) {
			multiSelectedConfirmBtn.setVisibility(View.GONE);
		} else {
			multiSelectedConfirmBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 刷新选项的状态和解释状态
	 */
	private void refreshState() {
		refreshAnswerState();
	}

	private void refreshAnswerState() {
		updateOptionStates();// 更新选项状态
		if (shouldShowAnswer()) {
			showAnswerExplain();
		} else {
			hideAnswerExplain();
		}
	}

	/***
	 * 刷新选项的状态
	 */
	private void updateOptionStates() {
		// An unanswered topic gets no locking or colouring, so its rows stay clickable.
		if (this.topicInfo.isUnselected()) {
			return;
		}

		boolean isSingle = isSingleChoice();

		// Every row is disabled once the topic is answered. For correctAnswer "13" with A and B
		// checked: A gets setOptionSelected(true), B gets setOptionSelected(false), C gets
		// showCorrectAnswer, and D is only disabled.
		for (int i = 0; i < optionIds.length; i++) {
			LinearLayout parent = (LinearLayout) this.topicCheckGroup.findViewById(optionIds[i]);
			// The ExamOptionView is taken as the row's first child, so the row layout must keep it
			// at position 0.
			ExamOptionView optionImg = (ExamOptionView) parent.getChildAt(0);
			parent.setEnabled(false);// 设置按钮不可点击
			optionImg.setEnabled(false);
			if (topicInfo.isChecked(i)) {
				parent.setBackgroundColor(getResources().getColor(R.color.exam_option_selected_bg));
			}
			if (this.correctAnswer.contains(String.valueOf(i + 1))) {
				// For single choice the correct row is always marked, whether or not the student
				// picked it.
				if (isSingle || topicInfo.isChecked(i)) {// 单选情况，多选但是选对了的情况
					optionImg.setOptionSelected(true);
				} else {// 多选选漏了的情况
					optionImg.showCorrectAnswer();
				}
			} else if (topicInfo.isChecked(i)) {
				optionImg.setOptionSelected(false);
			}
		}
	}

	private void showAnswerExplain() {
		this.topicAnswerLayout.setVisibility(View.VISIBLE);
		this.topicIntroductionsLayout.setVisibility(View.VISIBLE);
		// Only isAnswerRight is read, so any answered topic not marked right gets the wrong-answer
		// text and icon.
		this.topicAnswerResultContent1.setText(topicInfo.isAnswerRight() ? "恭喜您，答对了！答案是:" : "不好意思，您答错了！答案是:");
		this.topicAnswerResultIcon.setImageResource(topicInfo.isAnswerRight() ? R.drawable.icon_smile1
				: R.drawable.icon_cry);
	}

	private void hideAnswerExplain() {
		this.topicAnswerLayout.setVisibility(View.GONE);
		this.topicIntroductionsLayout.setVisibility(View.GONE);
	}

	/**
	 * Turns correctAnswer into display text. For true/false, "1" gives the same label as option A.
	 * For single choice, 1 to 3 map to A to C and anything else to D. For multiple choice, letters
	 * are listed in A-to-D order, so "31" becomes "AC". An unknown topicType gives an empty
	 * string.
	 */
	private String getCorrectAnswerText() {
		String correctAnswerText = "";

		if (1 == topicType) {// 是非题
			correctAnswerText = "1".equals(this.correctAnswer) ? "正确" : "错误";
		} else if (2 == topicType) {// 单选题
			correctAnswerText = "1".equals(correctAnswer) ? "A" : ("2".equals(correctAnswer) ? "B"
					: ("3".equals(correctAnswer) ? "C" : "D"));
		} else if (3 == topicType) {// 多选题
			StringBuilder answerText = new StringBuilder();
			if (this.correctAnswer.contains("1")) {// A
				answerText.append("A");
			}
			if (this.correctAnswer.contains("2")) {// B
				answerText.append("B");
			}
			if (this.correctAnswer.contains("3")) {// C
				answerText.append("C");
			}
			if (this.correctAnswer.contains("4")) {// D
				answerText.append("D");
			}
			correctAnswerText = answerText.toString();
		}

		return correctAnswerText;
	}

	/**
	 * 判断当前题是否只能选一项（判断题或单选题）
	 */
	private boolean isSingleChoice() {
		return topicType == 1 || topicType == 2;
	}

	/***
	 * 是否需要显示答案：已作答且考试类型不为1时显示
	 */
	private boolean shouldShowAnswer() {
		// Explanations stay hidden during the test (operationType 1) even after answering.
		return !this.topicInfo.isUnselected() && this.activity.operationType != 1;
	}

	/***
	 * 按照规则检查答案是否正确
	 */
	private boolean isAnswerCorrect() {
		// getCheckOption holds 1 at each picked position, and its length bounds both loops.
		int length = this.topicInfo.getCheckOption().length;

		// Single choice passes when any picked position plus one equals correctAnswer exactly.
		if (isSingleChoice()) {
			for (int i = 0; i < length; i++) {
				if (this.topicInfo.getCheckOption()[i] == 1
						&& this.correctAnswer.equals(String.valueOf(i + 1))) {
					return true;
				}
			}
		} else {
			// Multiple choice rebuilds the picked digits in ascending order and compares the whole
			// string. A and C picked gives "13", which matches "13" but not "31" or "1,3".
			StringBuilder answer = new StringBuilder();
			for (int i = 0; i < length; i++) {
				if (this.topicInfo.getCheckOption()[i] == 1) {
					answer.append(String.valueOf(i + 1));
				}
			}
			return this.correctAnswer.equals(answer.toString());
		}

		// Reached only for single choice when no picked option matches.
		return false;
	}

	/***
	 * 下载完成以后获取相关文件的显示
	 */
	@Override
	public void handleMessage(Message message) {
		// message.what is the fileType from loadMedia, and message.obj is the download result as a
		// path string, or null on failure.
		if (topicImage != null && topicVideo != null) {
			if (message.obj == null) {
				this.reloading.setVisibility(View.VISIBLE);// 由于下载失败而致显示重新加载按钮
				// Each failure installs a new listener in place of any earlier one, and a retry
				// posts its result back here as well.
				this.reloading.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						loadMedia(mediaPath);
					}
				});
			} else {
				this.reloading.setVisibility(View.GONE);// 下载成功则隐藏按钮
				Uri uri = Uri.parse((String) message.obj);
				switch (message.what) {
				case 0:// 图片文件
					try {
						this.topicImage.setImageURI(uri);// 显示图片资源
						// imageUri is stored only if setImageURI returned normally, so after an
						// OutOfMemoryError onImageClick keeps the earlier value.
						this.imageUri = uri;
					} catch (OutOfMemoryError e) {
						// 内存不足时忽略，继续切换显示
					}
					this.topicImage.setVisibility(View.VISIBLE);
					this.topicVideo.setVisibility(View.GONE);
					break;
				case 1:// 视频文件
					this.topicVideo.setVideoURI(uri);
					this.topicVideo.start();
					this.topicVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							topicVideo.start();// 循环播放
						}
					});
					this.topicVideo.setVisibility(View.VISIBLE);
					this.topicImage.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 下载相关的媒体文件
	 */
	private void loadMedia(String mediaPath) {
		// Anything UrlUtils rejects hides both media views.
		if (UrlUtils.isUrl(mediaPath)) {
			String realUrl;
			String filePath;
			final int fileType;
			String extension = FileUtils.getFileExtension(mediaPath);

			// Only extensions equal to "png" or "jpg" count as images; every other extension is
			// treated as video.
			if ("png".equals(extension) || "jpg".equals(extension)) {// 文件为图片
				// fileType is final so the callbacks can capture it, and it becomes message.what:
				// 0 for an image, 1 for a video.
				fileType = 0;
				filePath = BaseConfig.rootPath + "exam_picture/";
				realUrl = AppConfig.examPictureUrl + mediaPath;
			} else {// 文件为视频
				fileType = 1;
				filePath = BaseConfig.rootPath + "exam_video/";
				Log.i("test", "----> " + mediaPath + "  ");
				String fileName;
				// This one name has no dot before "mp4", so the cut is made at "mp4" instead of at
				// the first dot, e.g. "pelnoren_1700mp4" becomes "pelnoren_1700.mp4".
				if (mediaPath.equals("pelnoren_1700mp4")) {
					fileName = mediaPath.substring(0, mediaPath.indexOf("mp4"));
				} else {
					// Everything from the first dot on is replaced, so "clip.avi" is fetched as
					// "clip.mp4". The name must contain a dot, because substring with index -1
					// throws.
					fileName = mediaPath.substring(0, mediaPath.indexOf("."));
				}
				fileName += ".mp4";
				realUrl = AppConfig.mp4VideoUrl + fileName;
			}

			// 下载文件
			FileDownloader.download(filePath, realUrl, new DownloadCallback() {
				@Override
				public void onSuccess(Object data) {
					// The result is passed to the fragment's handler so the views are updated in
					// handleMessage.
					TopicFragment.this.sendMessage(getHandler(), fileType, data);
				}

				@Override
				public void onFailure(String message) {
					// Failure sends null as the data, which handleMessage takes as the signal to
					// show the reload button.
					TopicFragment.this.sendMessage(getHandler(), fileType, null);
				}
			});
		} else {
			topicImage.setVisibility(View.GONE);
			topicVideo.setVisibility(View.GONE);
		}
	}

	/***
	 * 判断网络是否可用
	 */
	public boolean isNetworkConnected() {
		// Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED; a
		// missing manager or an empty list gives false.
		ConnectivityManager manager = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo[] info = manager.getAllNetworkInfo();
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host must be an ExamActivity that also implements ExamCallback, otherwise these
		// casts throw ClassCastException.
		this.activity = (ExamActivity) activity;
		this.callback = (ExamCallback) activity;
	}

	/**
	 * The override does not call super and stores nothing, so the fragment writes no state into
	 * outState.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_topic, null);

		// Binds every @InjectView field and @OnClick method through TopicFragment$$ViewInjector,
		// and the other methods read these fields.
		ButterKnife.inject(this, view);

		return view;
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		// Reads back what newInstance stored; topicInfo is the bean that option clicks and grading
		// change.
		this.index = getArguments().getInt("index");
		this.topicInfo = (TopicInfoBean) getArguments().getSerializable("topicInfoBean");
		updateConfirmButton();
		// loadTopic must come before refreshState, because it sets topicType, correctAnswer and
		// optionIds, which the refresh reads.
		loadTopic();// 往数据进行读取
		refreshState();// 依据topicInfo填充数值
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	/***
	 * 监听按钮的选择事件对选项进行编辑
	 */
	@OnClick({ R.id.exam_option_layout_A, R.id.exam_option_layout_B, R.id.exam_option_layout_C,
			R.id.exam_option_layout_D })
	public void onOptionClick(View view) {
		// Rows are told apart by view id, which is looked up in optionIds to get the option index.
		int optionId = view.getId();
		int optionIndex = 0;
		boolean isChecked = false;

		for (int i = 0; i < this.optionIds.length; i++) {
			if (optionId == this.optionIds[i]) {
				optionIndex = i;
				isChecked = true;
			} else if (isSingleChoice()) {
				this.topicInfo.setChecked(i, false);
				LinearLayout optionView = (LinearLayout) this.topicCheckGroup.findViewById(this.optionIds[i]);
				((ExamOptionView) optionView.getChildAt(0)).setChecked(false);
			}
		}

		// Multiple choice toggles the tapped row. A checked row is unchecked and its background
		// reset to white; an unchecked row is checked and highlighted. isChecked records the new
		// state.
		if (!isSingleChoice()) {
			LinearLayout parent = (LinearLayout) this.topicCheckGroup.findViewById(optionId);
			ExamOptionView optionImg = (ExamOptionView) parent.getChildAt(0);
			if (topicInfo.isChecked(optionIndex)) {
				optionImg.setChecked(false);
				optionImg.setEnabled(true);
				parent.setBackgroundColor(getResources().getColor(R.color.white));
				isChecked = false;
			} else {
				optionImg.setChecked(true);
				optionImg.setEnabled(true);
				parent.setBackgroundColor(getResources().getColor(R.color.exam_option_selected_bg));
			}
		}

		// For single choice this always checks the tapped row, because the loop set isChecked.
		this.topicInfo.setChecked(optionIndex, isChecked);

		// 如果是单选的话，在点击以后就确认了答案
		if (isSingleChoice()) {
			// Passes the tapped row view rather than the confirm button; onAnswerComplete does not
			// use its argument.
			onAnswerComplete(view);
		}
	}

	/***
	 * 事件监听，对显示解释答案和隐藏解析答案两种事件进行处理
	 */
	public void onEvent(EventMessage eventMessage) {
		// practiceTopicIndexShow must hold a plain integer, otherwise parseInt throws
		// NumberFormatException. It is compared as the one-based position, so only the fragment
		// whose index + 1 equals it reacts.
		int tipIndex = Integer.parseInt(String.valueOf(this.activity.practiceTopicIndexShow.getText()));

		if (eventMessage.type == EventType.Show_Exam_Explain) {
			if (tipIndex == this.index + 1) {
				showAnswerExplain();
			}
		} else if (eventMessage.type == EventType.Hide_Exam_Explain) {
			if (tipIndex == this.index + 1) {
				hideAnswerExplain();
			}
		}
	}

	@Override
	protected boolean isLazyLoadEnabled() {
		return true;
	}
}
