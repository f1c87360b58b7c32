/*
 * Shows one storyboard inside a StoryboardFragment placed in the shared fragment layout. The
 * storyboard is loaded through StoryboardDao from the ID in the launch intent, which createIntent
 * supplies. Injection runs after super.onCreate.
 */
package com.lanbedex.dm.framework.storyboards

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.StoryboardDao
import com.lanbedex.dm.framework.ui.activities.BaseActivity

/**
 * Activity that hosts [StoryboardFragment]
 */
class StoryboardActivity : BaseActivity() {
    override val layoutRes: Int
        get() = R.layout.activity_fragment

    override fun getToolbar(): Toolbar? {
        return findViewById(R.id.toolbar)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        InjectionWrapper.getInstance()
            .lanbedexApplication
            .lanbedexComponent
            .inject(this)

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing it would discard its restored state.
        if (savedInstanceState == null) {
            // Defaults to -1 when the extra is absent, and that value is passed straight to read.
            val storyboardID = intent.getLongExtra(KEY_STORYBOARD_ID, -1)
            val storyboard = StoryboardDao.getInstance().read(storyboardID)

            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.activity_fragment_content,
                    StoryboardFragment.createFragment(
                        storyboard
                    )
                )
                .commit()
        }
    }

    companion object {
        private const val KEY_STORYBOARD_ID = "storyboardID"

        /**
         * Builds the intent whose ID onCreate reads; CreateStoryboardActivity uses it after
         * creating a storyboard.
         */
        fun createIntent(context: Context, storyboardID: Long): Intent {
            val intent = Intent(context, StoryboardActivity::class.java)
            intent.putExtra(KEY_STORYBOARD_ID, storyboardID)
            return intent
        }
    }
}
