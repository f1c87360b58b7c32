/*
 * Registers an XPath function named callout that does not compute a value but packages its
 * arguments into CalloutData, converting each argument with XPathFuncExpr.toString.
 */
package com.lanbedex.dm.framework.forms.callouts

import org.javarosa.core.model.condition.EvaluationContext
import org.javarosa.core.model.condition.IFunctionHandler
import org.javarosa.xpath.expr.XPathFuncExpr

class FormsCalloutFunctionHandler : IFunctionHandler {

    override fun getName(): String = "callout"

    override fun getPrototypes(): List<Array<Class<Any>>> = emptyList()

    override fun rawArgs(): Boolean = true

    override fun realTime(): Boolean = false

    override fun eval(args: Array<out Any?>?, ec: EvaluationContext?): Any {
        if (args.isNullOrEmpty() || ec == null) {
            throw RuntimeException()
        }
        // The first argument names the callout, the rest are passed on as its arguments
        val callout = XPathFuncExpr.toString(args[0])
        // Index 0 is skipped, so arguments "lookup", 5, "x" give calloutArgs ["5", "x"] in their
        // original order.
        val calloutArgs = args.filterIndexed { index, _ -> index != 0 }.map { XPathFuncExpr.toString(it) }
        return CalloutData(callout, calloutArgs)
    }

}
