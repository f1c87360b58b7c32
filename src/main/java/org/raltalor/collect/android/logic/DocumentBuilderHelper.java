/*
 * Creates a DocumentBuilderFactory and hardens it. Each parser feature goes through a helper that
 * ignores features the platform parser rejects. XInclude and entity expansion are then turned off
 * through their plain setters.
 */
package org.raltalor.collect.android.logic;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Builds DOM parser factories that do not resolve document type declarations or external
 * entities, as form XML comes from outside the app.
 */
public final class DocumentBuilderHelper {
    private DocumentBuilderHelper() {
    }

    public static DocumentBuilderFactory createDocumentsBuilderFactory() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        setFeature(factory, XMLConstants.FEATURE_SECURE_PROCESSING, true);
        // With this feature, any DOCTYPE makes parsing fail, which rules out entity definitions;
        // the two entity features below apply on parsers that lack it.
        setFeature(factory, "http://apache.org/xml/features/disallow-doctype-decl", true);
        setFeature(factory, "http://xml.org/sax/features/external-general-entities", false);
        setFeature(factory, "http://xml.org/sax/features/external-parameter-entities", false);
        factory.setXIncludeAware(false);
        factory.setExpandEntityReferences(false);
        return factory;
    }

    /**
     * Platform parsers support different features; one it does not know is skipped.
     */
    private static void setFeature(DocumentBuilderFactory factory, String feature, boolean value) {
        try {
            // A refused feature leaves that setting at the parser's default, and no error reaches
            // the caller.
            factory.setFeature(feature, value);
        } catch (ParserConfigurationException | UnsupportedOperationException e) {
            // not supported by this parser
        }
    }
}
