/*
 * Loads a subclass-supplied document list on the fragment's lifecycle coroutine scope and shows it
 * in a vertical RecyclerView with dividers, keeping a progress bar visible while the suspend load
 * runs. The enter transition is postponed first and resumed only after the loaded list is in the
 * view and the next pre-draw pass fires, so the screen animates in with its rows. Each resume
 * reports the screen to the injected analytics tracker.
 */
package com.lanbedex.citizenframeworklib.uploads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.dm.framework.networking.AnalyticsScreen
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Base class for a screen showing a list of upload documents.
 * Subclasses supply the list through [listUploadDocuments] and handle selection in [onItemClick].
 * The enter transition is postponed until the list has been loaded and drawn.
 */
abstract class UploadDocumentsFragment<T : UploadDocument> : Fragment(), AnalyticsScreen {

    /**
     * Field-injected, so it must be set before onResume runs, or the lateinit access throws.
     */
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    abstract suspend fun listUploadDocuments(): List<T>

    abstract fun onItemClick(uploadDocument: T)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_uploads_document_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        postponeEnterTransition()
        lifecycleScope.launch {
            val progressBar = view.findViewById<ProgressBar>(R.id.document_type_progress_bar)
            val recyclerView: RecyclerView =
                view.findViewById(R.id.activity_document_type_list)
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    requireContext(), DividerItemDecoration.VERTICAL
                )
            )

            val adapter = UploadDocumentsAdapter(this@UploadDocumentsFragment)
            recyclerView.adapter = adapter
            progressBar.visibility = View.VISIBLE
            // Suspends here; lifecycleScope is cancelled when the fragment is destroyed, so a load
            // that outlives it never reaches the lines below.
            val list = listUploadDocuments()
            progressBar.visibility = View.GONE
            adapter.submitList(list)
            // Waits for the first draw after submitList so the transition starts with rows laid
            // out; until startPostponedEnterTransition is called, the postponed transition stays
            // held.
            OneShotPreDrawListener.add(view) {
                startPostponedEnterTransition()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsTracker.trackScreen(name, this::class.java.simpleName)
    }
}
