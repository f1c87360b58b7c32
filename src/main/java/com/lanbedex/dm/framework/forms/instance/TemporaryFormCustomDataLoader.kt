/*
 * Parses the XML of the form currently being filled in and collects every node whose name starts
 * with the custom data prefix into a name-to-value map. The whole tree is walked depth-first. Any
 * exception is logged, and whatever was collected before it is returned.
 */
package com.lanbedex.dm.framework.forms.instance

import com.lanbedex.dm.framework.utils.LogUtil
import com.lanbedex.dm.framework.utils.StringUtil
import org.raltalor.collect.android.application.Collect
import org.raltalor.collect.android.logic.DocumentBuilderHelper
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.w3c.dom.NodeList

private const val CUSTOM_DATA_NAME_PREFIX = "dionacd_"

/** Collects the values of all prefixed custom data nodes from the currently filled in form. */
object TemporaryFormCustomDataLoader {

    fun loadCustomData(): HashMap<String, String?> {
        val outputData = HashMap<String, String?>()

        try {
            val inputStream = Collect.getInstance().formController.filledInFormXml.payloadStream
            val doc: Document = DocumentBuilderHelper.createDocumentsBuilderFactory().newDocumentBuilder().parse(inputStream)
            parseNodeChildren(doc.documentElement, outputData)
        } catch (e: Exception) {
            LogUtil.error(e)
        }

        return outputData
    }

    /**
     * Children of a matching node are still visited, so nested prefixed nodes are recorded too; a
     * repeated name keeps the value written last.
     */
    private fun parseNodeChildren(topNode: Node, customData: HashMap<String, String?>) {
        val list = topNode.childNodes
        val length = list.length
        for (i in 0 until length) {
            val node = list.item(i)
            // A null name becomes empty and so never matches the prefix.
            val nodeName = node.nodeName ?: ""
            LogUtil.debug("Node Name: $nodeName")
            if (nodeName.startsWith(CUSTOM_DATA_NAME_PREFIX)) {
                addCustomDataValue(customData, nodeName, node)
            }

            if (node.hasChildNodes()) {
                parseNodeChildren(node, customData)
            }
        }
    }

    /**
     * Element nodes have no nodeValue, so their children are searched instead: for
     * <dionacd_x>abc</dionacd_x> the text child gives map["dionacd_x"] = "abc". An element with no
     * children adds nothing.
     */
    private fun addCustomDataValue(customData: HashMap<String, String?>, nodeName: String, node: Node) {
        val nodeValue = node.nodeValue
        if (StringUtil.isNotNullOrEmpty(nodeValue)) {
            addCustomDataValue(customData, nodeName, nodeValue)
        } else {
            if (node.hasChildNodes()) {
                val innerList: NodeList = node.childNodes
                val length = innerList.length
                for (j in 0 until length) {
                    val innerNode = innerList.item(j)
                    addCustomDataValue(customData, nodeName, innerNode)
                }
            }
        }
    }

    private fun addCustomDataValue(customData: HashMap<String, String?>, nodeName: String, nodeValue: String?) {
        customData[nodeName] = nodeValue ?: ""
    }
}
