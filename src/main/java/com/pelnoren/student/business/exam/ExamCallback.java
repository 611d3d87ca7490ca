package com.pelnoren.student.business.exam;

import com.pelnoren.student.business.common.model.TopicInfoBean;

/**
 * TopicFragment reports an answered topic (its index in the list) to the hosting ExamActivity.
 */
public interface ExamCallback {
    /**
     * index is zero-based, like the positions in QuestionsBean's list.
     */
    void onTopicChanged(int index, TopicInfoBean bean);
}
