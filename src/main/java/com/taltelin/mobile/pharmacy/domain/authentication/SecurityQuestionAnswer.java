/*
 * An immutable answer value: the question id, the answer text and the group number are set once in
 * the constructor and mapped to JSON under the annotated keys. It has no Parcelable support,
 * unlike the question types.
 */
package com.taltelin.mobile.pharmacy.domain.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The customer's answer to one security question.
 */
public class SecurityQuestionAnswer {

    @Expose
    @SerializedName("questionId")
    private final String questionId;

    @Expose
    @SerializedName("answer")
    private final String answer;

    @Expose
    @SerializedName("groupNumber")
    private final int groupNumber;

    /**
     * All three values are final, so an answer cannot change after it is built.
     */
    public SecurityQuestionAnswer(String questionId, String answer, int groupNumber) {
        this.questionId = questionId;
        this.answer = answer;
        this.groupNumber = groupNumber;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public int getGroupNumber() {
        return groupNumber;
    }
}
