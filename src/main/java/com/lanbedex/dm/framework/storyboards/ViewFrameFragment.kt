/*
 * Shows the frames of one storyboard in a pager, one page per frame, starting at a chosen frame.
 * newInstance stores only the storyboard and frame internal IDs. onViewCreated reloads the
 * storyboard and then its frames in two transactions and hands both to FramePagerAdapter. The
 * adapter gets the child fragment manager, so the pages belong to this fragment.
 */
package com.lanbedex.dm.framework.storyboards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lanbedex.dm.framework.databinding.FragmentViewFrameBinding
import com.lanbedex.dm.framework.db.Frame
import com.lanbedex.dm.framework.db.FrameDao
import com.lanbedex.dm.framework.db.Storyboard
import com.lanbedex.dm.framework.db.StoryboardDao
import com.lanbedex.dm.framework.db.Transaction

/**
 * Pages through the frames of a read-only storyboard, starting at the chosen frame.
 */
class ViewFrameFragment : Fragment() {

    companion object {
        private const val KEY_STORYBOARD_ID = "storyboardID"
        private const val KEY_FRAME_ID = "frameID"

        fun newInstance(storyboard: Storyboard, frame: Frame) = ViewFrameFragment().apply {
            arguments = bundleOf(
                KEY_STORYBOARD_ID to storyboard.internalID,
                KEY_FRAME_ID to frame.internalID
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentViewFrameBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binds to the view built in onCreateView and keeps no binding field, so nothing holds the
        // view after it is destroyed.
        val binding = FragmentViewFrameBinding.bind(view)
        val storyboard = Transaction.get(object : Transaction.Getter<Storyboard>() {
            override fun get(): Storyboard = StoryboardDao.getInstance().read(requireArguments().getLong(KEY_STORYBOARD_ID))
        })
        val frames = Transaction.get(object : Transaction.Getter<List<Frame>>() {
            override fun get(): List<Frame> = FrameDao.getInstance().listByStoryboard(storyboard)
        })
        binding.viewFramePager.adapter = FramePagerAdapter(storyboard, frames, childFragmentManager)
        // The pager keeps its own page after recreation.
        if (savedInstanceState == null) {
            val frameID = requireArguments().getLong(KEY_FRAME_ID)
            // indexOfFirst gives -1 when the frame is absent, and coerceAtLeast turns that into 0,
            // so the pager opens on the first frame. With frames of IDs 5 and 9 and frameID 9, it
            // opens at index 1.
            binding.viewFramePager.currentItem = frames.indexOfFirst { it.internalID == frameID }.coerceAtLeast(0)
        }
    }
}
