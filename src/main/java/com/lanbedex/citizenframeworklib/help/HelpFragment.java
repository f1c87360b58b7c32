/*
 * Lists help content from the stored topics. onViewCreated shows the walkthrough link when it is
 * enabled, registers for the help-loaded broadcast and starts a load. When the broadcast arrives,
 * showHelp reads the stored topics and top questions and fills two row lists, or shows an empty or
 * error caption instead. showState keeps exactly one of the list, error, offline or empty views
 * visible, and onDestroyView unregisters the receiver and clears the binding so late calls find no
 * views.
 */
package com.lanbedex.citizenframeworklib.help;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMFragment;
import com.lanbedex.citizenframeworklib.base.BaseNavigationActivity;
import com.lanbedex.citizenframeworklib.common.SelfServiceConstants;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.data.models.HelpQuestion;
import com.lanbedex.citizenframeworklib.data.models.HelpTopicData;
import com.lanbedex.citizenframeworklib.databinding.FragmentHelpBinding;
import com.lanbedex.citizenframeworklib.databinding.HelpItemBinding;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.walkthrough.WalkthroughActivity;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.views.CaptionView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The help screen of the menu: the top questions of all topics and the list of topics, loaded
 * with listHelpTopics, and a link to the walkthrough when it is enabled.
 */
public class HelpFragment extends BaseDMFragment {

    @Inject
    CitizenDataAccess citizenDataAccess;

    @Inject
    CitizenSharedPreferences sharedPreferences;

    private FragmentHelpBinding binding;

    /**
     * Held in a final field so the same instance is registered in onViewCreated and unregistered
     * in onDestroyView.
     */
    private final BroadcastReceiver helpLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the success extra counts as a failed load.
            showHelp(intent.getBooleanExtra("success", false));
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHelpBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.fragmentHelpWalkthroughContainer.setVisibility(sharedPreferences.isWalkthroughEnabled() ? View.VISIBLE : View.GONE);
        binding.fragmentHelpWalkthroughButton.setOnClickListener(v -> WalkthroughActivity.launchActivity(requireActivity(), false));

        // Registered before the load starts, so the completion broadcast cannot come before the
        // receiver is in place.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(helpLoadedReceiver,
                new IntentFilter(SelfServiceConstants.BROADCAST_HELP_LOADED));
        loadDataIfOnline();
    }

    @Override
    protected void loadDataIfOnline() {
        // Offline with no stored topics there is nothing to show but the offline state.
        if (!ConnectionUtil.getInstance().isConnected() && !sharedPreferences.isHelpTopicsLoaded()
                && !BootstrapProperties.getInstance().useLocalData()) {
            showState(binding.fragmentOfflineState);
            initOfflineState(binding.fragmentOfflineState);
        } else {
            // Any other case, including offline with stored topics or with local data, shows the
            // list and asks for a load that reports back through the broadcast, handing the
            // progress view to the load call.
            showState(null);
            citizenDataAccess.loadHelpTopics(false, binding.fragmentProgress);
        }
    }

    private void showHelp(boolean success) {
        // Returns early once onDestroyView has cleared the binding.
        if (binding == null) {
            return;
        }
        List<HelpTopicData> topics = citizenDataAccess.listHelpTopics();
        // An empty topic list is told apart by the load result. A successful load shows the empty
        // caption, and a failed one shows an error caption whose retry calls loadDataIfOnline
        // again.
        if (topics.isEmpty()) {
            CaptionView captionView = new CaptionView(requireContext());
            if (success) {
                captionView.setCaptionImage(R.drawable.list_empty);
                captionView.setCaptionText(R.string.help_topic_empty_body);
                showState(binding.helplistEmptyState);
                // Old captions are removed before the new one is added, so repeated broadcasts
                // leave a single caption.
                binding.helplistEmptyState.removeAllViews();
                binding.helplistEmptyState.addView(captionView);
            } else {
                captionView.setCaptionImage(R.drawable.server_error);
                captionView.setCaptionText(R.string.list_error_message);
                captionView.setButton(R.string.list_error_retry, v -> loadDataIfOnline());
                showState(binding.fragmentErrorState);
                binding.fragmentErrorState.removeAllViews();
                binding.fragmentErrorState.addView(captionView);
            }
        } else {
            showState(null);
            // Copied into an ArrayList because launchQuestions takes one. Every row passes the
            // whole list plus its own index, so the third row opens the pager at index 2.
            ArrayList<HelpQuestion> topQuestions = new ArrayList<>(citizenDataAccess.listTopQuestions());
            binding.helplistTopQuestions.removeAllViews();
            for (int i = 0; i < topQuestions.size(); i++) {
                // A final copy of i for the click lambda, since Java lambdas can capture only
                // effectively final variables.
                final int index = i;
                addRow(binding.helplistTopQuestions, topQuestions.get(i).getQuestion(),
                        v -> HelpActivity.launchQuestions(requireContext(), topQuestions, index));
            }
            // The header is hidden when there are no top questions, while the rows list is simply
            // left empty.
            binding.headerTopQuestions.setVisibility(topQuestions.isEmpty() ? View.GONE : View.VISIBLE);

            // The topic rows are rebuilt from scratch on each broadcast.
            binding.helplistTopics.removeAllViews();
            for (HelpTopicData topic : topics) {
                addRow(binding.helplistTopics, topic.getName(), v -> HelpActivity.launchTopic(requireContext(), topic.getName()));
            }
        }

        // The navigation activity is told on every outcome, including the empty and error states.
        Activity activity = getActivity();
        if (activity instanceof BaseNavigationActivity) {
            ((BaseNavigationActivity) activity).onChildDataLoaded();
        }
    }

    /**
     * Inflates a row without attaching it, sets its text and click listener, and then adds it to
     * the list explicitly.
     */
    private void addRow(LinearLayout list, String text, View.OnClickListener clickListener) {
        HelpItemBinding row = HelpItemBinding.inflate(getLayoutInflater(), list, false);
        row.helpText.setText(text);
        row.getRoot().setOnClickListener(clickListener);
        list.addView(row.getRoot());
    }

    /**
     * Shows one of the empty, error or offline states in place of the help list, or the list for
     * null.
     */
    private void showState(@Nullable ViewGroup state) {
        // For example, showState(fragmentErrorState) hides the list container, shows the error
        // states group, and leaves only the error child visible among the three states.
        binding.helpListContainer.setVisibility(state == null ? View.VISIBLE : View.GONE);
        binding.fragmentErrorStates.setVisibility(state == null ? View.GONE : View.VISIBLE);
        binding.fragmentErrorState.setVisibility(state == binding.fragmentErrorState ? View.VISIBLE : View.GONE);
        binding.fragmentOfflineState.setVisibility(state == binding.fragmentOfflineState ? View.VISIBLE : View.GONE);
        binding.helplistEmptyState.setVisibility(state == binding.helplistEmptyState ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Unregistered together with the view, matching the registration in onViewCreated, so no
        // broadcast reaches a destroyed view.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(helpLoadedReceiver);
        binding = null;
        super.onDestroyView();
    }

    @Override
    protected String getScreenID() {
        return "HELP";
    }
}
