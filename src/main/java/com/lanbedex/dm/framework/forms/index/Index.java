/*
 * Immutable entry built by FormIndexSearch: its own reference, the label and optional hint shown
 * in its row, its parent's reference, and the form position to jump to. A null or empty parent
 * puts it at the top level; a null reference means it can have no children.
 */
package com.lanbedex.dm.framework.forms.index;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.javarosa.core.model.FormIndex;

public class Index {
	private final String reference;
	private final String label;
	private final String parentReference;
	private final FormIndex formIndex;
	private final String hint;

	Index(@Nullable String reference, @NonNull String label, @Nullable String parentReference, @NonNull FormIndex formIndex, @Nullable String hint){
		this.reference = reference;
		this.label = label;
		this.parentReference = parentReference;
		this.formIndex = formIndex;
		this.hint = hint;
	}

	public String getLabel(){
		return label;
	}

	public String getReference(){
		return reference;
	}

	String getParentReference(){
		return parentReference;
	}

	@NonNull
	FormIndex getFormIndex(){
		return formIndex;
	}

	@Nullable
	public String getHint() {
		return hint;
	}
}
