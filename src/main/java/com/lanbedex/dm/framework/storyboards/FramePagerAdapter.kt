/*
 * Shows one page for each frame in a list fixed at construction. Each page is a
 * StoryboardFrameFragment built from the shared storyboard, the frame at that position and false
 * as the third argument.
 */
package com.lanbedex.dm.framework.storyboards

import androidx.fragment.app.FragmentManager

import com.lanbedex.dm.framework.adapters.BaseStatePagerAdapter
import com.lanbedex.dm.framework.db.Frame
import com.lanbedex.dm.framework.db.Storyboard

class FramePagerAdapter(private val storyboard: Storyboard, private val frames: List<Frame>, fragmentManager: FragmentManager): BaseStatePagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return frames.size
    }

    override fun getItem(position: Int): StoryboardFrameFragment {
        return StoryboardFrameFragment.viewFragment(storyboard, frames[position], false)
    }
}
