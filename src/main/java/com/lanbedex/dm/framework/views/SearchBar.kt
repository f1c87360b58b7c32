/*
 * Wraps a text field and a clear button, both found by id in the inflated layout, and sends each
 * edit of the field to the optional listener and to queryFlow. The text watcher and the query
 * setter both call updateClearButton, which animates the button in when there is text and out when
 * the field is empty. The two views are looked up lazily on first use, which needs the layout's
 * children to already be present.
 */
package com.lanbedex.dm.framework.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.utils.ViewUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The search bar component.
 */
private const val CLEAR_BUTTON_ANIMATION_DURATION = 300L
class SearchBar @JvmOverloads constructor(context: Context,
                   attrs: AttributeSet? = null,
                   defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    var searchQueryListener: SearchQueryListener? = null
    
    /**
     * The flow of the query providing the query changes.
     * The value is set on the query changes.
     */
    private val _queryFlow = MutableStateFlow("")
    /**
     * Read-only view of _queryFlow. Because StateFlow drops equal values, collectors see only
     * distinct queries, starting from the empty string.
     */
    val queryFlow: StateFlow<String> = _queryFlow

    private val queryField by lazy {
        findViewById<EditText>(R.id.search_bar_input)
    }

    private val clearButton by lazy {
        findViewById<ImageButton>(R.id.search_bar_clear_button)
    }

    var query: String?
        get() = queryField.text.toString()
        set(value) {
            queryField.setText(value)
            updateClearButton(value)
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        with(queryField) {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val query = s?.toString() ?:""
                    updateClearButton(query)
                    searchQueryListener?.onQueryChange(query)
                    _queryFlow.value = query
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
        clearButton.setOnClickListener {
            // Clearing goes through setText so that the watcher hides the button and reports the
            // empty query.
            queryField.setText("")
        }
    }

    /**
     * Shows the clear query button if the text is not empty, otherwise hides the button.
     */
    private fun updateClearButton(value: String?) {
        // The visibility checks stop the animation from running again when the button is already
        // in the target state, for example on every keystroke after the first.
        if (value.isNullOrEmpty()) {
            if (clearButton.visibility != View.GONE) {
                ViewUtil.collapseView(clearButton, CLEAR_BUTTON_ANIMATION_DURATION, null)
            }
        } else {
            if (clearButton.visibility != View.VISIBLE) {
                ViewUtil.expandView(clearButton, CLEAR_BUTTON_ANIMATION_DURATION)
            }
        }
    }
}
