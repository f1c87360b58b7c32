/*
 * Every call builds its own factory and transformer, so no instance is shared between callers, and
 * any configuration failure reaches the caller as a TransformerConfigurationException.
 */
package com.lanbedex.dm.framework.forms.util;

import javax.xml.XMLConstants;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;

/**
 * Makes the identity transformers that write form XML documents out, with secure processing on.
 */
public final class FormTransformerFactory {

    private FormTransformerFactory() {
    }

    public static Transformer createTransformer() throws TransformerConfigurationException {
        TransformerFactory factory = TransformerFactory.newInstance();
        // The feature is set before newTransformer, so the returned transformer is created under
        // this factory's secure-processing limits.
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        return factory.newTransformer();
    }
}
