/*
 * Wraps a list of SecurityQuestion so the whole set is one Parcelable, written and read as a typed
 * list through SecurityQuestion.CREATOR. The list-taking constructor copies the caller's list, and
 * findQuestionById searches it one element at a time.
 */
package com.taltelin.mobile.pharmacy.domain.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's security questions, kept together so they can travel in one bundle entry.
 */
public class SecurityQuestions implements Parcelable {

    private final List<SecurityQuestion> questions;

    public SecurityQuestions(List<SecurityQuestion> questions) {
        // Copying separates the stored list from the caller's list. A null argument becomes an
        // empty list.
        this.questions = questions != null ? new ArrayList<>(questions) : new ArrayList<SecurityQuestion>();
    }

    protected SecurityQuestions(Parcel in) {
        // Rebuilds each element with SecurityQuestion.CREATOR, which matches the writeTypedList
        // call in writeToParcel.
        questions = in.createTypedArrayList(SecurityQuestion.CREATOR);
    }

    public static final Creator<SecurityQuestions> CREATOR = new Creator<SecurityQuestions>() {
        @Override
        public SecurityQuestions createFromParcel(Parcel in) {
            return new SecurityQuestions(in);
        }

        @Override
        public SecurityQuestions[] newArray(int size) {
            return new SecurityQuestions[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(questions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<SecurityQuestion> getQuestions() {
        // Returns the stored list itself, so hasBeenAsked changes made on its elements are seen by
        // later calls.
        return questions;
    }

    /**
     * The question with this id, or null.
     */
    public SecurityQuestion findQuestionById(String id) {
        for (SecurityQuestion question : questions) {
            // Questions with a null id are skipped, and a null argument matches nothing. If ids
            // repeat, the first match in list order wins.
            if (question.getId() != null && question.getId().equals(id)) {
                return question;
            }
        }
        return null;
    }
}
