/*
 * Groups required documents under an optional title so they are shown together.
 */
package com.lanbedex.citizenframeworklib.data.models

import com.lanbedex.citizenframeworklib.data.db.RequiredDocument

class RequiredDocumentGroupData(val title: String?, val requiredDocuments: List<RequiredDocument>)
