/*
 * Holds one help question and its answer. Gson fills these fields by name when HelpTopicData
 * decodes its stored question list, and the class can also be written to and read from an Android
 * Parcel. Parcelling writes the six fields in a fixed order in writeToParcel and reads them back
 * in the same order in the Parcel constructor, so the two must change together. The top-question
 * flag is boxed, so a missing value stays null through both JSON decoding and parcelling.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The contents of a help question value object delivered as the received response from the
 * service.
 */
public class HelpQuestion implements Parcelable {
    private String helpQuestionID;

    private String helpQuestionReference;

    private String question;

    private String answer;

    private Boolean topQuestionInd;

    private int order;

    public String getHelpQuestionID() {
        return helpQuestionID;
    }

    public void setHelpQuestionID(String helpQuestionID) {
        this.helpQuestionID = helpQuestionID;
    }

    public String getHelpQuestionReference() {
        return helpQuestionReference;
    }

    public void setHelpQuestionReference(String helpQuestionReference) {
        this.helpQuestionReference = helpQuestionReference;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Returns a boxed Boolean that is null when the server omitted the flag, so unboxing it can
     * throw.
     */
    public Boolean isTopQuestionInd() {
        return topQuestionInd;
    }

    public void setTopQuestionInd(Boolean topQuestionInd) {
        this.topQuestionInd = topQuestionInd;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a mismatch would shift
     * every later value.
     */
    public HelpQuestion(Parcel in) {
        helpQuestionID = in.readString();
        helpQuestionReference = in.readString();
        question = in.readString();
        answer = in.readString();
        // readValue restores the boxed flag including null, which a primitive read such as readInt
        // could not represent.
        topQuestionInd = (Boolean) in.readValue(Boolean.class.getClassLoader());
        order = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(helpQuestionID);
        dest.writeString(helpQuestionReference);
        dest.writeString(question);
        dest.writeString(answer);
        dest.writeValue(topQuestionInd);
        dest.writeInt(order);
    }

    /**
     * Android finds this static field by the name CREATOR and uses it to rebuild single instances
     * and arrays from a Parcel.
     */
    public static final Parcelable.Creator<HelpQuestion> CREATOR = new Parcelable.Creator<HelpQuestion>() {
        @Override
        public HelpQuestion createFromParcel(Parcel in) {
            return new HelpQuestion(in);
        }

        @Override
        public HelpQuestion[] newArray(int size) {
            return new HelpQuestion[size];
        }
    };
}
