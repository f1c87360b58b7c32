/*
 * User profile values with report properties. tagsString joins the tags with commas, so ["a", "b"]
 * gives "a,b" and an empty list gives "".
 */
package com.lanbedex.citizenframeworklib.login

data class UserConfig(
        val username: String?,
        val firstname: String = "",
        val lastname: String = "",
        val tags: List<String> = emptyList(),
        val reportProperties: List<ReportProperty>?
) {
    val tagsString: String
        get() {
            return if (tags.isEmpty()) {
                ""
            } else {
                tags.joinToString(",")
            }
        }
}
