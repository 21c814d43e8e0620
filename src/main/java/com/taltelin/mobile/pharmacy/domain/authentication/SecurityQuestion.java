/*
 * Models one security question and chooses which question to ask next. Gson fills the id, the
 * question text and the group number, while hasBeenAsked is set through the constructor, the
 * setter or the Parcel. determineWhichQuestionToAsk draws at random from the questions not yet
 * asked, and falls back to the whole list once all have been asked. Because of this, callers that
 * mark each chosen question as asked see the unasked questions come up first.
 */
package com.taltelin.mobile.pharmacy.domain.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One of the customer's security questions: its id, its text and its group, and whether it was
 * already asked in this sign-in.
 */
public class SecurityQuestion implements Parcelable {

    /**
     * One shared generator serves every pick. It is unseeded, so choices differ from run to run.
     */
    private static final Random RANDOM = new Random();

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("question")
    private String question;

    @Expose
    @SerializedName("groupNumber")
    private int groupNumber;

    /**
     * Unlike the other fields, it carries no JSON annotation. It records the asking state for this
     * sign-in.
     */
    private boolean hasBeenAsked;

    public SecurityQuestion(String id, String question, int groupNumber, boolean hasBeenAsked) {
        this.id = id;
        this.question = question;
        this.groupNumber = groupNumber;
        this.hasBeenAsked = hasBeenAsked;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them: id, text, group number,
     * then the flag byte.
     */
    protected SecurityQuestion(Parcel in) {
        id = in.readString();
        question = in.readString();
        groupNumber = in.readInt();
        hasBeenAsked = in.readByte() != 0;
    }

    public static final Creator<SecurityQuestion> CREATOR = new Creator<SecurityQuestion>() {
        @Override
        public SecurityQuestion createFromParcel(Parcel in) {
            return new SecurityQuestion(in);
        }

        @Override
        public SecurityQuestion[] newArray(int size) {
            return new SecurityQuestion[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(question);
        dest.writeInt(groupNumber);
        dest.writeByte((byte) (hasBeenAsked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public boolean hasBeenAsked() {
        return hasBeenAsked;
    }

    public void setHasBeenAsked(boolean hasBeenAsked) {
        this.hasBeenAsked = hasBeenAsked;
    }

    /**
     * Picks one of the questions not asked yet, at random; when every question was asked, any of
     * them. Null when there are none.
     */
    public static SecurityQuestion determineWhichQuestionToAsk(SecurityQuestions questions) {
        // A null or empty set returns null here. This also keeps nextInt from receiving a zero
        // bound, which would throw.
        if (questions == null || questions.getQuestions().isEmpty()) {
            return null;
        }
        List<SecurityQuestion> notAsked = new ArrayList<>();
        for (SecurityQuestion question : questions.getQuestions()) {
            if (!question.hasBeenAsked()) {
                notAsked.add(question);
            }
        }
        // With questions A, B and C, where A and B were asked, the candidates are just [C], so C
        // is always returned. Once all three are asked, the candidates are all three, and each has
        // a one-in-three chance.
        List<SecurityQuestion> candidates = notAsked.isEmpty() ? questions.getQuestions() : notAsked;
        // nextInt(size) yields a number from 0 to size-1, which is always a valid index into the
        // candidates.
        return candidates.get(RANDOM.nextInt(candidates.size()));
    }
}
