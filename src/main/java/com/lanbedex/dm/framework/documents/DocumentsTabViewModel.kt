/*
 * Keeps the document list for one relatable: it reads the documents from the local DocumentDao,
 * turns them into list items, and publishes them through documentsFlow. loadDocuments must run
 * first, because it sets the relatable, loads the saved category filter, publishes the filter
 * choices on filterConfigFlow, and fills filteredDocuments. filter(query) with an empty query
 * republishes that local list. A non-empty query starts an asynchronous server search, and
 * serverResponse turns its JSON into Documents and publishes them. updateCategoryFilter saves the
 * chosen category, rebuilds the list and republishes it, while offline searches only raise an
 * alert on alertFlow.
 */
package com.lanbedex.dm.framework.documents

import android.app.Application

import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.data.AlertData
import com.lanbedex.dm.framework.db.Document
import com.lanbedex.dm.framework.db.DocumentDao
import com.lanbedex.dm.framework.db.relatables.DocumentRelatable
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil
import com.lanbedex.dm.framework.networking.ConnectionUtil
import com.lanbedex.dm.framework.networking.HTTPExecutionMode
import com.lanbedex.dm.framework.networking.ServerResponse
import com.lanbedex.dm.framework.ui.viewmodels.BaseViewModel
import com.lanbedex.dm.framework.utils.CodeLookupCollection
import com.lanbedex.dm.framework.utils.DateUtil
import com.lanbedex.dm.framework.utils.StringUtil

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DocumentsTabViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Set, together with serverRequestUtil, by the inject call in init, so both are ready once
     * construction finishes.
     */
    @Inject
    lateinit var filterPreference: DocumentFilterPreference

    /**
     * Pairs of code and label, with "ALL" first. Its indices are the positions that FilterConfig
     * reports and that updateCategoryFilter receives.
     */
    private val filters = mutableListOf<Pair<String, String>>()
    /**
     * Built once per view model from the "DMDocumentCategory" table, which must exist because of
     * the !!. It is sorted by order, so every filter list and header group follows that order.
     */
    private val allPossibleFilters by lazy {
        val typeLookupTable = CodeLookupCollection.getInstance().getTable("DMDocumentCategory")!!
            .also {
                it.sortBy {  it.order }
            }
            .map { Pair(it.code, it.value) }
        typeLookupTable
    }

    /**
     * Compared with equals in loadDocuments, so loading an equal relatable again does nothing.
     */
    private var documentRelatable: DocumentRelatable? = null
    private val allDocuments = mutableListOf<DocumentListItem>()
    /**
     * The last locally parsed list. filter(query) publishes it when no search is active.
     */
    private val filteredDocuments = mutableListOf<DocumentListItem>()

    /**
     * The selected category code, "ALL", or null when no filter applies. parseDocuments reads it.
     */
    private var filter: String? = null
    var searchQuery: String? = null
    @Inject
    lateinit var serverRequestUtil: BaseServerRequestUtil

    /**
     * Starts as loading, so the screen shows progress until the first list is published.
     */
    private val _documentsFlow = MutableStateFlow(DocumentsListResult(emptyList(), loading = true, filter = null))
    val documentsFlow: StateFlow<DocumentsListResult> = _documentsFlow

    private val _filterConfigFlow = MutableStateFlow(FilterConfig(emptyList(), emptyList(), 0))
    val filterConfigFlow: StateFlow<FilterConfig> = _filterConfigFlow

    private val _alertFlow = MutableStateFlow<AlertData?>(null)
    val alertFlow: StateFlow<AlertData?> = _alertFlow

    fun clearAlert() {
        _alertFlow.value = null
    }

    /**
     * Shared by every search request. Each response fully replaces the published list and does not
     * change filteredDocuments.
     */
    private val serverResponse = ServerResponse { response ->
        val json = response.jsonResponse
        // A failed response or one without JSON only clears the loading state set before the
        // request and keeps the current list.
        if (response.isSuccess && json != null) {
            val documentDaos = mutableListOf<Document>()
            val data = json.getJSONArray("documents")
            val daoInstance = DocumentDao.getInstance()

            for (i in 0 until data.length()) {
                val jsonDoc = data.getJSONObject(i)
                val documentId = jsonDoc.getString("documentHeaderID")
                // Documents already stored locally are reused. Unknown ids get a new Document
                // built from the JSON, with an empty title if none is given.
                val document = daoInstance.readAtMostOneBySORDocumentID(documentId)
                    ?: Document().also{
                        it.setSORID(documentId)
                        it.createdDateTime = DateUtil.parseUTCDateTimeString(jsonDoc.getString("createdDateTime"))
                        it.title = jsonDoc.optString("title", "")
                        it.documentRelatable = documentRelatable
                    }
                // Only responses that contain "snippet" change the snippet, and the fixed prefix
                // is added in front of it.
                if (jsonDoc.has("snippet")) document.snippet =
                    "&zwj;" + jsonDoc.optString("snippet", "")
                documentDaos.add(document)
            }
            // searchQuery is non-empty here, so parseDocuments runs in search mode: one group with
            // no headers, newest first.
            _documentsFlow.value = DocumentsListResult(
                parseDocuments(documentDaos),
                loading = false,
                filter = searchQuery
            )
        } else {
            _documentsFlow.value = _documentsFlow.value.copy(loading = false)
        }
    }

    init {
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    fun loadDocuments(documentRelatable: DocumentRelatable?) {
        if (documentRelatable == null) return
        if (this.documentRelatable != documentRelatable) {
            allDocuments.clear()
            allDocuments.addAll(parseDocuments(DocumentDao.getInstance().readAllByDocumentRelatable(documentRelatable)))
            this.documentRelatable = documentRelatable
            loadDocumentTypeFilters()
            // filterDocuments must run after loadDocumentTypeFilters because parseDocuments reads
            // the filter that it sets. The next call publishes the list, or starts a new search if
            // a query is still active.
            filterDocuments()
            filter(searchQuery)
        }
    }

    /**
     * Fails with an exception if createdDateTime is null. The order passed in is overwritten later
     * in parseDocuments.
     */
    fun parseDocument(document: Document, order: Int): DocumentDataListItem {
        val createdDateTime = document.createdDateTime
        val internalID = document.internalID
        val title = document.title
        val detail = DateUtil.getSystemFormattedHumanReadableDate(context, createdDateTime)
        val sorDocumentHeaderID = document.sorDocumentHeaderID
        val documentCategoryCode = document.documentCategoryCode
        val snippet = document.snippet
        return DocumentDataListItem(
                internalID,
                title,
                detail,
                createdDateTime!!,
                sorDocumentHeaderID,
                document,
                documentCategoryCode,
                snippet,
                order
        )
    }

    /**
     * In search mode it ignores the category filter, so every document goes into one list, newest
     * first, without headers. Otherwise it selects the documents of the filtered category and
     * groups them by category, adding headers when the category set built in step 1 has more than
     * one key. Example: filter "X", table codes [A, X], documents with categories A, X, Z and
     * null: step 1 keeps A and X, the selection keeps X, and there are two present categories, so
     * an X header comes before the X items.
     */
    private fun parseDocuments(documents: List<Document>): List<DocumentListItem> {
        val isSearch = StringUtil.isNotNullOrEmpty(searchQuery)
        val possibleFilters = allPossibleFilters
        val possibleFiltersCodes = possibleFilters.map { it.first }

        var filteredDocuments = documents

        // 1 - keep only documents whose category is one of the possible filters
        val currentFilter = filter

        // When the filter is null or "ALL", nothing is removed here, including documents with no
        // category.
        if(currentFilter != null && !currentFilter.equals("ALL") && !isSearch) {
            filteredDocuments = documents.filter {
                !it.documentCategoryCode.isNullOrBlank() && possibleFiltersCodes.contains(it.documentCategoryCode)
            }
        }

        // 2 - filter the selected filter
        val selectedDocuments =
            if (currentFilter == null || currentFilter == "ALL" || isSearch) filteredDocuments
            else filteredDocuments.filter {
                it.documentCategoryCode == currentFilter
            }
        // 2a- create groups based on categories present (to decide whether we will show category headers or not)
        val groupedDocuments = filteredDocuments.groupBy { it.documentCategoryCode }
        val presentCategories = groupedDocuments.keys

        val parsed: List<DocumentDataListItem> = selectedDocuments.mapIndexed { i, document ->
            parseDocument(document, i)
        }

        // 3 - group by category and sort on category code
        val categoryFiltered = parsed
            .groupBy { it.categoryCode ?: "" }
        // In search mode there is a single "" key, and its list holds every parsed item.
        val categorySorted = if(isSearch) sortedMapOf("" to categoryFiltered.flatMap { it.value })
        else if(presentCategories.size > 1) {
            // groups are ordered by the position of their category among the possible filters
            val comparator: (String, String) -> Int =
                DocumentsTabViewModelGroupOrderComparator(possibleFilters.map { it.first })
            // The comparator is given the category codes in table order.
            categoryFiltered.toSortedMap(comparator)
        } else {
            // At most one group exists here, so natural key order is enough.
            categoryFiltered.toSortedMap()
        }

        // 4 - do the sorting of the actual elements now + injecting the headers
        val showCategoryHeaders = !isSearch && presentCategories.size > 1 // show headers only if there are multiple categories to distinguish
        val lookupTable = CodeLookupCollection.getInstance()
        val content = mutableListOf<DocumentListItem>()
        categorySorted.entries.forEachIndexed { index, entry ->
            if(showCategoryHeaders) {
                // A group with a null or empty category gets an empty label. Other groups take
                // their label from the lookup table.
                val categoryCode = if(StringUtil.isNullOrEmpty(entry.key)) ""
                else lookupTable.get("DMDocumentCategory", entry.key).value
                content.add(DocumentCategoryHeader(entry.key, categoryCode, index))
            }
            // Items within each group are newest first.
            content.addAll(entry.value.sortedByDescending { it.createdDateTime })
        }
        // Headers and items get a single continuous order starting at 0.
        content.forEachIndexed { index, item -> item.order = index }
        return content
    }

    /**
     * Does nothing when no relatable is set.
     */
    private fun loadDocumentTypeFilters() {
        val relatable = documentRelatable

        if (relatable != null) {
            val daoInstance = DocumentDao.getInstance()
            val foundDocuments = daoInstance.readAllByDocumentRelatable(documentRelatable)

            // we don't show filters where there are none present
            val foundDocumentsCategories = foundDocuments.groupBy { it.documentCategoryCode }.keys.filterNotNull()

            // If no document has a category, filters and filterConfigFlow keep whatever they held
            // before.
            if(foundDocumentsCategories.isNotEmpty()) {
                // The saved filter is read only when documents with a category exist; otherwise
                // filter is reset and no filter config is published.
                filter = filterPreference.loadFilter(relatable)
                // filters is rebuilt here for the current relatable.
                filters.clear()
                filters.add(Pair("ALL", context.getString(R.string.document_filter_all)))

                // 2 - only the unique ones present in the list
                val filteredCategories = allPossibleFilters.filter { foundDocumentsCategories.contains(it.first) }
                filters.addAll(filteredCategories)
                // The selected position is -1 when the saved filter is not one of the codes
                // offered.
                _filterConfigFlow.value = FilterConfig(
                    filters.map { it.second },
                    filters.map { it.first },
                    filters.map { it.first }.indexOf(filter)
                )
            } else {
                filter = null
            }
        }
    }

    /**
     * Always stores the query first, because parseDocuments and later calls to updateList read
     * searchQuery.
     */
    fun filter(query: String?) {
        searchQuery = query
        if (query.isNullOrEmpty()) {
            val newContent = buildList {
                addAll(filteredDocuments.map {
                    // This clears snippets on the shared items themselves, so the text from an
                    // earlier search does not show in the local list.
                    if (it is DocumentDataListItem) {
                        it.snippet = ""
                    }
                    it
                })
            }
            _documentsFlow.value = DocumentsListResult(
                newContent,
                loading = false,
                filter = searchQuery
            )
        } else {
            val connectionUtil = ConnectionUtil.getInstance()
            if (connectionUtil.isOnline) {
                performRemoteSearch(query)
            } else {
                // The current list stays as it is, and only an alert is raised.
                _alertFlow.value = AlertData(context.getString(R.string.offline_function))
            }
        }
    }

    /**
     * With no relatable set, no request is sent and the loading state stays the same.
     */
    private fun performRemoteSearch(query: String) {
        val relatable = documentRelatable
        if (relatable != null) {
            val previousState = _documentsFlow.value
            // The loading flag is set on the current items, so they stay visible until
            // serverResponse replaces them or clears the flag.
            _documentsFlow.value = previousState.copy(loading = true)
            // executing request
            serverRequestUtil.newInstance().apply {
                init(
                    context, serverResponse, null,
                    HTTPExecutionMode.ASYNCHRONOUS
                )
                sendSearchDocumentsRequest(
                    JSONSearchDocuments(
                        relatable.sorid,
                        relatable.documentRelatableType.toString(),
                        query
                    )
                )
            }
        }
    }

    /**
     * position must be a valid index into filters, and loadDocuments must have set a relatable
     * first, or the !! fails. Choosing the current filter again does nothing.
     */
    fun updateCategoryFilter(position: Int) {
        val newSelectedCategory = filters[position].first
        if (filter != newSelectedCategory) {
            filter = newSelectedCategory
            _filterConfigFlow.value = _filterConfigFlow.value.copy(
                selectedFilterPosition = position
            )

            filterPreference.saveFilter(documentRelatable!!, newSelectedCategory)
            filterDocuments()
            // While a query is active, this repeats the remote search, which ignores the category
            // filter.
            updateList()
        }
    }

    /**
     * Reads the relatable's documents from the DAO again on each call, instead of reusing
     * allDocuments.
     */
    private fun filterDocuments() {
        filteredDocuments.clear()
        val daoInstance = DocumentDao.getInstance()
        filteredDocuments.addAll(parseDocuments(daoInstance.readAllByDocumentRelatable(documentRelatable)))
    }

    private fun updateList() {
        filter(searchQuery)
    }
}
