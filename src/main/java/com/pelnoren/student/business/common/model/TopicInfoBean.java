/*
 * Tracks one quiz topic's answer state: a fixed id, four option marks stored as 0 or 1, and
 * separate right and wrong flags. It is Serializable, so it can travel inside a QuestionsBean.
 */
package com.pelnoren.student.business.common.model;

import java.io.Serializable;

/** 一道题的作答状态：题号、各选项是否勾选（1 勾选）、答对/答错。 */
public class TopicInfoBean implements Serializable {
    private final int topicId;
    /**
     * There are always four slots. An index outside 0..3 in isChecked or setChecked throws
     * ArrayIndexOutOfBoundsException.
     */
    private final int[] checkOption = new int[4];
    private boolean answerRight;
    private boolean answerError;

    public TopicInfoBean(int topicId) {
        this.topicId = topicId;
    }

    public int getTopicId() {
        return topicId;
    }

    public int[] getCheckOption() {
        // Returns the array itself, not a copy, so writes through it change this topic's marks.
        return checkOption;
    }

    public boolean isChecked(int index) {
        return checkOption[index] == 1;
    }

    public void setChecked(int index, boolean checked) {
        checkOption[index] = checked ? 1 : 0;
    }

    public boolean isAnswerRight() {
        return answerRight;
    }

    public void setAnswerRight(boolean answerRight) {
        this.answerRight = answerRight;
    }

    public boolean isAnswerError() {
        return answerError;
    }

    public void setAnswerError(boolean answerError) {
        this.answerError = answerError;
    }

    /** 尚未作答：既未判对也未判错。 */
    public boolean isUnselected() {
        // The two flags are set independently, and either one alone marks the topic as answered.
        return !answerRight && !answerError;
    }
}
