/*
 * Turns a JSON rule into an ordered list of finder objects and runs that list over an
 * accessibility node tree. Each run keeps a map from string ids to wrappers that hold either one
 * node or a list of nodes. The map starts with the input node under "_origin". Each finder reads
 * the wrapper named by its inNodeId and may store a new one under its outNodeId, so a finder can
 * only use ids written by earlier finders. execRule collects nodes into name and developer lists,
 * while execCondition returns a yes/no check. Nodes touched during a run are tracked and recycled
 * at the end, except the input and nodes handed back in the lists.
 */
package com.pelsavio.tmmssuite.scan.internal.gpblocker.compose

import android.view.accessibility.AccessibilityNodeInfo
import com.google.gson.Gson
import com.pelsavio.android.base.util.Log
import org.json.JSONArray
import org.json.JSONObject

class GPA11yFinderRunner {
    companion object {
        private const val LOG_TAG = "GPA11yFinderRunner"

        /**
         * Values of a finder entry's "type" field; parserJson picks the Gson target class from
         * them.
         */
        const val FINDER_SEARCH = "search"
        const val FINDER_INDEX = "index"

        const val FINDER_CHILD = "child"
        const val FINDER_RESULT = "result"

        const val FINDER_EXIST = "exist"
        const val FINDER_CD_NOT_NULL = "cd_not_null"
        const val FINDER_CD_CONTAINS = "cd_contains"
    }

    /**
     * Expects an object with an "id" string and a "finders" array whose entries each have a "type"
     * and a "finder" payload; because getString is used, the array and the payloads may be nested
     * JSON or strings holding JSON. Null or empty input, or any parse error, returns the rule as
     * filled so far, so an error at the third entry keeps the first two finders, and an error
     * before the id leaves a default ExtraRule.
     */
    fun parserJson(json: String?): ExtraRule {
        val rule = ExtraRule()
        if (json.isNullOrEmpty()) {
            return rule
        }
        try {
            val jsonObj = JSONObject(json)
            val ruleId = jsonObj.getString("id")
            rule.id = ruleId
            val finderArray = JSONArray(jsonObj.getString("finders"))
            val size = finderArray.length()
            for (i in 0 until (size)) {
                val finder = finderArray[i] as JSONObject
                val finderStr = finder.getString("finder")
                // Entries whose type matches none of the seven constants are skipped silently.
                when (finder.getString("type")) {
                    FINDER_SEARCH -> {
                        val finderBean = Gson().fromJson(finderStr, SearchFinder::class.java)
                        rule.finders.add(finderBean)
                    }

                    FINDER_INDEX -> {
                        val finderBean = Gson().fromJson(finderStr, IndexFinder::class.java)
                        rule.finders.add(finderBean)
                    }

                    FINDER_CHILD -> {
                        val finderBean = Gson().fromJson(finderStr, ChildFinder::class.java)
                        rule.finders.add(finderBean)
                    }

                    FINDER_RESULT -> {
                        val finderBean = Gson().fromJson(finderStr, ResultFinder::class.java)
                        rule.finders.add(finderBean)
                    }

                    FINDER_EXIST -> {
                        val finderBean = Gson().fromJson(finderStr, ExistFinder::class.java)
                        rule.finders.add(finderBean)
                    }

                    FINDER_CD_NOT_NULL -> {
                        val finderBean = Gson().fromJson(finderStr, CDNotNullFinder::class.java)
                        rule.finders.add(finderBean)
                    }

                    FINDER_CD_CONTAINS -> {
                        val finderBean = Gson().fromJson(finderStr, CDContainFinder::class.java)
                        rule.finders.add(finderBean)
                    }
                }
            }
        } catch (e: Exception) {
            return rule
        }
        return rule
    }

    /**
     * Runs finders in list order. A Search, Index or Child finder that fails stops the whole run,
     * so later Result finders never fire. Result finders add the matched node to nameList or
     * devList, and Exist or content-description finders are ignored here.
     */
    fun execRule(finders: List<Any>, input: AccessibilityNodeInfo,
                 nameList : MutableList<AccessibilityNodeInfo>,
                 devList : MutableList<AccessibilityNodeInfo>) {
        val nodeMap = HashMap<String, A11yNodeWrapper>()
        val historyNodes = HashSet<AccessibilityNodeInfo>()
        try {
            nodeMap["_origin"] = A11yNodeWrapper(false, input, null)

            // 循环执行Finder
            for (finder in finders) {
                when (finder) {
                    is SearchFinder -> {
                        if (!execSearchFinder(finder, nodeMap, historyNodes)) {
                            Log.d(LOG_TAG, "Search Finder : false")
                            break
                        } else {
                            Log.d(LOG_TAG, "Search Finder : true")
                        }
                    }

                    is IndexFinder -> {
                        if (!execIndexFinder(finder, nodeMap, historyNodes)) {
                            Log.d(LOG_TAG, "Index Finder : false")
                            break
                        } else {
                            Log.d(LOG_TAG, "Index Finder : true")
                        }
                    }

                    is ChildFinder -> {
                        if (!execChildFinder(finder, nodeMap, historyNodes)) {
                            Log.d(LOG_TAG, "Child Finder : false")
                            break
                        } else {
                            Log.d(LOG_TAG, "Child Finder : true")
                        }
                    }

                    is ResultFinder -> {
                        execResultFinder(
                            finder,
                            nodeMap,
                            nameList,
                            devList
                        )
                    }
                }
            }
        } catch (t: Throwable) {
        } finally {
            // Any error ends the run quietly. The input is left alone because the caller owns it,
            // and nodes placed in the result lists are left unrecycled because the caller receives
            // them; every other visited node is recycled here.
            for (n in historyNodes) {
                if (n != input && !(devList.contains(n) || nameList.contains(n))) {
                    try {
                        n.recycle()
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Unlike execRule, a failed navigation finder only skips to the next finder, so a later check
     * can still run against an id stored as an empty wrapper or never stored. The first Exist,
     * CDNotNull or CDContain finder decides the result and ends the loop. With no such finder, or
     * on any error, the result is false. Visited nodes other than the input are recycled.
     */
    fun execCondition(finders: List<Any>, input: AccessibilityNodeInfo, nameList:MutableList<AccessibilityNodeInfo>): Boolean {
        var result = false
        val nodeMap = HashMap<String, A11yNodeWrapper>()
        val historyNodes = HashSet<AccessibilityNodeInfo>()
        try {
            nodeMap["_origin"] = A11yNodeWrapper(false, input, null)

            // 循环执行Finder
            for (finder in finders) {
                when (finder) {
                    is SearchFinder -> {
                        if (!execSearchFinder(finder, nodeMap, historyNodes)) {
                            Log.d(LOG_TAG, "Search Finder : false")
                            continue
                        } else {
                            Log.d(LOG_TAG, "Search Finder : true")
                        }
                    }

                    is IndexFinder -> {
                        if (!execIndexFinder(finder, nodeMap, historyNodes)) {
                            Log.d(LOG_TAG, "Index Finder : false")
                            continue
                        } else {
                            Log.d(LOG_TAG, "Index Finder : true")
                        }
                    }

                    is ChildFinder -> {
                        if (!execChildFinder(finder, nodeMap, historyNodes)) {
                            Log.d(LOG_TAG, "Child Finder : false")
                            continue
                        } else {
                            Log.d(LOG_TAG, "Child Finder : true")
                        }
                    }

                    is ExistFinder -> {
                        result = execExistFinder(finder, nodeMap)
                        break
                    }

                    is CDNotNullFinder -> {
                        result = execCDNotNullFinder(finder, nodeMap)
                        break
                    }

                    is CDContainFinder -> {
                        var checkString = finder.contains
                        // The placeholder "__app_name__" is replaced by the text of the first node
                        // in nameList; with an empty nameList, the placeholder string itself is
                        // searched for.
                        if ( "__app_name__" == checkString  && nameList.isNotEmpty()) {
                            checkString = nameList[0].text.toString()
                        }
                        result = execCDContainsFinder(finder, checkString, nodeMap)
                        break
                    }
                }
            }
        } catch (t: Throwable) {
            return false
        } finally {
            for (n in historyNodes) {
                if (n != input) {
                    try {
                        n.recycle()
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
        }
        return result
    }

    /**
     * Returns false when the id has no wrapper, holds a list (whose node is null), or its node has
     * no content description. A null contains string becomes "", which every non-empty description
     * contains.
     */
    private fun execCDContainsFinder(finder: CDContainFinder, contains:String?, nodeMap: HashMap<String, A11yNodeWrapper>): Boolean {
        val inNode = nodeMap[finder.inNodeId]
        if (inNode?.node?.contentDescription.isNullOrEmpty()) {
            return false
        }
        return inNode?.node?.contentDescription!!.contains(contains?:"")
    }

    /**
     * True only for a single-node wrapper whose node has a non-empty content description; list
     * wrappers carry no node and give false.
     */
    private fun execCDNotNullFinder(finder: CDNotNullFinder, nodeMap: HashMap<String, A11yNodeWrapper>): Boolean {
        val inNode = nodeMap[finder.inNodeId] ?: return false

        return !inNode.node?.contentDescription.isNullOrEmpty()
    }

    /**
     * A failed Child or Index finder stores a wrapper with a null node, so this tells whether that
     * step found its node. Wrappers from a Search hold only a list and always give false.
     */
    private fun execExistFinder(finder: ExistFinder, nodeMap: HashMap<String, A11yNodeWrapper>): Boolean {
        val inNode = nodeMap[finder.inNodeId] ?: return false
        return inNode.node != null
    }

    /**
     * Needs a single-node wrapper; a list or a null node is ignored. Type 1 appends to nameList,
     * type 2 to devList, and any other type does nothing.
     */
    private fun execResultFinder(finder: ResultFinder,
                                 nodeMap: HashMap<String, A11yNodeWrapper>,
                                 nameList:MutableList<AccessibilityNodeInfo>,
                                 devList: MutableList<AccessibilityNodeInfo>) {
        val inNode = nodeMap[finder.inNodeId]
        if (inNode == null || inNode.isList) {
            return
        }
        if (inNode.node == null) {
            return
        }
        if (finder.type == ResultFinder.RESULT_TYPE_NAME) {
            Log.d(LOG_TAG, "Result Finder [name]: " +  inNode.node!!.text)
            nameList.add(inNode.node!!)
        } else if (finder.type == ResultFinder.RESULT_TYPE_DEV) {
            Log.d(LOG_TAG, "Result Finder [dev]: " +  inNode.node!!.text)
            devList.add(inNode.node!!)
        }
    }

    /**
     * Takes child number finder.index of a single node. When the index is in range, parent and
     * child go into historyNodes and true is returned; otherwise an empty wrapper is stored under
     * outNodeId so later checks on that id see no node. For example, a node with 3 children
     * accepts index 0 to 2.
     */
    private fun execChildFinder(finder: ChildFinder,
                                nodeMap: HashMap<String, A11yNodeWrapper>,
                                historyNodes: HashSet<AccessibilityNodeInfo>): Boolean {
        val inNode = nodeMap[finder.inNodeId]
        if (inNode == null || inNode.isList) {
            return false
        }
        if (inNode.node == null) {
            return false
        }

        if (inNode.node!!.childCount > finder.index) {

            val child = inNode.node!!.getChild(finder.index)
            nodeMap[finder.outNodeId] = A11yNodeWrapper(false, child, null)
            historyNodes.add(inNode.node!!)
            historyNodes.add(child)
            return true
        } else {
            nodeMap[finder.outNodeId] = A11yNodeWrapper(false, null, null)
        }
        return false
    }

    /**
     * Picks one element from a list produced by a Search finder. Every element of the list, not
     * only the picked one, is added to historyNodes so the unpicked ones are recycled at the end.
     * An index at or past the list size stores an empty wrapper and returns false.
     */
    private fun execIndexFinder(finder: IndexFinder,
                                nodeMap: HashMap<String, A11yNodeWrapper>,
                                historyNodes: HashSet<AccessibilityNodeInfo>): Boolean {
        val inNode = nodeMap[finder.inNodeId]
        if (inNode == null || !inNode.isList) {
            return false
        }
        if (inNode.list.isNullOrEmpty()) {
            return false
        }

        if (inNode.list!!.size > finder.index) {
            val node = inNode.list!![finder.index]
            nodeMap[finder.outNodeId] = A11yNodeWrapper(false, node, null)
            for (n in inNode.list!!) {
                historyNodes.add(n)
            }
            return true
        } else {
            nodeMap[finder.outNodeId] = A11yNodeWrapper(false, null, null)
        }
        return false
    }

    /**
     * Needs a single node as root. An empty className returns false without storing anything under
     * outNodeId. The result is always stored as a list wrapper, even when empty, so only an Index
     * finder can take a node out of it, and an empty list makes that Index finder fail.
     */
    private fun execSearchFinder(finder: SearchFinder,
                                 nodeMap: HashMap<String, A11yNodeWrapper>,
                                 historyNodes: HashSet<AccessibilityNodeInfo>): Boolean {
        val inNode = nodeMap[finder.inNodeId]
        if (inNode == null || inNode.isList) {
            return false
        }
        if (inNode.node == null) {
            return false
        }

        val nodeList = ArrayList<AccessibilityNodeInfo>()
        if (finder.className.isNullOrEmpty()) {
            return false
        }
        internalSearchByClass(finder.className, finder.matchType, finder.countLimit, inNode.node!!, nodeList, historyNodes)
        if (nodeList.isNotEmpty()) {
            nodeMap[finder.outNodeId] = A11yNodeWrapper(true, null, nodeList)
            return true
        } else {
            nodeMap[finder.outNodeId] = A11yNodeWrapper(true, null, nodeList)
        }
        return false
    }

    /**
     * Depth-first search that looks at no more than the first 20 children of each node and does
     * not descend into a child once it matches. The size check before each child keeps the result
     * at most countLimit, and a countLimit of 0 or less returns nothing. Full match compares the
     * whole class name, partial match a substring, so "TextView" partially matches
     * "android.widget.TextView"; an unknown matchType matches nothing, so every reachable node is
     * visited. Every node fetched is recorded for recycling.
     */
    private fun internalSearchByClass(className: String,
                                      matchType: Int,
                                      countLimit: Int,
                                      node: AccessibilityNodeInfo,
                                      resultList: ArrayList<AccessibilityNodeInfo>,
                                      historyNodes: HashSet<AccessibilityNodeInfo>) {
        historyNodes.add(node)
        if (node.childCount == 0) {
            return
        }

        for (i in 0 until node.childCount) {
            if (i >= 20) {
                break
            }
            if (resultList.size >= countLimit) {
                break
            }
            // A child that cannot be fetched is skipped.
            val child = node.getChild(i) ?: continue
            historyNodes.add(child)
            var isOk = false
            when (matchType) {
                SearchFinder.MATCH_TYPE_FULL -> {
                    isOk = child.className.toString() == className
                }

                SearchFinder.MATCH_TYPE_PARTIAL -> {
                    isOk = child.className.toString().contains(className)
                }
            }
            if (isOk) {
                resultList.add(child)
            } else {
                internalSearchByClass(className, matchType, countLimit, child, resultList, historyNodes)
            }
        }
    }

}
