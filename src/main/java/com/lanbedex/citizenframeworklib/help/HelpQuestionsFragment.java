/*
 * Shows one help question and its HTML answer at a time, from a list passed in through the
 * fragment arguments, with toolbar previous and next items to step through it. newInstance stores
 * the list and the start index, and onViewCreated reads them back after injection and posts the
 * first render half a second later. A menu tap changes questionIndex, updates both items, and
 * slides the content off screen. Only when that slide ends does updateFragmentData draw the new
 * question, which then slides in from the opposite edge. Each render also records an analytics
 * screen named after the question's reference.
 */
package com.lanbedex.citizenframeworklib.help;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.models.HelpQuestion;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.ArrayList;

import javax.inject.Inject;

public class HelpQuestionsFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onViewCreated, so both sides must use
     * the same strings.
     */
    private static final String KEY_QUESTIONS_LIST = "questions_list";
    private static final String KEY_QUESTION_INDEX = "question_index";
    private static final String ANALYTICS_HELP_PREFIX = "HELP_QUESTION_";

    private static final int ANIMATION_DURATION = 300;
    private static final int SHOW_INITIAL_QUESTION_DELAY_MILLIS = 500;
    /**
     * Icon alpha on the drawable scale of 0 to 255: disabled items are drawn at 130, about half
     * opacity, and enabled ones fully opaque.
     */
    private static final int ALPHA_DISABLED = 130;
    private static final int ALPHA_OPAQUE = 255;

    /**
     * Position in questions of the question being shown. The menu handlers change it before the
     * slide starts, so during the animation it already points at the incoming question.
     */
    private int questionIndex;
    private ArrayList<HelpQuestion> questions;
    /**
     * Kept so that setNavigationIcons can update the items outside onCreateOptionsMenu; it stays
     * null until the menu is first created.
     */
    private Menu fragmentMenu;

    @Inject
    AnalyticsTracker analyticsTracker;

    public static HelpQuestionsFragment newInstance(ArrayList<HelpQuestion> questions, int questionIndex) {

        Fragment fragment = new HelpQuestionsFragment();
        Bundle args = new Bundle();

        args.putParcelableArrayList(KEY_QUESTIONS_LIST, questions);
        args.putInt(KEY_QUESTION_INDEX, questionIndex);
        fragment.setArguments(args);

        return (HelpQuestionsFragment) fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        requireActivity().setTitle(R.string.help_question_title);
        return inflater.inflate(R.layout.fragment_help_questions, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Injection happens here, before the delayed render that uses analyticsTracker.
        CitizenInjectionWrapper.getInstance().getCitizenComponent().inject(this);

        Bundle args = requireArguments();
        questions = args.getParcelableArrayList(KEY_QUESTIONS_LIST);
        questionIndex = args.getInt(KEY_QUESTION_INDEX);

        // With a single question there is nothing to step through, so the options menu requested
        // in onCreate is switched off and the navigation items never appear.
        if (questions.size() == 1) {
            setHasOptionsMenu(false);
        }

        // The first question is drawn on the main thread 500 ms after the view exists, rather than
        // straight away.
        new Handler(Looper.getMainLooper()).postDelayed(this::updateFragmentData, SHOW_INITIAL_QUESTION_DELAY_MILLIS);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.help_menu, menu);
        fragmentMenu = menu;

        // Both icons are tinted with the toolbar title colour so that they match the title.
        DrawableUtil.applyColourFilter(menu.findItem(R.id.previous_item).getIcon(),
                ContextCompat.getColor(requireContext(), R.color.toolbar_title_text));
        DrawableUtil.applyColourFilter(fragmentMenu.findItem(R.id.next_item).getIcon(),
                ContextCompat.getColor(requireContext(), R.color.toolbar_title_text));

        // Sets the starting enabled state, since the start index may already be the first or the
        // last question.
        setNavigationIcons();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    /**
     * Disables and dims previous at index 0 and next at the last index, so the menu handlers can
     * never move questionIndex outside the list. With three questions and index 2, previous is
     * enabled and next is disabled.
     */
    private void setNavigationIcons() {
        MenuItem previousItem = fragmentMenu.findItem(R.id.previous_item);
        if (questionIndex == 0) {
            previousItem.setEnabled(false);
            previousItem.getIcon().setAlpha(ALPHA_DISABLED);
        } else {
            previousItem.setEnabled(true);
            previousItem.getIcon().setAlpha(ALPHA_OPAQUE);
        }

        MenuItem nextItem = fragmentMenu.findItem(R.id.next_item);
        if (questionIndex == questions.size() - 1) {
            nextItem.setEnabled(false);
            nextItem.getIcon().setAlpha(ALPHA_DISABLED);
        } else {
            nextItem.setEnabled(true);
            nextItem.getIcon().setAlpha(ALPHA_OPAQUE);
        }
    }

    /**
     * Records the screen view first, then fills in the plain question text and the HTML answer. It
     * then scrolls back to the top so that a new answer does not open at the old scroll position.
     * The analytics call runs even when the view is already gone.
     */
    private void updateFragmentData() {
        HelpQuestion currentQuestion = questions.get(questionIndex);

        String screenName = ANALYTICS_HELP_PREFIX + currentQuestion.getHelpQuestionReference();
        analyticsTracker.trackScreen(screenName, getClass().getSimpleName());

        View view = getView();
        if (view == null) return;

        // Display question and answer differently to allow required formatting
        ((TextView) view.findViewById(R.id.question_text)).setText(currentQuestion.getQuestion());
        TextView answerTextView = view.findViewById(R.id.answer_text);
        StringUtil.setHTML(currentQuestion.getAnswer(), answerTextView);
        ScrollView scrollView = view.findViewById(R.id.question_answer_view);
        scrollView.fullScroll(View.FOCUS_UP);
    }

    /**
     * direction is a pixel offset: the content slides to translationY = direction, gets its new
     * data when that ends, jumps to the opposite offset and slides back to 0. For next with a 600
     * px view, direction is -600, so it moves up off screen, the text changes, it is placed at y =
     * 600 and rises back into place.
     */
    private void animateFragment(int direction) {
        View view = getView();
        if (view == null) return;

        final View questionAnswerLayout = view.findViewById(R.id.question_answer_view);
        questionAnswerLayout.animate()
                .translationY(direction)
                .setDuration(ANIMATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        updateFragmentData();

                        if (questionAnswerLayout != null) {

                            // 'Bounce' the new question:
                            // - place it off the opposite edge of the screen
                            questionAnswerLayout.setY(-direction);
                            // - animate it onscreen
                            questionAnswerLayout.animate()
                                    .translationY(0)
                                    .setDuration(ANIMATION_DURATION)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);

                                            if (questionAnswerLayout != null) {
                                                // Pins the final position once the second slide has
                                                // finished.
                                                questionAnswerLayout.setY(0);
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int menuItemId = item.getItemId();
        // Format string filled with the one-based position and the total; for example index 1 of 4
        // questions is announced with 2 and 4.
        String accessibilityAnnouncement = getString(R.string.display_nth_question);

        if (menuItemId == R.id.previous_item) {
            // The index moves and the icons update before the animation starts, so the icons
            // reflect the incoming question at once.
            questionIndex--;
            setNavigationIcons();
            // A positive height slides the content down for previous, while next below uses the
            // negative height to slide it up.
            animateFragment(getView().findViewById(R.id.question_answer_view).getHeight());
            getView().announceForAccessibility(String.format(accessibilityAnnouncement, questionIndex + 1, questions.size()));
            return true;
        } else if (menuItemId == R.id.next_item) {
            questionIndex++;
            setNavigationIcons();
            animateFragment(-getView().findViewById(R.id.question_answer_view).getHeight());
            getView().announceForAccessibility(String.format(accessibilityAnnouncement, questionIndex + 1, questions.size()));
            return true;
        }

        // Items this fragment does not handle return false, so that other handlers can take them.
        super.onOptionsItemSelected(item);
        return false;
    }
}
