/*
 * Supplies answers keyed by form index, in the insertion order that LinkedHashMap keeps.
 */
package org.raltalor.collect.android.widgets;

import java.util.LinkedHashMap;

import org.javarosa.core.model.FormIndex;
import org.javarosa.core.model.data.IAnswerData;

public interface AnswerHolder {
    LinkedHashMap<FormIndex, IAnswerData> getAnswers();
}
