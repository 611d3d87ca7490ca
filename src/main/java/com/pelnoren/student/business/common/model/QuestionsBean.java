/*
 * Holds an ordered set of per-topic answer states and a cursor into it, so a quiz can be stepped
 * through one topic at a time. The list is fixed at construction, and callers move the cursor with
 * setCurIndex and read the topic under it with getCurTopic.
 */
package com.pelnoren.student.business.common.model;

import java.io.Serializable;
import java.util.ArrayList;

/** 一套题（练习或考试）及当前题的位置。 */
public class QuestionsBean implements Serializable {
    private final ArrayList<TopicInfoBean> topicInfoBeans;
    private int curIndex;

    public QuestionsBean(ArrayList<TopicInfoBean> topicInfoBeans) {
        // A null list becomes an empty one, so no other method here meets a null list.
        this.topicInfoBeans = topicInfoBeans != null ? topicInfoBeans : new ArrayList<TopicInfoBean>();
    }

    public ArrayList<TopicInfoBean> getTopicInfoBeans() {
        return topicInfoBeans;
    }

    public int getTopicCount() {
        return topicInfoBeans.size();
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        // No bounds check here: an index outside 0..count-1 makes getCurTopic throw
        // IndexOutOfBoundsException.
        this.curIndex = curIndex;
    }

    public TopicInfoBean getCurTopic() {
        return emptyTopic() ? null : topicInfoBeans.get(curIndex);
    }

    public boolean isEndTopic() {
        // With 5 topics this is true from index 4 on; with none, size-1 is -1, so every index from
        // -1 up counts as the end.
        return curIndex >= topicInfoBeans.size() - 1;
    }

    public boolean emptyTopic() {
        return topicInfoBeans.isEmpty();
    }
}
