/*
 * Binds each view field of TopicFragment to its view in the inflated layout, wires the click
 * handlers, and clears those fields again on reset. inject looks every view up by id with
 * findRequiredView, casts it to the field's type with castView, and gives each clickable view a
 * debouncing listener that calls back into the fragment. The four answer rows all route to the
 * same onOptionClick, which tells them apart by view id. ButterKnife.inject in the fragment's
 * onCreateView runs inject, so every later read of these fields depends on it having run.
 */
package com.pelnoren.student.business.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sde.mdsstudent.R;

public class TopicFragment$$ViewInjector<T extends TopicFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the inflated fragment view. One local view is reused for each lookup, so each
   * listener is attached right after its own findRequiredView and before the next lookup replaces
   * the view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when an id is absent from the layout, and
    // the quoted description names the field in that error.
    view = finder.findRequiredView(source, R.id.topic_body, "field 'topicBody'");
    target.topicBody = finder.castView(view, R.id.topic_body, "field 'topicBody'");
    view = finder.findRequiredView(source, R.id.topic_title_show, "field 'topicTitleShow'");
    target.topicTitleShow = finder.castView(view, R.id.topic_title_show, "field 'topicTitleShow'");
    // The description names both the field and onImageClick because this one lookup serves both
    // the field assignment and the click binding.
    view = finder.findRequiredView(source, R.id.topic_image, "field 'topicImage' and method 'onImageClick'");
    target.topicImage = finder.castView(view, R.id.topic_image, "field 'topicImage'");
    // The listener captures the final target, so clicks keep calling the fragment instance that
    // was injected.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onImageClick(v);
        }
      });
    // topicVideo has no click binding; the fragment only shows and starts it when a video download
    // arrives.
    view = finder.findRequiredView(source, R.id.topic_video, "field 'topicVideo'");
    target.topicVideo = finder.castView(view, R.id.topic_video, "field 'topicVideo'");
    view = finder.findRequiredView(source, R.id.topic_checkbox_group, "field 'topicCheckGroup'");
    target.topicCheckGroup = finder.castView(view, R.id.topic_checkbox_group, "field 'topicCheckGroup'");
    // Options A to D share onOptionClick, which relies on v.getId() matching one of these four ids
    // to know which row was tapped.
    view = finder.findRequiredView(source, R.id.exam_option_layout_A, "field 'examOptionLayoutA' and method 'onOptionClick'");
    target.examOptionLayoutA = finder.castView(view, R.id.exam_option_layout_A, "field 'examOptionLayoutA'");
    // DebouncingOnClickListener suppresses repeat clicks that land in quick succession. This
    // matters for the option rows because, for single-choice topics, one click both selects and
    // submits the answer.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onOptionClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.exam_option_layout_B, "field 'examOptionLayoutB' and method 'onOptionClick'");
    target.examOptionLayoutB = finder.castView(view, R.id.exam_option_layout_B, "field 'examOptionLayoutB'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onOptionClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.exam_option_layout_C, "field 'examOptionLayoutC' and method 'onOptionClick'");
    target.examOptionLayoutC = finder.castView(view, R.id.exam_option_layout_C, "field 'examOptionLayoutC'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onOptionClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.exam_option_layout_D, "field 'examOptionLayoutD' and method 'onOptionClick'");
    target.examOptionLayoutD = finder.castView(view, R.id.exam_option_layout_D, "field 'examOptionLayoutD'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onOptionClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.checkbox_divider_c, "field 'checkboxDividerC'");
    // The dividers are used only as plain View, for removal from the group, so they are stored
    // without castView.
    target.checkboxDividerC = view;
    view = finder.findRequiredView(source, R.id.checkbox_divider_d, "field 'checkboxDividerD'");
    target.checkboxDividerD = view;
    // The confirm button submits the answer. For single-choice topics the fragment hides it and
    // submits from onOptionClick instead.
    view = finder.findRequiredView(source, R.id.multi_selected_confirm_btn, "field 'multiSelectedConfirmBtn' and method 'onAnswerComplete'");
    target.multiSelectedConfirmBtn = finder.castView(view, R.id.multi_selected_confirm_btn, "field 'multiSelectedConfirmBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onAnswerComplete(v);
        }
      });
    view = finder.findRequiredView(source, R.id.topic_answer_result_content1, "field 'topicAnswerResultContent1'");
    target.topicAnswerResultContent1 = finder.castView(view, R.id.topic_answer_result_content1, "field 'topicAnswerResultContent1'");
    view = finder.findRequiredView(source, R.id.topic_answer_result_content2, "field 'topicAnswerResultContent2'");
    target.topicAnswerResultContent2 = finder.castView(view, R.id.topic_answer_result_content2, "field 'topicAnswerResultContent2'");
    view = finder.findRequiredView(source, R.id.topic_answer_layout, "field 'topicAnswerLayout'");
    target.topicAnswerLayout = finder.castView(view, R.id.topic_answer_layout, "field 'topicAnswerLayout'");
    view = finder.findRequiredView(source, R.id.topic_answer_result_icon, "field 'topicAnswerResultIcon'");
    target.topicAnswerResultIcon = finder.castView(view, R.id.topic_answer_result_icon, "field 'topicAnswerResultIcon'");
    view = finder.findRequiredView(source, R.id.topic_introductions_layout, "field 'topicIntroductionsLayout'");
    target.topicIntroductionsLayout = finder.castView(view, R.id.topic_introductions_layout, "field 'topicIntroductionsLayout'");
    view = finder.findRequiredView(source, R.id.topic_introductions, "field 'topicIntroductions'");
    target.topicIntroductions = finder.castView(view, R.id.topic_introductions, "field 'topicIntroductions'");
    // The reload row gets no click binding here; the fragment attaches its own listener after a
    // failed download.
    view = finder.findRequiredView(source, R.id.ll_reloading, "field 'reloading'");
    target.reloading = finder.castView(view, R.id.ll_reloading, "field 'reloading'");
  }

  /**
   * Called from onDestroyView; every field becomes null, which is why handleMessage checks topicImage
   * and topicVideo before touching the views.
   */
  @Override public void reset(T target) {
    target.topicBody = null;
    target.topicTitleShow = null;
    target.topicImage = null;
    target.topicVideo = null;
    target.topicCheckGroup = null;
    target.examOptionLayoutA = null;
    target.examOptionLayoutB = null;
    target.examOptionLayoutC = null;
    target.examOptionLayoutD = null;
    target.checkboxDividerC = null;
    target.checkboxDividerD = null;
    target.multiSelectedConfirmBtn = null;
    target.topicAnswerResultContent1 = null;
    target.topicAnswerResultContent2 = null;
    target.topicAnswerLayout = null;
    target.topicAnswerResultIcon = null;
    target.topicIntroductionsLayout = null;
    target.topicIntroductions = null;
    target.reloading = null;
  }
}
