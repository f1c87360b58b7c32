/*
 * Lists the questions of one help topic under an upper-cased topic header, or shows an empty-state
 * caption when the topic has none. Injection runs in onCreate, the topic name is resolved in
 * onCreateView, and onViewCreated sets up the list, the empty state and the adapter in that order.
 * Tapping a row fetches the topic's questions again and passes a copy, plus the tapped position,
 * to showAnswerFragment on the hosting HelpActivity.
 */
package com.lanbedex.citizenframeworklib.help;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMListViewAdapter;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.data.models.HelpQuestion;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.views.CaptionView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class HelpTopicsFragment extends Fragment {
    private static final String KEY_TOPIC_NAME = "topic_name";
    private String topicName;

    /**
     * Kept as fields because initAdapter changes the visibility of the list and the empty-state
     * container after onViewCreated has found them.
     */
    private HelpTopicViewAdapter topQuestionsAdapter;
    private FrameLayout emptyStateView;
    private ListView helpTopicDetailView;

    @Inject
    CitizenDataAccess citizenDataAccess;

    public static HelpTopicsFragment newInstance(String topicName) {
        HelpTopicsFragment fragment = new HelpTopicsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TOPIC_NAME, topicName);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The topic name is read from this fragment's arguments, falling back to the hosting
        // activity's intent. If neither has it, it stays null, and upper-casing it in
        // onViewCreated would then throw.
        Bundle args = getArguments();
        topicName = args != null ? args.getString(KEY_TOPIC_NAME) : null;
        if (topicName == null) {
            topicName = getActivity().getIntent().getStringExtra(KEY_TOPIC_NAME);
        }

        getActivity().setTitle(R.string.help_topic_title);

        return inflater.inflate(R.layout.fragment_help_topic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        helpTopicDetailView = getView().findViewById(R.id.helplist_topic_questions);
        // This local TextView shadows the topicName field, so the field is read through this; it
        // is upper-cased with the default locale.
        TextView topicName = getView().findViewById(R.id.helplist_topic_header);
        topicName.setText(this.topicName.toUpperCase(Locale.getDefault()));

        // The row position is used as an index into a freshly queried list, so
        // listQuestionsForTopic must return the questions in the same order as when the adapter
        // was filled. The cast means this fragment has to be hosted by a HelpActivity.
        final AdapterView.OnItemClickListener topicItemClickListener = (parent, clickedView, position, id) -> {
            HelpActivity host = (HelpActivity) getActivity();
            ArrayList<HelpQuestion> questionsToDisplay = new ArrayList<>(getHelpTopicQuestionsToDisplay());
            host.showAnswerFragment(questionsToDisplay, position);
        };

        // emptyStateView and helpTopicDetailView must both be set before initAdapter, which
        // changes their visibility. The adapter is attached only after its data is loaded.
        emptyStateView = view.findViewById(R.id.topic_questions__empty_state);
        initListView(helpTopicDetailView, topicItemClickListener);
        initEmptyState(emptyStateView);
        initAdapter();
        helpTopicDetailView.setAdapter(topQuestionsAdapter);
    }

    private List<HelpQuestion> getHelpTopicQuestionsToDisplay() {
        return citizenDataAccess.listQuestionsForTopic(topicName);
    }

    private void initListView(final ListView view,
                              final AdapterView.OnItemClickListener topicItemClickListener) {
        // Rows are separated by one-pixel dividers, with no divider drawn after footers.
        view.setDivider(ContextCompat.getDrawable(requireContext(), R.drawable.separator));
        view.setDividerHeight(1);
        view.setFooterDividersEnabled(false);
        view.setTop(0);

        if (topicItemClickListener != null) {
            view.setOnItemClickListener(topicItemClickListener);
        }
    }

    /**
     * Puts the topic's questions into a new adapter. An empty result hides both the list and the
     * header and shows the caption; otherwise the caption is hidden and the list shown.
     */
    private void initAdapter() {
        topQuestionsAdapter = new HelpTopicViewAdapter(getActivity());
        List<HelpQuestion> questions = getHelpTopicQuestionsToDisplay();

        topQuestionsAdapter.refreshData(questions);

        if (questions.isEmpty()) {
            helpTopicDetailView.setVisibility(View.GONE);
            requireView().findViewById(R.id.helplist_topic_header).setVisibility(View.GONE);
            emptyStateView.setVisibility(View.VISIBLE);
        } else {
            emptyStateView.setVisibility((View.GONE));
            helpTopicDetailView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the empty-state caption once, with an image and body text, and adds it to the
     * container; initAdapter only shows or hides that container.
     */
    private void initEmptyState(final FrameLayout content) {
        CaptionView captionView = new CaptionView(getContext());
        captionView.setCaptionImage(R.drawable.list_empty);
        captionView.setCaptionText(R.string.help_topic_empty_body);

        content.addView(captionView);
    }

    private class HelpTopicViewAdapter extends BaseDMListViewAdapter<HelpQuestion> {
        public HelpTopicViewAdapter(final Context context) {
            super(context);
        }

        /**
         * Reuses a recycled row when one is given, keeping its ViewHolder in the view tag. This
         * way the text view lookup happens only when a row is first inflated.
         */
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View row = convertView;
            ViewHolder holder;
            Context context = getContext();

            if (row == null) {
                row = getLayoutInflater().inflate(R.layout.help_item, null);
                holder = new ViewHolder(row, context);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            HelpQuestion question = getItem(position);
            String text = question.getQuestion();
            holder.textLine.setText(text);

            return row;
        }

        private class ViewHolder {
            private final TextView textLine;

            public ViewHolder(final View base, final Context context) {
                textLine = base.findViewById(R.id.help_text);
            }
        }
    }
}
