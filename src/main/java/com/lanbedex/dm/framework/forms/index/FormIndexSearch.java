/*
 * Walks a form's questions and groups through FormEventParser and turns those whose appearance
 * carries index tags into Index entries. performIndexSearch wraps the caller's optional parser
 * callback, runs checkForIndex on each question and group, and calls onSearchComplete when the
 * parser reports completion.
 */
package com.lanbedex.dm.framework.forms.index;

import android.content.Context;

import com.lanbedex.dm.framework.forms.util.FormEventParser;

import org.javarosa.core.model.FormIndex;
import org.javarosa.form.api.FormEntryCaption;
import org.raltalor.collect.android.logic.FormController;
import org.raltalor.collect.android.logic.FormHelpPreference;

public class FormIndexSearch {
	private static final String INDEX_ID_PREFIX = "index-id-";
	private static final String INDEX_PARENT_ID_PREFIX = "index-parent-id-";

	public interface Callback {
		void onIndexFound(Index index);
		void onSearchComplete();
	}

	public static void performIndexSearch(final Context context,
			final FormController formController,
			final FormIndexSearch.Callback indexCallback,
			final boolean cancelOnMatch,
			final FormEventParser.EventParserCallback eventParserCallback){

		FormEventParser.parseEvents(formController, context, new FormEventParser.EventParserCallback() {
			@Override
			public boolean onQuestion(FormController formController) {
				// The caller's callback is optional and its return value is ignored; only
				// checkForIndex decides what goes back to the parser.
				if (eventParserCallback != null) {
					eventParserCallback.onQuestion(formController);
				}
				return checkForIndex(formController, cancelOnMatch, indexCallback, context);
			}

			@Override
			public boolean onGroup(FormController formController) {
				if (eventParserCallback != null) {
					eventParserCallback.onGroup(formController);
				}
				return checkForIndex(formController, cancelOnMatch, indexCallback, context);
			}

			@Override
			protected void onComplete() {
				indexCallback.onSearchComplete();
			}
		}, true);
	}

	private static boolean checkForIndex(FormController formController, boolean cancelOnMatch, Callback callback, Context context) {
		FormHelpPreference formHelpPreference = new FormHelpPreference(context);
		FormEntryCaption formEntryCaption = formController.getCaptionPrompt();
		String label = formEntryCaption.getLongText();
		String appearanceAttr = formEntryCaption.getAppearanceHint();

		String id = null;
		String parentId = null;
		String hint = null;

		//if the question has an appearance, the format is "index-id-1 index-parent-id-1 mycustom_appearance"
		if(appearanceAttr!=null) {
			String[] appearanceParts = appearanceAttr.split(" ");
			for (String part : appearanceParts) {
				if (part.startsWith(INDEX_ID_PREFIX)) {
					// For "index-id-4", split("-") gives ["index", "id", "4"], so element 2 is
					// "4".
					id = part.split("-")[2];
				} else if (part.startsWith(INDEX_PARENT_ID_PREFIX)) {
					// For "index-parent-id-2" the split gives four parts and element 3 is "2";
					// this prefix does not start with "index-id-", so the first branch never takes
					// it.
					parentId = part.split("-")[3];
				} else if (FormHelpPreference.isHelpID(part)) {
					hint = formHelpPreference.get(FormHelpPreference.getHelpID(part));
				}
			}
		}

		// An element is kept only with a non-empty label and at least one of id and parent id; one
		// with a parent but no id can be listed under that parent but can never have children.
		if(label==null || label.equals("") || (id==null && parentId==null)) {
			return false;
		}

		FormIndex formIndex = formController.getFormIndex();
		callback.onIndexFound(new Index(id, label, parentId, formIndex, hint));

		// A match returns cancelOnMatch and a non-match false, so with cancelOnMatch false the
		// parser sees false for every element.
		return cancelOnMatch;
	}
}
