/*
 * Wraps one Parse "Note" row behind typed accessors. Each String setter goes through
 * NetEntity.putOrRemove, so a null argument removes the column instead of storing it. Only the
 * question and the author name can be read back, through getString. myObjectId, authorId and
 * answer are only written through this class.
 */
package com.ko.countclickercase.model.net;

import com.parse.ParseClassName;

import java.util.Date;

/**
 * A row of the Parse class "Note" (QuestionsFragment). myUpdatedAt is kept on the device only.
 */
@ParseClassName("Note")
public class Note extends NetEntity {
    /**
     * These are the column names in the Parse class; a getter must use the same key as its setter,
     * or it reads an empty column.
     */
    private static final String MY_OBJECT_ID = "myObjectId";
    private static final String AUTHOR_ID = "authorId";
    private static final String ANSWER = "answer";
    private static final String QUESTION = "question";
    private static final String AUTHOR_NAME = "authorName";

    /**
     * No column backs this field, so it starts null on each new instance.
     */
    private Date myUpdatedAt;

    public void setMyObjectId(String myObjectId) {
        putOrRemove(MY_OBJECT_ID, myObjectId);
    }

    public void setAuthorId(String authorId) {
        putOrRemove(AUTHOR_ID, authorId);
    }

    public void setAnswer(String answer) {
        putOrRemove(ANSWER, answer);
    }

    public String getQuestion() {
        return getString(QUESTION);
    }

    public void setQuestion(String question) {
        putOrRemove(QUESTION, question);
    }

    public String getAuthorName() {
        return getString(AUTHOR_NAME);
    }

    public void setAuthorName(String authorName) {
        putOrRemove(AUTHOR_NAME, authorName);
    }

    public Date getMyUpdatedAt() {
        return myUpdatedAt;
    }

    public void setMyUpdatedAt(Date myUpdatedAt) {
        this.myUpdatedAt = myUpdatedAt;
    }
}
