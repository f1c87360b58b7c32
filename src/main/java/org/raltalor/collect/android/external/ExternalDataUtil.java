/*
 * Finds a callout function call inside a form appearance string with a regex, then parses the
 * match with the JavaRosa XPath parser. The result is returned only when it is a function call
 * named callout.
 */
package org.raltalor.collect.android.external;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.javarosa.xpath.expr.XPathExpression;
import org.javarosa.xpath.expr.XPathFuncExpr;
import org.javarosa.xpath.parser.XPathSyntaxException;
import org.javarosa.xpath.XPathParseTool;

public final class ExternalDataUtil {
    /**
     * The match is greedy, so it runs from the first "callout(" to the last ")" in the appearance,
     * and everything between goes to the parser.
     */
    private static final Pattern CALLOUT_FUNCTION_REGEX = Pattern.compile("callout\\(.+\\)");

    private ExternalDataUtil() {
    }

    /**
     * Returns the callout(...) call found in an appearance, e.g. "field-list callout('lookup', 1)",
     * or null when there is none or it does not parse.
     */
    public static XPathFuncExpr getCalloutXPathExpression(String appearance) {
        if (appearance == null) {
            return null;
        }
        Matcher matcher = CALLOUT_FUNCTION_REGEX.matcher(appearance.trim());
        if (!matcher.find()) {
            return null;
        }
        try {
            XPathExpression expression = XPathParseTool.parseXPath(matcher.group(0));
            // A match can parse to a larger expression, such as two calls joined by an operator;
            // such a match is rejected here.
            if (expression instanceof XPathFuncExpr && "callout".equals(((XPathFuncExpr) expression).id.name)) {
                return (XPathFuncExpr) expression;
            }
        } catch (XPathSyntaxException e) {
            return null;
        }
        return null;
    }
}
