package com.lanbedex.citizenframeworklib.data.models;

import com.lanbedex.citizenframeworklib.data.db.HelpTopic;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Representation of help topics for both local database storage and JSON parsing.
 */
public class HelpTopicData extends BaseDMData<HelpTopic> {
    public HelpTopicData() {}

    private String name;

    private String helpTopicID;

    private int order;

    private List<HelpQuestion> questions;

    /**
     * Provides access to the help topic name.
     *
     * @return the name of the help topic.
     */
    public String getName() { return name; }

    /**
     * Provides access to the help topic order.
     *
     * @return the order of the help topic.
     */
    public int getOrder() { return order; }

    /**
     * Provides access to the help questions of the topic.
     *
     * @return help questions.
     */
    List<HelpQuestion> getHelpQuestions() {
        return questions;
    }

    /**
     * Questions come from the JSON text in the record's data column, which assignDetailsToDBObject
     * writes.
     */
    @Override
    protected void setDetailsFromDBObject(HelpTopic dbObject) {
        name = dbObject.getName();
        helpTopicID = dbObject.getHelpTopicID();
        order = dbObject.getOrder();

        Gson gson = new Gson();
        Type listType = new TypeToken<List<HelpQuestion>>() {}.getType();
        // Gson returns null for a null data column, so getHelpQuestions may return null.
        questions = gson.fromJson(dbObject.getData(), listType);
    }

    @Override
    protected void assignDetailsToDBObject(HelpTopic dbObject) {
        dbObject.setName(name);
        dbObject.setHelpTopicID(helpTopicID);
        dbObject.setOrder(order);

        Gson gson = new Gson();
        Type listType = new TypeToken<List<HelpQuestion>>() {}.getType();
        // The full question list, including topQuestionInd, is kept as one JSON string rather than
        // in separate rows.
        dbObject.setData(gson.toJson(questions, listType));
    }
}
