/*
 * Hosts help content in one frame and picks the first fragment from the launch extras. A topic
 * name opens that topic's questions, a question list opens the answer pager at an index, and no
 * extras open the help overview with its title. Other screens start it through the two static
 * launch helpers, and showAnswerFragment later swaps in the pager with slide animations and a back
 * stack entry. Injection happens in onCreate before the analytics tracker is used.
 */
package com.lanbedex.citizenframeworklib.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity;
import com.lanbedex.citizenframeworklib.data.models.HelpQuestion;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Shows the questions of one help topic, or pages through a list of answers. Launched without
 * extras (on a restart from the help screen) it shows the help overview.
 */
public class HelpActivity extends BaseSelfServiceActivity {
    public static final String SCREEN_NAME = "help";
    /**
     * These intent extra keys are shared by the launch helpers and onCreate. Changing one side
     * alone would make onCreate fall through to the overview.
     */
    private static final String KEY_TOPIC_NAME = "topic_name";
    private static final String KEY_QUESTIONS_LIST = "questions_list";
    private static final String KEY_QUESTION_INDEX = "question_index";

    @Inject
    AnalyticsTracker analyticsTracker;

    public static void launchTopic(Context context, String topicName) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra(KEY_TOPIC_NAME, topicName);
        ViewUtil.startActivity(context, intent, true);
    }

    /**
     * Takes an ArrayList because the intent stores it as a parcelable array list, so HelpQuestion
     * has to be Parcelable.
     */
    public static void launchQuestions(Context context, ArrayList<HelpQuestion> questions, int questionIndex) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putParcelableArrayListExtra(KEY_QUESTIONS_LIST, questions);
        intent.putExtra(KEY_QUESTION_INDEX, questionIndex);
        ViewUtil.startActivity(context, intent, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);

        setSupportActionBar(getToolbar());
        setToolbarActionBack();

        // This runs only on a fresh start. After recreation the fragment manager restores the
        // frame's fragment, and replacing it again would drop its state.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Fragment fragment;
            // The topic extra is checked first, so an intent carrying both extras opens the topic.
            if (intent.hasExtra(KEY_TOPIC_NAME)) {
                fragment = HelpTopicsFragment.newInstance(intent.getStringExtra(KEY_TOPIC_NAME));
                // Only the topic path reports a screen view here.
                analyticsTracker.trackScreen("HELP_TOPIC", HelpTopicsFragment.class.getSimpleName());
            } else if (intent.hasExtra(KEY_QUESTIONS_LIST)) {
                ArrayList<HelpQuestion> questions = intent.getParcelableArrayListExtra(KEY_QUESTIONS_LIST);
                // A missing index starts the pager at the first question.
                fragment = HelpQuestionsFragment.newInstance(questions, intent.getIntExtra(KEY_QUESTION_INDEX, 0));
            } else {
                fragment = new HelpFragment();
                setTitle(R.string.screen_title_help);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        }
    }

    /**
     * Shows the answer pager over the topic's question list; back returns to the list.
     */
    public void showAnswerFragment(ArrayList<HelpQuestion> questions, int questionIndex) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.content_frame, HelpQuestionsFragment.newInstance(questions, questionIndex))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void finish() {
        super.finish();
        ViewUtil.slideOutActivity(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_help;
    }

    @Override
    protected CoordinatorLayout getCoordinatorLayout() {
        return findViewById(R.id.activity_help_coordinatorlayout);
    }

    @Override
    public Fragment getCurrentFragment() {
        // Returns whatever occupies the frame, which after showAnswerFragment is the answer pager.
        return getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
